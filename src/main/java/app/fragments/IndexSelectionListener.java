/*
 * Callback that takes one chosen index; TrackListFragment keeps one as its listener.
 */
package app.fragments;

public interface IndexSelectionListener {
    void onItemSelected(int index);
}
