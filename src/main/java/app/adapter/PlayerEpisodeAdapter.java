/*
 * Binds EpisodeModel entries into rows of title, playing mark and a 320x180 poster. The click
 * route is chosen from the listener's type at bind time. The listener is held as a plain Object so
 * the adapter serves either callback shape: a TwoArgCallback gets kind 5, and any other object
 * gets kind 3. Focus always goes through FocusDispatcher kind 2 together with the holder.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import v1.W_2;
import v1.x_2;

import app.functions.TwoArgCallback;
import app.imaging.ImageLoader;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.EpisodeModel;

import java.util.List;

/**
 * The series player's episode list: a click goes to the listener through ClickDispatcher kind 3
 * (a SettingsClickHandler) or kind 5 (a TwoArgCallback, invoke(episode, position)); a focus through
 * FocusDispatcher kind 2.
 */
public final class PlayerEpisodeAdapter extends x_2 {
    public final Context context;
    /**
     * Raw list of EpisodeModel; null shows no rows.
     */
    public List items;
    /**
     * Its type is checked on each bind, so replacing it affects only rows bound afterwards.
     */
    public Object listener;
    /**
     * The playing episode's row, drawn selected; -1 for none.
     */
    public int selectedPosition = -1;

    public PlayerEpisodeAdapter(Context context, List items, Object listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final W_2 onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_player_episode, viewGroup, false);
        PlayerEpisodeViewHolder holder = new PlayerEpisodeViewHolder(view);
        // Views are looked up once per holder rather than on every bind.
        holder.title = view.findViewById(R.id.title);
        holder.icon = view.findViewById(R.id.icon);
        holder.poster = view.findViewById(R.id.poster);
        return holder;
    }

    @Override
    public final void onBindViewHolder(W_2 viewHolder, int position) {
        PlayerEpisodeViewHolder holder = (PlayerEpisodeViewHolder) viewHolder;
        EpisodeModel episode = (EpisodeModel) this.items.get(position);
        holder.title.setText(episode.getTitle());
        // Non-selected rows are set GONE, so a recycled row that showed the mark loses it.
        holder.icon.setVisibility(position == this.selectedPosition ? View.VISIBLE : View.GONE);
        // The image from the episode's info is preferred; without info, the stream icon is used,
        // and the default backdrop is passed in both fallback slots.
        String image = episode.getInfo() != null ? episode.getInfo().getMovie_image() : episode.getStream_icon();
        ImageLoader.load(this.context, holder.poster, image, R.drawable.default_backdrop, R.drawable.default_backdrop, 320, 180);
        holder.itemView.setOnClickListener(new ClickDispatcher(this, position, episode, this.listener instanceof TwoArgCallback ? 5 : 3));
        holder.itemView.setOnFocusChangeListener(new FocusDispatcher(this, episode, position, holder, 2));
    }
}
