package tasks;

import cydarex.fourkplayer.pages.playlist.PlaylistActivity;

/**
 * A focus move posted to a view; kind picks it: 29 puts focus back on the playlist grid, at the
 * tile last focused.
 */
public final class FocusRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public FocusRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 29: {
                PlaylistActivity activity = (PlaylistActivity) target;
                // No adapter counts as 0 tiles. The position is then max(0, min(i, -1)) = 0. With
                // 5 tiles and focusIndex 7 it is 4.
                int count = activity.playlistAdapter == null ? 0 : activity.playlistAdapter.getItemCount();
                int position = Math.max(0, Math.min(activity.focusIndex, count - 1));
                // Focus comes first, then the selection moves to the kept tile.
                activity.playlistGrid.requestFocus();
                activity.playlistGrid.setSelectedPosition(position);
                return;
            }
            default:
                return;
        }
    }
}
