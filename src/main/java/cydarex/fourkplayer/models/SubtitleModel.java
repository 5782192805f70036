package cydarex.fourkplayer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The subtitle service's search reply: subtitles, each with its files. */
public class SubtitleModel {
    /** One subtitle found. */
    public static class DataModel {
        /**
         * The reply nests each subtitle's details under "attributes".
         */
        @SerializedName("attributes")
        private AttributesModel attributesModel;

        public AttributesModel getAttributesModel() { return attributesModel; }
    }

    /** A subtitle's details. */
    public static class AttributesModel {
        /**
         * Comes from the "files" key and stays null when a subtitle has none.
         */
        @SerializedName("files")
        private List<FileModel> fileModels;
        private String language;
        private String release;

        public String getLanguage() { return language; }

        public String getRelease() { return release; }

        public List<FileModel> getFileModels() { return fileModels; }
    }

    /** A downloadable file of a subtitle. */
    public static class FileModel {
        /**
         * An int, so it reads 0 when the reply omits it.
         */
        private int file_id;

        public int getFile_id() { return file_id; }
    }
}
