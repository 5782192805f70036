/*
 * Shows a Realm OrderedRealmCollection as poster items, reading SeriesModel items when viewType is
 * 0 and MovieModel items for any other value, with both using PosterViewHolder. While attached it
 * keeps a RealmChangeListener on the collection that calls notifyDataSetChanged, so any change in
 * the results redraws the list, and setItems moves that listener to a new collection. Click, focus
 * and long-press on each poster go to ClickDispatcher, FocusChangeListener and
 * FavoriteLongClickListener; the last reaches the host fragment through owner. Every read checks
 * isDataValid first, so a null or invalid collection shows as empty.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.SeriesModel;

import com.google.android.gms.internal.play_billing.w1_2;

import io.realm.OrderedRealmCollection;
import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;

import v1.W_2;
import v1.x_2;

import app.imaging.ImageLoader;

public final class ContentAdapter extends x_2 {
    /**
     * Set to true by the only constructor and final, so listener registration in onAttach,
     * onDetach and setItems always runs.
     */
    public final boolean autoUpdate;
    /**
     * Not set by the constructor; it is passed to ImageLoader.loadImage on every bind.
     */
    public Context context;
    /**
     * Position whose item requests focus when bound; left unassigned it is 0, so the first item
     * requests focus each time it is bound.
     */
    public int focusedPosition;
    public final RealmChangeListener changeListener;
    /**
     * FavoriteLongClickListener casts this to MultiCallback and its target to SeriesBrowseFragment
     * or VodFragment, so it must be set to a matching object before any long press.
     */
    public Object owner;
    public OrderedRealmCollection data;
    public final boolean updateOnChange;
    public final int viewType;

    public ContentAdapter(OrderedRealmCollection orderedRealmCollection, int viewType) {
        this.viewType = viewType;
        this.data = orderedRealmCollection;
        this.autoUpdate = true;
        // Any change to the observed results redraws every item, not only the changed ones.
        this.changeListener = results -> notifyDataSetChanged();
        this.updateOnChange = true;
    }

    @Override
    public final void onBindViewHolder(W_2 recyclerViewHolder, int position) {
        // 0 selects the series branch and every other value the movie branch; getItem's result is
        // cast to the matching model, so a collection of the other type fails with
        // ClassCastException.
        switch (this.viewType) {
            case 0:
                PosterViewHolder posterViewHolder = (PosterViewHolder) recyclerViewHolder;
                SeriesModel seriesModel = (SeriesModel) getItem(position);
                // The badge is set in both branches so a reused holder does not keep the previous
                // item's badge.
                if (seriesModel.isIs_favorite()) {
                    posterViewHolder.favoriteBadge.setVisibility(View.VISIBLE);
                } else {
                    posterViewHolder.favoriteBadge.setVisibility(View.GONE);
                }
                ImageLoader.loadImage(this.context, posterViewHolder.poster, seriesModel.getStream_icon(), 2131231206, 2131231205, 670, 1000, 40);
                posterViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, position, seriesModel, 14));
                posterViewHolder.itemView.setOnFocusChangeListener(new FocusChangeListener(this, posterViewHolder, position, 3));
                // The last argument 0 selects the series branch of FavoriteLongClickListener; the
                // movie branch below passes 1.
                posterViewHolder.itemView.setOnLongClickListener(new FavoriteLongClickListener(this, seriesModel, position, 0));
                if (this.focusedPosition == position) {
                    posterViewHolder.itemView.requestFocus();
                    return;
                }
                return;
            default:
                PosterViewHolder moviePosterViewHolder = (PosterViewHolder) recyclerViewHolder;
                MovieModel movieModel = (MovieModel) getItem(position);
                if (movieModel.isIs_favorite()) {
                    moviePosterViewHolder.favoriteBadge.setVisibility(View.VISIBLE);
                } else {
                    moviePosterViewHolder.favoriteBadge.setVisibility(View.GONE);
                }
                // A getPro of 0 hides the bar; any other value is set as the progress and the bar
                // is shown, e.g. 35 shows the bar with progress 35.
                if (movieModel.getPro() == 0) {
                    moviePosterViewHolder.progressBar.setVisibility(View.GONE);
                } else {
                    moviePosterViewHolder.progressBar.setProgress(movieModel.getPro());
                    moviePosterViewHolder.progressBar.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadImage(this.context, moviePosterViewHolder.poster, movieModel.getStreamIcon(), 2131231206, 2131231205, 670, 1000, 40);
                moviePosterViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, position, movieModel, 15));
                moviePosterViewHolder.itemView.setOnFocusChangeListener(new FocusChangeListener(this, moviePosterViewHolder, position, 5));
                moviePosterViewHolder.itemView.setOnLongClickListener(new FavoriteLongClickListener(this, movieModel, position, 1));
                if (this.focusedPosition == position) {
                    moviePosterViewHolder.itemView.requestFocus();
                    return;
                }
                return;
        }
    }

    @Override
    public final W_2 onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Both branches build the same holder from the same resource, so viewType only changes how
        // items are bound.
        switch (this.viewType) {
            case 0:
                return new PosterViewHolder(w1_2.b(viewGroup, 2131624055, viewGroup, false));
            default:
                return new PosterViewHolder(w1_2.b(viewGroup, 2131624055, viewGroup, false));
        }
    }

    @Override
    public final int getItemCount() {
        // Zero when the collection is null or its isValid is false, so an invalid collection shows
        // as an empty list instead of being read.
        return isDataValid() ? this.data.size() : 0;
    }

    @Override
    public final void onAttach() {
        // onDetach repeats the same test, so it removes exactly the listener that onAttach added,
        // as long as data has not become invalid in between.
        if (this.autoUpdate && isDataValid()) {
            addListener(this.data);
        }
    }

    @Override
    public final void onDetach() {
        if (this.autoUpdate && isDataValid()) {
            removeListener(this.data);
        }
    }

    /**
     * Only the RealmResults collection type supports listeners; any other collection throws
     * IllegalArgumentException.
     */
    public final void addListener(OrderedRealmCollection orderedRealmCollection) {
        if (orderedRealmCollection instanceof RealmResults) {
            RealmResults results = (RealmResults) orderedRealmCollection;
            RealmChangeListener listener = this.changeListener;
            if (listener != null) {
                results.addChangeListener(listener);
                return;
            }
            results.getClass();
            throw new IllegalArgumentException("Listener should not be null");
        }
        throw new IllegalArgumentException("RealmCollection not supported: " + orderedRealmCollection.getClass());
    }

    /**
     * Mirrors addListener with the same RealmResults and null checks, detaching changeListener
     * instead of attaching it.
     */
    public final void removeListener(OrderedRealmCollection orderedRealmCollection) {
        if (orderedRealmCollection instanceof RealmResults) {
            RealmResults results = (RealmResults) orderedRealmCollection;
            RealmChangeListener listener = this.changeListener;
            if (listener != null) {
                results.removeChangeListener(listener);
                return;
            }
            results.getClass();
            throw new IllegalArgumentException("Listener should not be null");
        }
        throw new IllegalArgumentException("RealmCollection not supported: " + orderedRealmCollection.getClass());
    }

    /**
     * Every read path (getItemCount, getItem, attach and detach) relies on this check before
     * touching data.
     */
    public final boolean isDataValid() {
        OrderedRealmCollection orderedRealmCollection = this.data;
        return orderedRealmCollection != null && orderedRealmCollection.isValid();
    }

    /**
     * Negative positions throw, while positions at or past size, a null collection and an invalid
     * collection all return null; e.g. with 5 items, 4 returns the element, 5 returns null and -1
     * throws.
     */
    public final RealmModel getItem(int position) {
        if (position < 0) {
            throw new IllegalArgumentException("Only indexes >= 0 are allowed. Input was: " + position);
        } else if (this.data == null || position < this.data.size()) {
            if (isDataValid()) {
                return (RealmModel) this.data.get(position);
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Shows another collection, moving the change listener to it.
     */
    public final void setItems(OrderedRealmCollection items) {
        // The old listener is removed only while the old collection is still valid, and the new
        // one is attached before data is swapped, so a non-RealmResults argument throws from
        // addListener before data changes.
        if (this.autoUpdate) {
            if (isDataValid()) {
                removeListener(this.data);
            }
            if (items != null) {
                addListener(items);
            }
        }
        this.data = items;
        // A full refresh, since the whole collection has been replaced.
        notifyDataSetChanged();
    }
}
