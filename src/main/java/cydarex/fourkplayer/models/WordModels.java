package cydarex.fourkplayer.models;

/** The labels of the chosen language, as the panel sends them. */
public class WordModels {
}
