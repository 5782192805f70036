/*
 * Stores one setting of the settings screen when its value changes; kind, fixed at construction,
 * picks the preference key and how the int value maps onto it. Most kinds write the int as is,
 * while stream format, platform and the two boolean settings translate it first. Edits go through
 * SharedPreferences.Editor.apply, which writes asynchronously.
 */
package app.player;

import android.content.SharedPreferences;

import data.ContentRepository;
import app.util.AppHelper;

public final class PreferenceUpdater {
    public final int kind;

    public final SettingsFragment fragment;

    public PreferenceUpdater(SettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }

    /**
     * Each case returns right after its write, so only one preference changes per call.
     */
    public void onValueChanged(int value) {
        boolean enabled;
        SettingsFragment settingsFragment;
        switch (this.kind) {
            case 0:
                ContentRepository streamRepository = this.fragment.prefs;
                // Value 0 stores "ts"; any other value stores "m3u8".
                String str = value == 0 ? "ts" : "m3u8";
                SharedPreferences.Editor streamEdit = ((SharedPreferences) streamRepository.preferences).edit();
                streamEdit.putString("live_stream_format", str);
                streamEdit.apply();
                return;
            case 1:
                settingsFragment = this.fragment;
                SharedPreferences.Editor edit = ((SharedPreferences) settingsFragment.prefs.preferences).edit();
                edit.putInt("time_format", value);
                edit.apply();
                // The clock in the top bar shows the new format at once, not at its next minute.
                if (settingsFragment.mainActivity != null) settingsFragment.mainActivity.updateClock();
                return;
            case 2:
                SettingsFragment settingsFragment2 = this.fragment;
                // Value 0 stores "amazon" on an emulator and "tv" otherwise; any other value
                // stores "mobile".
                if (value == 0) {
                    if (AppHelper.isEmulator()) {
                        settingsFragment2.prefs.setPlatform("amazon");
                        return;
                    } else {
                        settingsFragment2.prefs.setPlatform("tv");
                        return;
                    }
                }
                settingsFragment2.prefs.setPlatform("mobile");
                return;
            case 3:
                settingsFragment = this.fragment;
                SharedPreferences.Editor edit2 = ((SharedPreferences) settingsFragment.prefs.preferences).edit();
                edit2.putInt("update_period", value);
                edit2.apply();
                return;
            case 4:
                settingsFragment = this.fragment;
                SharedPreferences.Editor edit3 = ((SharedPreferences) settingsFragment.prefs.preferences).edit();
                edit3.putInt("live_order", value);
                edit3.apply();
                return;
            // Kind 5 and any kind not listed land here; the case labels still match by value, so 6
            // and 7 reach their own cases below.
            default:
                settingsFragment = this.fragment;
                ContentRepository contentRepository2 = settingsFragment.prefs;
                // Only value 1 enables it, while kind 7 below treats any nonzero value as true, so
                // value 2 gives false here and true there.
                enabled = value == 1;
                SharedPreferences.Editor edit4 = ((SharedPreferences) contentRepository2.preferences).edit();
                edit4.putBoolean("is_allow_protocol", enabled);
                edit4.apply();
                return;
            case 6:
                settingsFragment = this.fragment;
                SharedPreferences.Editor edit5 = ((SharedPreferences) settingsFragment.prefs.preferences).edit();
                edit5.putInt("external_player", value);
                edit5.apply();
                return;
            case 7:
                settingsFragment = this.fragment;
                ContentRepository contentRepository3 = settingsFragment.prefs;
                enabled = value != 0;
                SharedPreferences.Editor edit6 = ((SharedPreferences) contentRepository3.preferences).edit();
                edit6.putBoolean("is_grid", enabled);
                edit6.apply();
                return;
        }
    }
}
