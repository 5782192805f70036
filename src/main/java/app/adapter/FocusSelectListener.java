/*
 * When a row gains focus, takes the SettingItem at the stored position from the owner's items list
 * and passes it, the position and Boolean.FALSE to the owner's context field cast to
 * SettingsClickHandler; losing focus does nothing. The list is read at focus time, so the position
 * must still be in range then.
 */
package app.adapter;

import android.view.View;

import app.data.SettingItem;

import java.util.ArrayList;

import app.player.SettingsClickHandler;

public final class FocusSelectListener implements View.OnFocusChangeListener {
    public final MultiTypeAdapter owner;
    public final int position;

    public FocusSelectListener(MultiTypeAdapter multiTypeAdapter, int position) {
        this.owner = multiTypeAdapter;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MultiTypeAdapter multiTypeAdapter = this.owner;
        if (hasFocus) {
            ((SettingsClickHandler) multiTypeAdapter.context).invoke((SettingItem) ((ArrayList) multiTypeAdapter.items).get(this.position), Integer.valueOf(this.position), Boolean.FALSE);
        } else {
            multiTypeAdapter.getClass();
        }
    }
}
