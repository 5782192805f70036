/*
 * Handles the two buttons of LanguagePickerFragment. Kind 0 (OK) saves the language at the
 * picker's selectedIndex into the settings preferences, stores that language's labels if the
 * background fetch already has them, reloads the words on MainActivity and refreshes the current
 * fragment's labels. Any other kind (Cancel) only dismisses the dialog.
 */
package app.fragments;

import android.view.View;

import cydarex.fourkplayer.models.LanguageModel;
import cydarex.fourkplayer.pages.MainActivity;
import data.DataLoader;
import app.player.PlayerCallbackDispatcher;
import app.player.SettingsFragment;

import java.util.List;

public final class LanguageOptionClickListener implements View.OnClickListener {

    public final int kind;
    public final LanguagePickerFragment dialog;

    public LanguageOptionClickListener(LanguagePickerFragment dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // Store the chosen language and reload the UI texts
                PlayerCallbackDispatcher playerCallbackDispatcher = dialog.languageHost;
                int i2 = dialog.selectedIndex;
                PlayerCallbackDispatcher playerCallbackDispatcher2 = playerCallbackDispatcher;
                int i22 = i2;
                // languageHost's receiver must be a SettingsFragment and its argument the list of
                // LanguageModel that selectedIndex points into.
                SettingsFragment settingsFragment = (SettingsFragment) playerCallbackDispatcher2.receiver;
                settingsFragment.prefs.setLanguage(((LanguageModel) ((List) playerCallbackDispatcher2.argument).get(i22)).getCode());
                // The chosen language's labels, fetched while the picker showed, become the stored ones.
                String labels = dialog.labelCache.get(settingsFragment.prefs.currentLanguage());
                // If the fetch for this code has not finished or returned null, the labels already
                // stored are left unchanged.
                if (labels != null) {
                    settingsFragment.prefs.storeWords(labels);
                }
                MainActivity mainActivity = settingsFragment.mainActivity;
                MainActivity mainActivity2 = mainActivity;
                // Words are reloaded before applyWords and refreshLabels so that both work from
                // the newly loaded set.
                mainActivity2.wordModels = DataLoader.loadWords(mainActivity2);
                MainActivity mainActivity3 = mainActivity2;
                mainActivity3.applyWords();
                mainActivity3.getCurrentFragment().refreshLabels();
                dialog.dismiss();
                return;
            }
            default:
                dialog.dismiss();
                return;
        }
    }
}
