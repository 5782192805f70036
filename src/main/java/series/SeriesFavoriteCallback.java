package series;

import app.series.ui.SeriesBrowseFragment;

import io.realm.Realm;

/**
 * Runs once a series' favourite mark was saved: the grid is redrawn so its badge follows.
 * state is 0 when the series was added and 1 when it was removed.
 */
public final class SeriesFavoriteCallback implements Realm.Transaction.OnSuccess {
    public final SeriesBrowseFragment fragment;
    public final int state;

    public SeriesFavoriteCallback(SeriesBrowseFragment fragment, int state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public final void onSuccess() {
        if (this.fragment.seriesAdapter != null) {
            // Null when the grid was never built or was torn down; then nothing is redrawn.
            this.fragment.seriesAdapter.notifyDataSetChanged();
        }
    }
}
