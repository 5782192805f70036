package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import v1.W_2;
import v1.x_2;

import cydarex.fourkplayer.R;

import java.util.List;

import app.adapter.ClickDispatcher;
import app.adapter.FocusDispatcher;
import app.options.PickerItem;
import listitems.PickerRowHolder;

/**
 * Picker / menu list. Mode 0: a click reports the row (ClickDispatcher kind 16). Mode 1: a click
 * also marks the row as the selected one (kind 17). Focus is reported in both (FocusDispatcher
 * kind 11). The handler receives invoke(Integer position, PickerItem item, Boolean clicked).
 */
public final class PickerAdapter extends x_2 {
    public final Context context;
    public final int mode;
    public List<PickerItem> items;
    public Object listener;
    public Object clickHandler;
    // The value of the marked row (mode 1); -1 when none is marked.
    public int selected = -1;

    public PickerAdapter(Context context, List<PickerItem> items, int mode, Object handler) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        // listener and clickHandler start as the same object.
        this.listener = handler;
        this.clickHandler = handler;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final W_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickerRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker, parent, false));
    }

    @Override
    public final void onBindViewHolder(W_2 viewHolder, int position) {
        PickerRowHolder holder = (PickerRowHolder) viewHolder;
        // items must be non-null whenever the count is above 0.
        PickerItem item = this.items.get(position);
        holder.name.setText(item.name);
        // Rows are recycled, so the icon is set or hidden on every bind. Otherwise a row could
        // keep the previous row's icon.
        if (item.iconRes != 0) {
            holder.icon.setImageResource(item.iconRes);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        // The marked row (mode 1) keeps the accent colour.
        boolean marked = this.mode == 1 && item.value == this.selected;
        holder.itemView.setActivated(marked);
        // Recoloured on every bind, so a recycled row loses an accent it no longer earns.
        holder.name.setTextColor(this.context.getResources().getColor(marked ? R.color.category_focus : R.color.selected));
        // In mode 0 a click only reports the row (kind 16). In mode 1 it also marks it (kind 17).
        holder.itemView.setOnClickListener(new ClickDispatcher(this, position, item, this.mode == 1 ? 17 : 16));
        holder.itemView.setOnFocusChangeListener(new FocusDispatcher(this, holder, position, item, 11));
        // Restyles for the row's actual focus, since a recycled view may still carry the focused
        // background.
        updateFocus(holder.itemView.isFocused(), holder);
    }

    /**
     * Styles a row for its focus state: the focused background and a scrolling label.
     */
    public void updateFocus(boolean hasFocus, PickerRowHolder holder) {
        // A transparent background clears the focused look from a row that lost focus.
        holder.itemView.setBackgroundResource(hasFocus ? R.drawable.bg_row_focused : android.R.color.transparent);
        // Selecting the label lets a long name scroll while the row is focused.
        holder.name.setSelected(hasFocus);
    }
}
