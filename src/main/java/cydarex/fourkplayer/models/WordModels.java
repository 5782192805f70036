/*
 * Carries the interface labels as one flat set of strings, one private field and one plain getter
 * per label, with nothing derived or checked. No constructor or setter assigns a field, so values
 * can only arrive by reflection, as a JSON reader writes them, and any label left out stays null.
 * It is neither a RealmObject nor Serializable, unlike the playlist models, so it cannot be stored
 * in Realm or put into a Bundle as it stands. The player screens reach an instance through
 * words().
 */
package cydarex.fourkplayer.models;

/** The labels of the chosen language, as the panel sends them; each getter reads the key of its own name. */
public class WordModels {
    private String account;
    private String add_playlist;
    private String allow_protocol;
    /**
     * appDescription, appGeneralPlayer and changeLayout are camelCase among snake_case names;
     * since each spelling is itself the key, the mixed styles have to stay as they are.
     */
    private String appDescription;
    private String appGeneralPlayer;
    private String app_is_up_to_date;
    private String app_status;
    private String audio_track;
    private String auto_update_2day;
    private String auto_update_everyday;
    private String auto_update_everytime;
    private String automatic;
    private String cancel;
    private String changeLayout;
    private String change_language;
    private String change_playlist;
    private String channel_added_to_fav;
    private String channel_locked;
    private String channel_locked_default;
    private String channel_removed_from_fav;
    private String channel_unlocked;
    private String channels;
    private String clear_history_channels;
    private String clear_history_movies;
    private String clear_history_series;
    private String delete_playlist;
    private String deny;
    private String device_key;
    private String enjoy_tv;
    private String exit;
    private String exit_description;
    private String expire_date;
    private String external_player;
    private String fill;
    private String grid_layout;
    private String hide_clock;
    private String hide_live;
    private String hide_live_category;
    private String hide_movies;
    private String hide_series;
    private String hide_series_category;
    private String hide_vod_category;
    private String install_external_player;
    private String invalid_url;
    private String latest;
    private String list_layout;
    private String live_sort;
    private String live_stream_format;
    private String mac_activated;
    private String mac_address;
    private String movie_ended;
    private String movies;
    private String mx_player;
    private String new_software_update_available;
    private String no;
    private String no_epg_avaliable;
    private String no_movies;
    private String no_recently_channels;
    private String no_recently_movies;
    private String no_recently_series;
    private String no_result;
    private String ok;
    private String open_website;
    private String parent_control;
    private String pay_with_google_pay;
    private String play_back_error;
    private String play_back_error_description;
    private String playlist_expire_date;
    private String playlist_is_not_working;
    private String playlist_protected;
    private String playlists;
    private String rate_us;
    private String reload;
    private String request_download;
    private String scan_code;
    private String scan_qr_code;
    private String select_device_type;
    private String series;
    private String settings;
    private String show_clock;
    private String show_live;
    private String show_movies;
    private String show_series;
    private String skip;
    private String sort_a_z;
    private String sort_z_a;
    private String str_continue;
    private String str_no_lock_channels;
    private String str_trial_description;
    private String str_yes;
    private String string_default;
    private String subtitel_background;
    private String subtitel_color;
    private String subtitel_size;
    private String subtitle;
    private String subtitle_settings;
    private String time_format;
    private String to_add_manage;
    private String tv_is_trial;
    private String tv_mac_expired;
    private String update_failed;
    private String update_now;
    private String username;
    private String vlc_player;
    private String want_delete_playlist;
    private String want_external_player;
    private String _12_hour_format;
    private String _24_hour_format;

    /**
     * Each getter returns its field as stored, with no default, trimming or fallback, so a label
     * the reply left out comes back null and a caller has to handle that before showing or
     * concatenating it.
     */
    public String getAccount() { return account; }
    public String getAdd_playlist() { return add_playlist; }
    public String getAllow_protocol() { return allow_protocol; }
    public String getAppDescription() { return appDescription; }
    public String getAppGeneralPlayer() { return appGeneralPlayer; }
    public String getApp_is_up_to_date() { return app_is_up_to_date; }
    public String getApp_status() { return app_status; }
    /**
     * The player screens label each audio track group that has no language with this text, a space
     * and its 1-based place among the audio groups: the second audio group, unlabelled, reads as
     * this label plus " 2". If this returns null, Java string concatenation shows "null 2".
     */
    public String getAudio_track() { return audio_track; }
    public String getAuto_update_2day() { return auto_update_2day; }
    public String getAuto_update_everyday() { return auto_update_everyday; }
    public String getAuto_update_everytime() { return auto_update_everytime; }
    public String getAutomatic() { return automatic; }
    public String getCancel() { return cancel; }
    public String getChangeLayout() { return changeLayout; }
    public String getChange_language() { return change_language; }
    public String getChange_playlist() { return change_playlist; }
    public String getChannel_added_to_fav() { return channel_added_to_fav; }
    public String getChannel_locked() { return channel_locked; }
    public String getChannel_locked_default() { return channel_locked_default; }
    public String getChannel_removed_from_fav() { return channel_removed_from_fav; }
    public String getChannel_unlocked() { return channel_unlocked; }
    public String getChannels() { return channels; }
    public String getClear_history_channels() { return clear_history_channels; }
    public String getClear_history_movies() { return clear_history_movies; }
    public String getClear_history_series() { return clear_history_series; }
    public String getDelete_playlist() { return delete_playlist; }
    public String getDeny() { return deny; }
    public String getDevice_key() { return device_key; }
    public String getEnjoy_tv() { return enjoy_tv; }
    public String getExit() { return exit; }
    public String getExit_description() { return exit_description; }
    public String getExpire_date() { return expire_date; }
    public String getExternal_player() { return external_player; }
    public String getFill() { return fill; }
    public String getGrid_layout() { return grid_layout; }
    public String getHide_clock() { return hide_clock; }
    public String getHide_live() { return hide_live; }
    public String getHide_live_category() { return hide_live_category; }
    public String getHide_movies() { return hide_movies; }
    public String getHide_series() { return hide_series; }
    public String getHide_series_category() { return hide_series_category; }
    public String getHide_vod_category() { return hide_vod_category; }
    public String getInstall_external_player() { return install_external_player; }
    public String getInvalid_url() { return invalid_url; }
    public String getLatest() { return latest; }
    public String getList_layout() { return list_layout; }
    public String getLive_sort() { return live_sort; }
    public String getLive_stream_format() { return live_stream_format; }
    public String getMac_activated() { return mac_activated; }
    public String getMac_address() { return mac_address; }
    public String getMovie_ended() { return movie_ended; }
    public String getMovies() { return movies; }
    public String getMx_player() { return mx_player; }
    public String getNew_software_update_available() { return new_software_update_available; }
    public String getNo() { return no; }
    public String getNo_epg_avaliable() { return no_epg_avaliable; }
    public String getNo_movies() { return no_movies; }
    public String getNo_recently_channels() { return no_recently_channels; }
    public String getNo_recently_movies() { return no_recently_movies; }
    public String getNo_recently_series() { return no_recently_series; }
    public String getNo_result() { return no_result; }
    public String getOk() { return ok; }
    public String getOpen_website() { return open_website; }
    public String getParent_control() { return parent_control; }
    public String getPay_with_google_pay() { return pay_with_google_pay; }
    public String getPlay_back_error() { return play_back_error; }
    public String getPlay_back_error_description() { return play_back_error_description; }
    public String getPlaylist_expire_date() { return playlist_expire_date; }
    public String getPlaylist_is_not_working() { return playlist_is_not_working; }
    public String getPlaylist_protected() { return playlist_protected; }
    public String getPlaylists() { return playlists; }
    public String getRate_us() { return rate_us; }
    public String getReload() { return reload; }
    public String getRequest_download() { return request_download; }
    public String getScan_code() { return scan_code; }
    public String getScan_qr_code() { return scan_qr_code; }
    public String getSelect_device_type() { return select_device_type; }
    public String getSeries() { return series; }
    public String getSettings() { return settings; }
    public String getShow_clock() { return show_clock; }
    public String getShow_live() { return show_live; }
    public String getShow_movies() { return show_movies; }
    public String getShow_series() { return show_series; }
    public String getSkip() { return skip; }
    public String getSort_a_z() { return sort_a_z; }
    public String getSort_z_a() { return sort_z_a; }
    /**
     * The resume dialog passes this to the player_resume_at string resource as its first format
     * argument, the second being the resume position formatted by AppHelper.formatDuration.
     */
    public String getStr_continue() { return str_continue; }
    public String getStr_no_lock_channels() { return str_no_lock_channels; }
    public String getStr_trial_description() { return str_trial_description; }
    /**
     * The resume dialog's positive button text; choosing it resumes from the saved position, while
     * the negative button, whose text comes from getNo, starts playback from 0.
     */
    public String getStr_yes() { return str_yes; }
    public String getString_default() { return string_default; }
    public String getSubtitel_background() { return subtitel_background; }
    public String getSubtitel_color() { return subtitel_color; }
    public String getSubtitel_size() { return subtitel_size; }
    public String getSubtitle() { return subtitle; }
    public String getSubtitle_settings() { return subtitle_settings; }
    public String getTime_format() { return time_format; }
    public String getTo_add_manage() { return to_add_manage; }
    public String getTv_is_trial() { return tv_is_trial; }
    public String getTv_mac_expired() { return tv_mac_expired; }
    public String getUpdate_failed() { return update_failed; }
    public String getUpdate_now() { return update_now; }
    public String getUsername() { return username; }
    public String getVlc_player() { return vlc_player; }
    public String getWant_delete_playlist() { return want_delete_playlist; }
    public String getWant_external_player() { return want_external_player; }
    /**
     * Getter names mirror the fields literally, underscore included, so these two read
     * get_12_hour_format and get_24_hour_format; a search for a camel-cased form finds nothing.
     */
    public String get_12_hour_format() { return _12_hour_format; }
    public String get_24_hour_format() { return _24_hour_format; }
}
