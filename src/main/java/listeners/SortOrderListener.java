package listeners;

import android.view.View;
import android.widget.AdapterView;

import app.base.BaseFragment;
import app.playback.VodFragment;
import app.series.ui.SeriesBrowseFragment;

/**
 * The sort spinner's listener: kind 1 sorts VodFragment's movies (pref "vod_order"), kind 2
 * SeriesBrowseFragment's series (pref "series_order"); 0 as listed, 1 A-Z, 2 Z-A.
 */
public final class SortOrderListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final BaseFragment target;

    public SortOrderListener(int kind, BaseFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only kind 1 means movies; any other kind, 0 included, casts target to
        // SeriesBrowseFragment and throws ClassCastException on any other fragment.
        switch (this.kind) {
            case 1: {
                VodFragment vodFragment = (VodFragment) this.target;
                // Set before the reload, so loadMovies sorts by the new choice.
                vodFragment.sortIndex = position;
                // apply() writes the preference in the background; the field above already holds
                // the new value.
                vodFragment.preferences.preferences.edit().putInt("vod_order", position).apply();
                // The first load ran unsorted, so the stored order is applied here even when it
                // did not change.
                vodFragment.loadMovies();
                vodFragment.updateDetails();
                return;
            }
            default: {
                SeriesBrowseFragment seriesFragment = (SeriesBrowseFragment) this.target;
                seriesFragment.seriesOrder = position;
                seriesFragment.preferences.preferences.edit().putInt("series_order", position).apply();
                // Series reload at once with the new order, which is also saved for the next
                // visit.
                seriesFragment.loadSeries();
                return;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
