/*
 * Binds one category's items as poster tiles in a row. A tile's image is loaded through
 * ImageLoader when the item has one; otherwise a fixed resource is set. Click and focus listeners
 * are created on every bind and carry the position and item. CategoryAdapter sets the row's
 * callbacks as fields before attaching, so the listeners can reach them.
 */
package app.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cydarex.fourkplayer.models.BaseModel;

import com.google.android.gms.internal.play_billing.w1_2;

import app.adapter.ClickDispatcher;
import app.adapter.FocusDispatcher;

import io.realm.RealmResults;

import app.imaging.ImageLoader;

import v1.W_2;
import v1.x_2;

public final class PosterAdapter extends x_2 {
    /**
     * Must be assigned before the adapter is attached, because the item count reads its size.
     */
    public RealmResults items;
    public CategoryItemCallback clickCallback;
    public CategoryCallbacks selectCallback;
    public CategoryCallbacks focusCallback;
    public int rowIndex;

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void g(W_2 recyclerViewHolder, int i) {
        PosterViewHolder posterViewHolder = (PosterViewHolder) recyclerViewHolder;
        BaseModel baseModel = (BaseModel) this.items.get(i);
        // A null or empty image goes straight to the fallback resource without starting a load.
        if (baseModel.getImage() == null || baseModel.getImage().isEmpty()) {
            posterViewHolder.posterView.setImageResource(2131231205);
        } else {
            ImageLoader.loadImage(posterViewHolder.a.getContext(), posterViewHolder.posterView, baseModel.getImage(), 2131231206, 2131231205, 670, 1000, 40);
        }
        posterViewHolder.a.setOnClickListener(new ClickDispatcher(this, i, baseModel, 18));
        posterViewHolder.a.setOnFocusChangeListener(new FocusDispatcher(this, i, posterViewHolder, baseModel));
    }

    @Override
    public final W_2 h(ViewGroup viewGroup, int i) {
        View posterItemView = w1_2.b(viewGroup, 2131624054, viewGroup, false);
        PosterViewHolder posterViewHolder = new PosterViewHolder(posterItemView);
        posterViewHolder.posterView = (ImageView) posterItemView.findViewById(2131427796);
        return posterViewHolder;
    }
}
