/*
 * Toggles the favorite flag of a long-pressed series or movie poster through ContentRepository and
 * lets SeriesFavoriteCallback or MovieFavoriteCallback report back to the host fragment. type 0
 * treats the item as a SeriesModel and any other value as a MovieModel. The host is found through
 * the adapter's owner, cast to MultiCallback, whose target is cast to SeriesBrowseFragment or
 * VodFragment. The position argument is accepted but not kept.
 */
package app.adapter;

import android.view.View;

import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.SeriesModel;

import core.CategoryFilters;

import data.ContentRepository;

import java.util.ArrayList;

import app.media.tracks.MultiCallback;
import app.playback.VodFragment;
import app.series.ui.SeriesBrowseFragment;

import movies.MovieFavoriteCallback;

import series.SeriesFavoriteCallback;


public final class FavoriteLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final ContentAdapter adapter;
    public final io.realm.RealmObject item;

    public FavoriteLongClickListener(ContentAdapter contentAdapter, io.realm.RealmObject item, int position, int type) {
        this.type = type;
        this.adapter = contentAdapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                ContentAdapter contentAdapter = this.adapter;
                contentAdapter.getClass();
                SeriesModel seriesModel = (SeriesModel) this.item;
                // The current flag decides the new one: a favorite is set to false with callback
                // variant 1, anything else is set to true with variant 0.
                if (seriesModel.isIs_favorite()) {
                    SeriesBrowseFragment seriesHost = (SeriesBrowseFragment) ((MultiCallback) contentAdapter.owner).target;
                    ContentRepository.getInstance(seriesHost.getContext()).setSeriesFavorite(seriesModel.getName(), false, new SeriesFavoriteCallback(seriesHost, 1));
                } else {
                    SeriesBrowseFragment seriesHost = (SeriesBrowseFragment) ((MultiCallback) contentAdapter.owner).target;
                    ContentRepository.getInstance(seriesHost.getContext()).setSeriesFavorite(seriesModel.getName(), true, new SeriesFavoriteCallback(seriesHost, 0));
                }
                // Both branches return true, consuming the long press whether or not a repository
                // call was made.
                return true;
            default:
                ContentAdapter movieAdapter = this.adapter;
                movieAdapter.getClass();
                MovieModel movieModel = (MovieModel) this.item;
                // Same toggle as the series branch, using setMovieFavorite and
                // MovieFavoriteCallback with the same variant numbers.
                if (movieModel.isIs_favorite()) {
                    VodFragment movieHost = (VodFragment) ((MultiCallback) movieAdapter.owner).target;
                    ContentRepository.getInstance(movieHost.getContext()).setMovieFavorite(movieModel.getName(), false, new MovieFavoriteCallback(movieHost, 1));
                } else {
                    VodFragment movieHost = (VodFragment) ((MultiCallback) movieAdapter.owner).target;
                    movieHost.getClass();
                    // The check uses the id of the host's currently selected category (categories
                    // at categoryIndex), not a category read from the movie itself, and it applies
                    // only when adding; removing a favorite is never blocked.
                    ArrayList restrictedIds = CategoryFilters.lockedIds;
                    VodFragment fragment = movieHost;
                    // movies in a restricted category cannot be added to favorites
                    if (!restrictedIds.contains(((CategoryModel) fragment.categories.get(fragment.categoryIndex)).getId())) {
                        ContentRepository.getInstance(fragment.getContext()).setMovieFavorite(movieModel.getName(), true, new MovieFavoriteCallback(movieHost, 0));
                    }
                }
                return true;
        }
    }
}
