/*
 * Builds the playlist grid from the raw items list plus one trailing tile labelled addLabel. The
 * owner fills items, addLabel, listener and selectedPosition directly through the public fields.
 * Binding uses the bound position only for the label and the selected state. The click and focus
 * lambdas read the holder's current position when the event happens, so a recycled or moved tile
 * reports where it is now.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.functions.ThreeArgCallback;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.AppInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlist screen's grid: one tile per playlist, then the "add" tile (position items.size()).
 * A click calls listener.invoke(playlist or null, position, TRUE), a focus the same with FALSE.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * -1 marks no tile. The selected state is applied only in onBindViewHolder, so a new value
     * shows only after the tiles are rebound.
     */
    public int selectedPosition = -1;
    public List items = new ArrayList<>();
    public ThreeArgCallback listener;
    public String addLabel;

    @Override
    public int getItemCount() {
        // One more than the playlist count for the add tile, so an empty list still shows a single
        // tile at position 0.
        return items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions from items.size() onward map to null, which picks the add label; with 3
        // playlists, position 3 is the add tile.
        AppInfoModel.UrlModel model = position < items.size() ? (AppInfoModel.UrlModel) items.get(position) : null;
        TextView name = holder.itemView.findViewById(R.id.playlist_name);
        name.setText(model == null ? addLabel : model.getName());
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // NO_POSITION, a tile being removed, sends nothing; a missing listener is also
            // skipped.
            int p = holder.getBindingAdapterPosition();
            if (p != RecyclerView.NO_POSITION && listener != null) listener.invoke(p < items.size() ? items.get(p) : null, p, Boolean.TRUE);
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            int p = holder.getBindingAdapterPosition();
            // Only gaining focus is reported; losing it is ignored.
            if (hasFocus && p != RecyclerView.NO_POSITION && listener != null) listener.invoke(p < items.size() ? items.get(p) : null, p, Boolean.FALSE);
        });
    }
}
