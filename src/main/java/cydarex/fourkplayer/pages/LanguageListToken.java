/*
 * Subclassing TypeToken keeps List<LanguageModel> past erasure for Gson.
 */
package cydarex.fourkplayer.pages;

import com.google.gson.reflect.TypeToken;

import cydarex.fourkplayer.models.LanguageModel;

import java.util.List;

public class LanguageListToken extends TypeToken<List<LanguageModel>>
{
}
