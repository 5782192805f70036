package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import v1.W_2;
import v1.x_2;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.CatchUpEpg;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.functions.ThreeArgCallback;
import app.util.AppHelper;
import data.DataLoader;

/**
 * Catch-up programme list: the decoded title and "start ~ end" per row, the programme at
 * playingIndex highlighted. A click reports the programme (ClickDispatcher kind 6), focus reports
 * it with FALSE (FocusDispatcher kind 3).
 */
public final class EpgAdapter extends x_2 {
    public final Context context;
    public List<CatchUpEpg> items;
    /**
     * -1 matches no row, so no programme takes the playing colour.
     */
    public int playingIndex = -1;
    public final ThreeArgCallback listener;

    public EpgAdapter(Context context, ThreeArgCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Redraws every row. */
    public void refreshAll() {
        notifyDataSetChanged();
    }

    /** Redraws one row; -1 (no row) is ignored. */
    public void refreshItem(int position) {
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public final int getItemCount() {
        // A null list gives zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final W_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatchUpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catchup_event, parent, false));
    }

    @Override
    public final void onBindViewHolder(W_2 viewHolder, int position) {
        CatchUpViewHolder holder = (CatchUpViewHolder) viewHolder;
        CatchUpEpg epg = this.items.get(position);
        holder.title.setText(AppHelper.decodeBase64(epg.getTitle()));
        // The timestamps are in seconds; the pattern is the app's time-format setting.
        SimpleDateFormat format = new SimpleDateFormat(DataLoader.getDatePattern(this.context));
        // Multiplying by 1000L makes the product a long, so an int seconds value such as
        // 1,700,000,000 does not overflow when turned into milliseconds.
        holder.time.setText(format.format(new Date(epg.getStart_timestamp() * 1000L)) + " ~ " + format.format(new Date(epg.getStop_timestamp() * 1000L)));
        // The playing row uses catchup_first_text and every other row uses selected. The title and
        // time always share one colour.
        int color = this.context.getResources().getColor(position == this.playingIndex ? R.color.catchup_first_text : R.color.selected);
        holder.title.setTextColor(color);
        holder.time.setTextColor(color);
        holder.itemView.setOnClickListener(new ClickDispatcher(this, position, epg, 6));
        holder.itemView.setOnFocusChangeListener(new FocusDispatcher(this, epg, position, holder, 3));
    }
}
