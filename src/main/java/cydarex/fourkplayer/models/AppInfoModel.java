/*
 * Holds the account reply that the app parses from the panel's JSON with Gson and stores in the
 * session. Field names are the JSON keys, so renaming a field stops it from being filled.
 * Playlists sit in result as UrlModel entries, and payment details sit in pay.
 */
package cydarex.fourkplayer.models;

import java.util.List;

/** The device's account on the panel: its playlists, trial or activation, and payment. */
public class AppInfoModel {
    /**
     * Null when the reply has no result key; continueApp checks for null and checks the bounds
     * before indexing into it.
     */
    private List<UrlModel> result;
    /**
     * An int, so it reads as 0 when the reply omits the key.
     */
    private int is_trial;
    private boolean is_google_pay;
    private String price;
    private PayModel pay;
    private String expiredDate;
    private String noteTitle;
    private String noteContent;
    private String webSite_link;
    private String device_key;
    private String apk_link;
    private String version;

    public List<UrlModel> getResult() {
        return result;
    }

    public void setResult(List<UrlModel> result) {
        this.result = result;
    }

    public int getIs_trial() {
        return is_trial;
    }

    public void setIs_trial(int is_trial) {
        this.is_trial = is_trial;
    }

    public void setIs_google_pay(boolean is_google_pay) {
        this.is_google_pay = is_google_pay;
    }

    public String getPrice() {
        return price;
    }

    public PayModel getPay() {
        return pay;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public String getWebSite_link() {
        return webSite_link;
    }

    public String getDevice_key() {
        return device_key;
    }

    public String getApk_link() {
        return apk_link;
    }

    /** The app version the panel publishes (its apk_link). */
    public String getVersion() {
        return version;
    }

    /** One playlist of the account. */
    public static class UrlModel {
        private String id;
        private String name;
        private String url;
        private String is_protected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getIs_protected() {
            return is_protected;
        }
    }

    /** Where and whether the account can be paid for. */
    public static class PayModel {
        /**
         * The account's pay path, the part that the placeholder in CategoryFilters' pay URL
         * template marks; enabled reads false when the reply omits its key.
         */
        private String path;
        private boolean enabled;

        public String getPath() {
            return path;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
