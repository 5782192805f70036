/*
 * Carries the properties of one video stream as Gson maps them from JSON, with a getter and a
 * setter per field. Gson builds the object through the implicit no-argument constructor, so the
 * initialisers run first and any key absent from the JSON keeps its default: an empty string, 0,
 * or a fresh nested TagsEntity or DispositionEntity. Java serialization of an instance also writes
 * the nested tags and disposition objects, so their types must be Serializable too, or writing
 * fails with NotSerializableException.
 */
package cydarex.fourkplayer.models;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Plain model for one video stream entry; each field is filled from the JSON key named in its
 * SerializedName annotation, so renaming a field is harmless but changing an annotation value breaks
 * the mapping.
 */
public class VideoEntity implements Serializable {
    /**
     * Starts as a non-null instance, so a reader can call getTags() on an object whose JSON had no
     * tags key without checking for null.
     */
    @SerializedName("tags")
    private TagsEntity tags = new TagsEntity();
    @SerializedName("disposition")
    private DispositionEntity disposition = new DispositionEntity();
    /**
     * Several numeric-looking keys (this one, start_time, time_base, both frame rates,
     * nal_length_size, is_avc) are held as text: Gson stores a JSON string as is and a JSON number
     * as its text, and any parsing is left to the caller, which must also handle the empty
     * default.
     */
    @SerializedName("bits_per_raw_sample")
    private String bitsPerRawSample = "";
    @SerializedName("start_time")
    private String startTime = "";
    /**
     * The int fields need a whole JSON number within int range; a fraction or a larger value makes
     * Gson reject the whole parse, not just this field.
     */
    @SerializedName("start_pts")
    private int startPts = 0;
    @SerializedName("time_base")
    private String timeBase = "";
    @SerializedName("avg_frame_rate")
    private String avgFrameRate = "";
    @SerializedName("r_frame_rate")
    private String rFrameRate = "";
    @SerializedName("nal_length_size")
    private String nalLengthSize = "";
    @SerializedName("is_avc")
    private String isAvc = "";
    @SerializedName("refs")
    private int refs = 0;
    @SerializedName("field_order")
    private String fieldOrder = "";
    @SerializedName("chroma_location")
    private String chromaLocation = "";
    @SerializedName("level")
    private int level = 0;
    @SerializedName("pix_fmt")
    private String pixFmt = "";
    @SerializedName("display_aspect_ratio")
    private String displayAspectRatio = "";
    @SerializedName("sample_aspect_ratio")
    private String sampleAspectRatio = "";
    @SerializedName("has_b_frames")
    private int hasBFrames = 0;
    @SerializedName("coded_height")
    private int codedHeight = 0;
    @SerializedName("coded_width")
    private int codedWidth = 0;
    @SerializedName("height")
    private int height = 0;
    @SerializedName("width")
    private int width = 0;
    @SerializedName("codec_tag")
    private String codecTag = "";
    @SerializedName("codec_tag_string")
    private String codecTagString = "";
    @SerializedName("codec_time_base")
    private String codecTimeBase = "";
    @SerializedName("codec_type")
    private String codecType = "";
    @SerializedName("profile")
    private String profile = "";
    @SerializedName("codec_long_name")
    private String codecLongName = "";
    @SerializedName("codec_name")
    private String codecName = "";
    /**
     * An absent key reads as 0, the same value a real first stream would have.
     */
    @SerializedName("index")
    private int index = 0;

    /**
     * Getters return the fields as held, with no conversion; the string getters give empty text
     * rather than null when the key was absent.
     */
    public String getAvgFrameRate() {
        return avgFrameRate;
    }

    public String getBitsPerRawSample() {
        return bitsPerRawSample;
    }

    public String getChromaLocation() {
        return chromaLocation;
    }

    public String getCodecLongName() {
        return codecLongName;
    }

    public String getCodecName() {
        return codecName;
    }

    public String getCodecTag() {
        return codecTag;
    }

    public String getCodecTagString() {
        return codecTagString;
    }

    public String getCodecTimeBase() {
        return codecTimeBase;
    }

    public String getCodecType() {
        return codecType;
    }

    public int getCodedHeight() {
        return codedHeight;
    }

    public int getCodedWidth() {
        return codedWidth;
    }

    public String getDisplayAspectRatio() {
        return displayAspectRatio;
    }

    /**
     * Returns the stored object itself, so changes made through it show in this entity.
     */
    public DispositionEntity getDisposition() {
        return disposition;
    }

    public String getFieldOrder() {
        return fieldOrder;
    }

    public int getHasBFrames() {
        return hasBFrames;
    }

    public int getHeight() {
        return height;
    }

    public int getIndex() {
        return index;
    }

    public String getIsAvc() {
        return isAvc;
    }

    public int getLevel() {
        return level;
    }

    public String getNalLengthSize() {
        return nalLengthSize;
    }

    public String getPixFmt() {
        return pixFmt;
    }

    public String getProfile() {
        return profile;
    }

    public String getRFrameRate() {
        return rFrameRate;
    }

    public int getRefs() {
        return refs;
    }

    public String getSampleAspectRatio() {
        return sampleAspectRatio;
    }

    public int getStartPts() {
        return startPts;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Like getDisposition, hands out the stored reference, not a copy.
     */
    public TagsEntity getTags() {
        return tags;
    }

    public String getTimeBase() {
        return timeBase;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Setters store the value unchecked; Gson writes the fields directly by reflection and does
     * not call them.
     */
    public void setAvgFrameRate(String avgFrameRate) {
        this.avgFrameRate = avgFrameRate;
    }

    public void setBitsPerRawSample(String bitsPerRawSample) {
        this.bitsPerRawSample = bitsPerRawSample;
    }

    public void setChromaLocation(String chromaLocation) {
        this.chromaLocation = chromaLocation;
    }

    public void setCodecLongName(String codecLongName) {
        this.codecLongName = codecLongName;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }

    public void setCodecTag(String codecTag) {
        this.codecTag = codecTag;
    }

    public void setCodecTagString(String codecTagString) {
        this.codecTagString = codecTagString;
    }

    public void setCodecTimeBase(String codecTimeBase) {
        this.codecTimeBase = codecTimeBase;
    }

    public void setCodecType(String codecType) {
        this.codecType = codecType;
    }

    public void setCodedHeight(int codedHeight) {
        this.codedHeight = codedHeight;
    }

    public void setCodedWidth(int codedWidth) {
        this.codedWidth = codedWidth;
    }

    public void setDisplayAspectRatio(String displayAspectRatio) {
        this.displayAspectRatio = displayAspectRatio;
    }

    /**
     * No null check: null replaces the default instance, and getDisposition then returns null.
     */
    public void setDisposition(DispositionEntity disposition) {
        this.disposition = disposition;
    }

    public void setFieldOrder(String fieldOrder) {
        this.fieldOrder = fieldOrder;
    }

    public void setHasBFrames(int hasBFrames) {
        this.hasBFrames = hasBFrames;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsAvc(String isAvc) {
        this.isAvc = isAvc;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNalLengthSize(String nalLengthSize) {
        this.nalLengthSize = nalLengthSize;
    }

    public void setPixFmt(String pixFmt) {
        this.pixFmt = pixFmt;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setRFrameRate(String rFrameRate) {
        this.rFrameRate = rFrameRate;
    }

    public void setRefs(int refs) {
        this.refs = refs;
    }

    public void setSampleAspectRatio(String sampleAspectRatio) {
        this.sampleAspectRatio = sampleAspectRatio;
    }

    public void setStartPts(int startPts) {
        this.startPts = startPts;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Same as setDisposition: null is stored and getTags then returns null.
     */
    public void setTags(TagsEntity tags) {
        this.tags = tags;
    }

    public void setTimeBase(String timeBase) {
        this.timeBase = timeBase;
    }

    /**
     * Stored as given, with no range check; 0 cannot be told apart from an absent key.
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
