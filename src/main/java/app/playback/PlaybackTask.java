/*
 * Drives periodic UI updates through each target's own Handler. Every branch except mode 3 does
 * its work and then re-posts this same instance. Progress branches read position and duration from
 * the target's Player, format both as text and push a percentage into the progress bar. Backdrop
 * branches step to the next URL in a list and load it with Glide. Exceptions inside the try blocks
 * are caught and the loop re-posts anyway; the owner stops it by removing this object from its
 * handler.
 */
package app.playback;

import android.content.Context;

import androidx.media3.common.Player;

import app.series.ui.SeriesBrowseFragment;
import app.util.AppHelper;

import cydarex.fourkplayer.pages.movie.MovieMobilePlayerActivity;
import cydarex.fourkplayer.pages.movie.MoviePlayerActivity;
import cydarex.fourkplayer.pages.series.SeriesMobilePlayerActivity;
import cydarex.fourkplayer.pages.series.SeriesPlayerActivity;


/**
 * One Runnable shared by several screens; mode picks which target type it casts to and what it
 * does. Modes 0, 1, 5 and default refresh a player's progress every second, modes 2 and 4 rotate a
 * backdrop every ten seconds, mode 3 runs a Runnable at lowered priority.
 */
public final class PlaybackTask implements Runnable {
    public final int mode;
    public final Object target;

    public PlaybackTask(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Used only by the progress branches: the player's duration in milliseconds for the
        // current tick.
        long duration;
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0: {
                // The target must be of the type this branch casts to; otherwise
                // ClassCastException is thrown before the try.
                MovieMobilePlayerActivity movieMobilePlayerActivity = (MovieMobilePlayerActivity) obj;
                try {
                    Player player = movieMobilePlayerActivity.player;
                    // A null player skips the update but still reaches the re-post below, so the
                    // loop waits for a player to appear instead of stopping.
                    if (player != null) {
                        duration = player.getDuration();
                        long currentPosition = movieMobilePlayerActivity.player.getCurrentPosition();
                        movieMobilePlayerActivity.positionText.setText(AppHelper.formatDuration(currentPosition, false, false));
                        movieMobilePlayerActivity.durationText.setText(AppHelper.formatDuration(duration, false, false));
                        // The same percentage both fills the bar and decides below whether polling
                        // continues.
                        int computePercent = AppHelper.computePercent(currentPosition, duration);
                        movieMobilePlayerActivity.progressBar.setProgress(computePercent);
                        // Above 98 percent the loop ends. removeCallbacks clears any pending post
                        // of progressUpdater, and the return skips the re-post, so nothing
                        // schedules another tick.
                        if (computePercent > 98) {
                            movieMobilePlayerActivity.handler.removeCallbacks(movieMobilePlayerActivity.progressUpdater);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // A failure while reading or formatting resets the bar to 0 instead of leaving
                    // an old value, and polling continues.
                    movieMobilePlayerActivity.progressBar.setProgress(0);
                }
                // Re-posts this same instance one second later, so the owner can only stop the
                // loop by removing this object from the handler.
                movieMobilePlayerActivity.handler.postDelayed(this, 1000L);
                return;
            }
            case 1: {
                // The same one-second progress loop as mode 0, for the movie player activity's
                // player and views.
                MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) obj;
                try {
                    Player player = moviePlayerActivity.player;
                    if (player != null) {
                        duration = player.getDuration();
                        long currentPosition = moviePlayerActivity.player.getCurrentPosition();
                        moviePlayerActivity.positionText.setText(AppHelper.formatDuration(currentPosition, false, false));
                        moviePlayerActivity.durationText.setText(AppHelper.formatDuration(duration, false, false));
                        int computePercent = AppHelper.computePercent(currentPosition, duration);
                        moviePlayerActivity.progressBar.setProgress(computePercent);
                        if (computePercent > 98) {
                            moviePlayerActivity.handler.removeCallbacks(moviePlayerActivity.progressUpdater);
                            return;
                        }
                    }
                } catch (Exception e) {
                    moviePlayerActivity.progressBar.setProgress(0);
                }
                moviePlayerActivity.handler.postDelayed(this, 1000L);
                return;
            }
            case 2: {
                VodFragment vodFragment = (VodFragment) obj;
                // An empty list skips the image change, but the 10-second re-post still happens,
                // so rotation starts once URLs are present.
                if (!vodFragment.backdropUrls.isEmpty()) {
                    try {
                        int index = 0;
                        int found = -1;
                        // A linear search for the entry equal to currentBackdrop. Null entries are
                        // skipped, so equals is never called on null.
                        while (true) {
                            if (index >= vodFragment.backdropUrls.size()) {
                                break;
                            } else if (vodFragment.backdropUrls.get(index) != null && ((String) vodFragment.backdropUrls.get(index)).equals(vodFragment.currentBackdrop)) {
                                found = index;
                                break;
                            } else {
                                index++;
                            }
                        }
                        // If no match is found (first run, a null currentBackdrop, or a URL no
                        // longer in the list), rotation restarts at entry 0. Otherwise the index
                        // wraps; for example, with size 3 and found 2, (2 + 1) % 3 = 0.
                        if (found == -1) {
                            vodFragment.currentBackdrop = (String) vodFragment.backdropUrls.get(0);
                        } else {
                            vodFragment.currentBackdrop = (String) vodFragment.backdropUrls.get((found + 1) % vodFragment.backdropUrls.size());
                        }
                        // requireContext throws if the fragment is detached. The catch only prints
                        // the stack trace, and the loop continues.
                        Context context = vodFragment.requireContext();
                        com.bumptech.glide.Glide.with(context).load(vodFragment.currentBackdrop).into(vodFragment.binding.backdropImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Re-posted every 10 seconds, whether or not the image load succeeded.
                vodFragment.handler.postDelayed(this, 10000L);
                return;
            }
            case 3:
                // Lowers the priority of the thread running this task, then runs the wrapped
                // Runnable on that thread. The lower priority stays on the thread after run
                // returns, and this branch re-posts nothing.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                ((Runnable) obj).run();
                return;
            case 4: {
                // The same rotation as mode 2, using the series browse fragment's URL list, image
                // view and handler.
                SeriesBrowseFragment seriesFragment = (SeriesBrowseFragment) obj;
                if (!seriesFragment.backdropUrls.isEmpty()) {
                    try {
                        int index = 0;
                        int found = -1;
                        while (true) {
                            if (index >= seriesFragment.backdropUrls.size()) {
                                break;
                            } else if (seriesFragment.backdropUrls.get(index) != null && ((String) seriesFragment.backdropUrls.get(index)).equals(seriesFragment.currentBackdrop)) {
                                found = index;
                                break;
                            } else {
                                index++;
                            }
                        }
                        if (found == -1) {
                            seriesFragment.currentBackdrop = (String) seriesFragment.backdropUrls.get(0);
                        } else {
                            seriesFragment.currentBackdrop = (String) seriesFragment.backdropUrls.get((found + 1) % seriesFragment.backdropUrls.size());
                        }
                        Context context = seriesFragment.requireContext();
                        com.bumptech.glide.Glide.with(context).load(seriesFragment.currentBackdrop).into(seriesFragment.binding.backdropImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                seriesFragment.handler.postDelayed(this, 10000L);
                return;
            }
            case 5: {
                // The same progress loop as modes 0 and 1, for the mobile series player.
                SeriesMobilePlayerActivity seriesMobilePlayerActivity = (SeriesMobilePlayerActivity) obj;
                try {
                    Player player = seriesMobilePlayerActivity.player;
                    if (player != null) {
                        duration = player.getDuration();
                        long currentPosition = seriesMobilePlayerActivity.player.getCurrentPosition();
                        seriesMobilePlayerActivity.positionText.setText(AppHelper.formatDuration(currentPosition, false, false));
                        seriesMobilePlayerActivity.durationText.setText(AppHelper.formatDuration(duration, false, false));
                        int computePercent = AppHelper.computePercent(currentPosition, duration);
                        seriesMobilePlayerActivity.progressBar.setProgress(computePercent);
                        if (computePercent > 98) {
                            seriesMobilePlayerActivity.handler.removeCallbacks(seriesMobilePlayerActivity.progressUpdater);
                            return;
                        }
                    }
                } catch (Exception e) {
                    seriesMobilePlayerActivity.progressBar.setProgress(0);
                }
                seriesMobilePlayerActivity.handler.postDelayed(this, 1000L);
                return;
            }
            default: {
                // Every mode not handled above, including 6 and higher, casts the target to
                // SeriesPlayerActivity.
                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) obj;
                try {
                    Player player = seriesPlayerActivity.player;
                    if (player != null) {
                        duration = player.getDuration();
                        long currentPosition = seriesPlayerActivity.player.getCurrentPosition();
                        seriesPlayerActivity.positionText.setText(AppHelper.formatDuration(currentPosition, false, false));
                        seriesPlayerActivity.durationText.setText(AppHelper.formatDuration(duration, false, false));
                        int computePercent = AppHelper.computePercent(currentPosition, duration);
                        seriesPlayerActivity.progressBar.setProgress(computePercent);
                        if (computePercent > 98) {
                            seriesPlayerActivity.handler.removeCallbacks(seriesPlayerActivity.progressUpdater);
                            return;
                        }
                    }
                } catch (Exception e) {
                    seriesPlayerActivity.progressBar.setProgress(0);
                }
                seriesPlayerActivity.handler.postDelayed(this, 1000L);
                return;
            }
        }
    }
}
