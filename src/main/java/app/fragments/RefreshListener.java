package app.fragments;

import android.os.Bundle;

/** HomeFragment's "refresh" result, which MultiListener takes. */
public interface RefreshListener {

    /**
     * MovieDetailFragment's favourite toggle sends one with "refresh" true and "type" 1.
     */
    void onRefreshResult(Bundle bundle);
}
