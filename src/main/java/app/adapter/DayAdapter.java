/*
 * Lists catch-up days, each row showing a weekday over a date from a CatchupModel, in the selected
 * or idle colour chosen by selectedIndex. The owner sets items and selectedIndex through the
 * public fields and then calls refreshAll, because neither field notifies on its own. Focus
 * repaints the row background and reports the day. A click moves the selection, redraws the old
 * and new rows, and then reports the day.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.functions.ThreeArgCallback;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.CatchupModel;

import java.util.List;

/**
 * The days of a channel's catch-up (CatchupModel: date and weekday); the day at selectedIndex is
 * drawn selected. A focused row calls listener with FALSE, a clicked one with TRUE.
 */
public final class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayHolder> {
    public final Context context;
    public final ThreeArgCallback listener;
    /**
     * Raw list of CatchupModel; null shows no rows.
     */
    public List items;
    /**
     * Starts at 0, so the first day is drawn selected until the owner sets another value.
     */
    public int selectedIndex;

    public DayAdapter(Context context, ThreeArgCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Redraws every row after items or selectedIndex changed. */
    public void refreshAll() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day, parent, false));
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        CatchupModel day = (CatchupModel) items.get(position);
        holder.name.setText(day.getDayofweek());
        holder.date.setText(day.getName());
        int color = context.getResources().getColor(position == selectedIndex ? R.color.selected : R.color.unselected);
        holder.name.setTextColor(color);
        holder.date.setTextColor(color);
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // The background changes on both gaining and losing focus, but only gaining focus
            // calls the listener.
            v.setBackgroundResource(hasFocus ? R.color.category_focus : R.color.category_idle);
            if (hasFocus) listener.invoke(day, holder.getAdapterPosition(), Boolean.FALSE);
        });
        holder.itemView.setOnClickListener(v -> {
            // The old index is kept so both rows can be redrawn; moving from 2 to 5 notifies rows
            // 2 and 5, then reports position 5.
            int previous = selectedIndex;
            selectedIndex = holder.getAdapterPosition();
            notifyItemChanged(previous);
            notifyItemChanged(selectedIndex);
            listener.invoke(day, selectedIndex, Boolean.TRUE);
        });
    }

    /** A day row: weekday and date. */
    public static final class DayHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView date;

        public DayHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.dayName);
            date = itemView.findViewById(R.id.dayDate);
        }
    }
}
