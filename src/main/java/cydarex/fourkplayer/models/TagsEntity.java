package cydarex.fourkplayer.models;

import java.io.Serializable;

/** The tags of a video stream entry. */
public class TagsEntity implements Serializable {
}
