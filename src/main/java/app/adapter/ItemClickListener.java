/*
 * Handles a row click for several adapters, selected by kind, using only the owning adapter and
 * the row position captured at bind time. Some kinds look the row's item up in the adapter's list
 * at click time and pass it to a handler. The language kinds move the adapter's selectedIndex and
 * pass both the old and the new index to e before notifying the listener. The checklist kind flips
 * a boolean flag, and the last kind applies a playback speed and closes its dialog. The kind must
 * match the adapter type, because each branch casts owner accordingly.
 */
package app.adapter;

import android.view.View;

import app.functions.TwoArgCallback;
import app.data.SettingItem;
import app.picker.SpeedPickerDialog;
import app.player.SettingsClickHandler;

import java.util.ArrayList;

import v1.x_2;

public final class ItemClickListener implements View.OnClickListener {

    // Selects which adapter and callback this listener serves.
    public final int kind;

    public final x_2 owner;
    public final int position;

    public ItemClickListener(x_2 owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        x_2 $this$onBindViewHolder_t = this.owner;
        int pos_t = position;
        switch (this.kind) {
            case 0:
                CatchUpAdapter $this = (CatchUpAdapter) $this$onBindViewHolder_t;
                ArrayList items = (ArrayList) $this.context;
                int pos = this.position;
                // The setting item is read from the list at click time rather than captured at
                // bind.
                SettingItem item = (SettingItem) items.get(pos);
                SettingsClickHandler callback = (SettingsClickHandler) $this.epgs;
                callback.invoke(item, Integer.valueOf(pos), true);
                return;
            case 1:
                ListContentAdapter $this2 = (ListContentAdapter) $this$onBindViewHolder_t;
                boolean[] checks = (boolean[]) $this2.callback;
                int pos2 = position;
                // The flag lives in the array given to ListContentAdapter's checklist constructor,
                // so the caller sees the toggle directly; the listener gets the new value, e.g. a
                // flag going from false to true gives (pos, true).
                checks[pos2] = !checks[pos2];
                $this2.e(pos2);
                TwoArgCallback cb2 = (TwoArgCallback) $this2.items;
                boolean val = checks[pos2];
                cb2.invoke(Integer.valueOf(pos2), val);
                return;
            case 2:
                LanguageAdapter $this3 = (LanguageAdapter) $this$onBindViewHolder_t;
                // The previous index is read before being replaced, so e can be called for both
                // the old and the new selection.
                int prev = $this3.selectedIndex;
                int pos3 = this.position;
                $this3.selectedIndex = pos3;
                $this3.e(prev);
                $this3.e($this3.selectedIndex);
                TwoArgCallback pickDialog = (TwoArgCallback) $this3.listener;
                pickDialog.invoke(Integer.valueOf(pos3), true);
                return;
            case 3:
                LanguageAdapter $this4 = (LanguageAdapter) $this$onBindViewHolder_t;
                int prev2 = $this4.selectedIndex;
                int pos4 = this.position;
                $this4.selectedIndex = pos4;
                $this4.e(prev2);
                $this4.e($this4.selectedIndex);
                $this4.listener.invoke(Integer.valueOf(pos4), true);
                return;
            case 4:
                MultiTypeAdapter $this5 = (MultiTypeAdapter) $this$onBindViewHolder_t;
                ArrayList items2 = (ArrayList) $this5.items;
                int pos5 = this.position;
                SettingItem item2 = (SettingItem) items2.get(pos5);
                // In this mode MultiTypeAdapter keeps the setting list in items and the handler in
                // context.
                SettingsClickHandler callback2 = (SettingsClickHandler) $this5.context;
                callback2.invoke(item2, Integer.valueOf(pos5), true);
                return;
            case 5:
                LanguageAdapter $this6 = (LanguageAdapter) $this$onBindViewHolder_t;
                int prev3 = $this6.selectedIndex;
                int pos6 = this.position;
                $this6.selectedIndex = pos6;
                $this6.e(prev3);
                $this6.e($this6.selectedIndex);
                TwoArgCallback pickDialog2 = (TwoArgCallback) $this6.listener;
                pickDialog2.invoke(Integer.valueOf(pos6), true);
                return;
            default:
                MultiTypeAdapter $this7 = (MultiTypeAdapter) $this$onBindViewHolder_t;
                int focused = $this7.focusedPosition;
                SpeedPickerDialog dialog = (SpeedPickerDialog) $this7.payload;
                // Only apply a speed when a different entry than the current one was picked.
                if (pos_t != focused) {
                    float[] speeds = (float[]) $this7.items;
                    // The speed is read from the float array at the clicked position, e.g.
                    // position 2 of {0.5, 1.0, 1.5} gives 1.5.
                    SpeedPickerDialog.setSpeed(dialog, speeds[pos_t]);
                }
                // The dialog is dismissed whether or not a new speed was applied.
                dialog.dialog.dismiss();
                return;
        }
    }
}
