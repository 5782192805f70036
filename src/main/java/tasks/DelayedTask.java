package tasks;

import app.playback.InfoResponseCallback;
import app.playback.VodFragment;
import app.series.ui.SeriesBrowseFragment;
import app.ui.home.HomeFragment;
import app.ui.home.ModelBinder;

import api.ApiClient;

import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.SeriesModel;
import cydarex.fourkplayer.pages.MainActivity;

import data.ContentRepository;

/**
 * A task posted on a handler, often 250 ms after a focus change so that only the item that keeps
 * the focus acts; kind picks the target's type: 1 MainActivity clock, 19/20 home series/movie
 * preview, 23 home backdrop, 24 VodFragment movie details, 29 SeriesBrowseFragment series details.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object item;

    /**
     * Used for kinds with no item, such as 1 and 23; item stays null.
     */
    public DelayedTask(int kind, Object target) {
        this(target, kind, null);
    }

    public DelayedTask(Object target, int kind, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        // Kinds 19, 20, 24 and the default cast item, so posting them with a null item fails on
        // its first use.
        switch (kind) {
            case 1: {
                ((MainActivity) target).updateClock();
                return;
            }
            // The provider's info for the focused home poster fills the preview (ModelBinder 0
            // series, 1 movie); a failed request still shows what the model itself holds.
            case 19: {
                HomeFragment homeFragment = (HomeFragment) target;
                SeriesModel series = (SeriesModel) item;
                ModelBinder binder = new ModelBinder(homeFragment, series, 0);
                ContentRepository preferences = homeFragment.preferences;
                try {
                    // Only an exception thrown while building or enqueueing the call lands in the
                    // catch. A later failure reaches the binder through InfoResponseCallback. That
                    // callback takes 1 for series and 0 for movies, the reverse of ModelBinder's
                    // codes, so keep each pair matched.
                    ApiClient.create(preferences.getServerUrl()).getSeriesInfo(preferences.getUsername(), preferences.getPassword(), series.getSeries_id())
                            .enqueue(new InfoResponseCallback(binder, 1));
                } catch (Exception e) {
                    binder.invoke(null);
                }
                return;
            }
            case 20: {
                HomeFragment homeFragment = (HomeFragment) target;
                MovieModel movie = (MovieModel) item;
                ModelBinder binder = new ModelBinder(homeFragment, movie, 1);
                ContentRepository preferences = homeFragment.preferences;
                try {
                    ApiClient.create(preferences.getServerUrl()).getVodInfo(preferences.getUsername(), preferences.getPassword(), movie.getStream_id())
                            .enqueue(new InfoResponseCallback(binder, 0));
                } catch (Exception e) {
                    binder.invoke(null);
                }
                return;
            }
            // On resume the backdrop of the last preview is shown again.
            case 23: {
                HomeFragment homeFragment = (HomeFragment) target;
                // A resume can come before the view exists or after it is gone; without a binding
                // there is nothing to draw on.
                if (homeFragment.binding != null) {
                    homeFragment.setPosterUrls(homeFragment.posterUrls);
                }
                return;
            }
            case 24: {
                VodFragment vodFragment = (VodFragment) target;
                MovieModel movie = (MovieModel) item;
                // Unlike 19 and 20, there is no catch here: loadStreamInfo owns the failure path.
                vodFragment.loadStreamInfo(movie.getStream_id(), new ModelBinder(vodFragment, movie, 2));
                return;
            }
            default: {
                // Kind 29 and every unlisted kind land here.
                SeriesBrowseFragment seriesFragment = (SeriesBrowseFragment) target;
                SeriesModel series = (SeriesModel) item;
                seriesFragment.fetchSeriesInfo(series.getSeries_id(), new ModelBinder(seriesFragment, series, 3));
                return;
            }
        }
    }
}
