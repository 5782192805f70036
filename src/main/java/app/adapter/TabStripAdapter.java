/*
 * Shows one tab per string, with position 0 as view type 2 and every later position as type 1,
 * both inflated from the same layout. The view type picks the holder class and is also passed to
 * the focus listener as its kind, so the first tab's focus is handled apart from the rest.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import v1.W_2;
import v1.x_2;

import cydarex.fourkplayer.R;

import java.util.List;

import app.functions.ThreeArgCallback;

/**
 * Tab strip: the first tab is the info tab (FocusChangeListener kind 2), the others plain tabs
 * (kind 1). A focused tab is reported to focusListener with its position.
 */
public final class TabStripAdapter extends x_2 {
    public List<String> items;
    public final ThreeArgCallback focusListener;

    public TabStripAdapter(List<String> items, ThreeArgCallback focusListener) {
        this.items = items;
        this.focusListener = focusListener;
    }

    @Override
    public final int getItemCount() {
        // A null list shows no tabs.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return position == 0 ? 2 : 1;
    }

    @Override
    public final W_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false);
        return viewType == 2 ? new InfoTabViewHolder(view) : new TabViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(W_2 holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(this.items.get(position));
        // The title view is looked up on every bind rather than kept in the holder; the listener
        // gets the same type that getItemViewType returns.
        holder.itemView.setOnFocusChangeListener(new FocusChangeListener(this, position, holder, getItemViewType(position)));
    }
}
