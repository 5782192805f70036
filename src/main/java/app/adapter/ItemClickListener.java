package app.adapter;

import android.view.View;

import app.catchup.TwoArgCallback;
import app.data.SettingItem;
import app.player.SettingsClickHandler;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click listener for adapters that act on the position; the kind chooses which adapter type and
 * which callback are used.
 */
public final class ItemClickListener implements View.OnClickListener {

    // Selects which adapter and callback this listener serves.
    public final int kind;

    public final RecyclerView.Adapter owner;
    public final int position;

    public ItemClickListener(RecyclerView.Adapter owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        RecyclerView.Adapter $this$onBindViewHolder_t = this.owner;
        int pos_t = position;
        switch (this.kind) {
            case 0:
                CatchUpAdapter $this = (CatchUpAdapter) $this$onBindViewHolder_t;
                ArrayList items = (ArrayList) $this.context;
                int pos = this.position;
                SettingItem item = (SettingItem) items.get(pos);
                SettingsClickHandler callback = (SettingsClickHandler) $this.epgs;
                callback.invoke(item, Integer.valueOf(pos), true);
                return;
            case 1:
                ContentAdapter2 $this2 = (ContentAdapter2) $this$onBindViewHolder_t;
                boolean[] checks = (boolean[]) $this2.callback;
                int pos2 = position;
                // The flag is flipped in place, and the listener receives the new value, not the
                // old one.
                checks[pos2] = !checks[pos2];
                $this2.notifyItemChanged(pos2);
                TwoArgCallback cb2 = (TwoArgCallback) $this2.items;
                boolean val = checks[pos2];
                cb2.invoke(Integer.valueOf(pos2), val);
                return;
            case 2:
                LanguageAdapter $this3 = (LanguageAdapter) $this$onBindViewHolder_t;
                // The previous selection and the new one are both redrawn so that only one row
                // shows as selected.
                int prev = $this3.selectedIndex;
                int pos3 = this.position;
                $this3.selectedIndex = pos3;
                $this3.notifyItemChanged(prev);
                $this3.notifyItemChanged($this3.selectedIndex);
                TwoArgCallback pickDialog = (TwoArgCallback) $this3.listener;
                pickDialog.invoke(Integer.valueOf(pos3), true);
                return;
            case 3:
                LanguageAdapter $this4 = (LanguageAdapter) $this$onBindViewHolder_t;
                int prev2 = $this4.selectedIndex;
                int pos4 = this.position;
                $this4.selectedIndex = pos4;
                $this4.notifyItemChanged(prev2);
                $this4.notifyItemChanged($this4.selectedIndex);
                $this4.listener.invoke(Integer.valueOf(pos4), true);
                return;
            case 4:
                MultiTypeAdapter $this5 = (MultiTypeAdapter) $this$onBindViewHolder_t;
                ArrayList items2 = (ArrayList) $this5.items;
                int pos5 = this.position;
                SettingItem item2 = (SettingItem) items2.get(pos5);
                SettingsClickHandler callback2 = (SettingsClickHandler) $this5.context;
                callback2.invoke(item2, Integer.valueOf(pos5), true);
                return;
            default:
                LanguageAdapter $this6 = (LanguageAdapter) $this$onBindViewHolder_t;
                int prev3 = $this6.selectedIndex;
                int pos6 = this.position;
                $this6.selectedIndex = pos6;
                $this6.notifyItemChanged(prev3);
                $this6.notifyItemChanged($this6.selectedIndex);
                TwoArgCallback pickDialog2 = (TwoArgCallback) $this6.listener;
                pickDialog2.invoke(Integer.valueOf(pos6), true);
                return;
        }
    }
}
