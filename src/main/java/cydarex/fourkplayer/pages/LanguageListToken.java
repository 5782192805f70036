package cydarex.fourkplayer.pages;

import cydarex.fourkplayer.models.LanguageModel;

import java.util.List;

/**
 * Subclassing keeps the generic type List of LanguageModel, which a plain class literal would
 * lose.
 */
class LanguageListToken extends p4.a_2<List<LanguageModel>>
{
}
