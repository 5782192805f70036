package cydarex.fourkplayer.models;

import java.io.Serializable;

/** The disposition flags of a video stream entry. */
public class DispositionEntity implements Serializable {
}
