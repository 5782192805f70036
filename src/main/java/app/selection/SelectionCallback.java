package app.selection;

import app.base.BaseFragment;
import app.functions.OneArgCallback;
import app.playback.VodFragment;
import app.series.ui.SeriesBrowseFragment;
import app.ui.home.HomeFragment;

import cydarex.fourkplayer.models.InfoSerie;
import cydarex.fourkplayer.models.MovieInfoResponse;
import cydarex.fourkplayer.models.MovieModel;

/**
 * Takes a loaded result for a tab: kind 1 HomeFragment's "focus in a first column" flag, kind 3 the movie info
 * (or null) for VodFragment's first movie, kind 5 the series info (or null) for SeriesBrowseFragment's
 * first series.
 */
public final class SelectionCallback implements OneArgCallback {
    /**
     * kind picks the branch and so the cast applied to target; target must be the fragment that
     * branch expects, or invoke throws ClassCastException. Any kind other than 1 or 3 takes the
     * series branch.
     */
    public final int kind;
    public final BaseFragment target;

    public SelectionCallback(int kind, BaseFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.kind) {
            case 1: {
                // True while the focus is in a row's first column, so LEFT goes to the menu.
                HomeFragment homeFragment = (HomeFragment) this.target;
                if (homeFragment.activity != null) {
                    // Boolean.TRUE.equals counts a null or non-Boolean result as false.
                    homeFragment.activity.isLoading = Boolean.TRUE.equals(result);
                }
                return null;
            }
            case 3: {
                VodFragment vodFragment = (VodFragment) this.target;
                // The answer may come after the fragment left or its list changed.
                if (vodFragment.binding == null || vodFragment.movies == null || vodFragment.movies.isEmpty()) {
                    return null;
                }
                MovieInfoResponse response = (MovieInfoResponse) result;
                // A null response passes null info on, and the details always describe the list's
                // current first movie.
                vodFragment.showMovieDetails(response == null ? null : response.getInfo(), (MovieModel) vodFragment.movies.get(0));
                return null;
            }
            default: {
                SeriesBrowseFragment seriesFragment = (SeriesBrowseFragment) this.target;
                if (seriesFragment.binding == null || seriesFragment.seriesList == null || seriesFragment.seriesList.isEmpty()) {
                    return null;
                }
                // result is cast directly, so a null answer reaches showSeriesDetails as "no
                // info".
                seriesFragment.showSeriesDetails((InfoSerie) result, seriesFragment.seriesList.get(0));
                return null;
            }
        }
    }
}
