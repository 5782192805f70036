package app.fragments;

import android.os.Bundle;

/** HomeFragment's "refresh" result, which b_2 takes. */
public interface RefreshListener {

    void onRefreshResult(Bundle bundle);
}
