/*
 * Routes focus changes for several lists through one listener whose kind picks the behavior and
 * fixes which adapter and holder types are cast. Kinds 0 and 4 recolor rows and report focus to
 * their adapter's callback, and kinds 1 and 2 scale tab views and notify the tab strip. Kind 3 and
 * the default case scale posters, write the focused index into a series or movie fragment's
 * fields, then debounce a DelayedTask on that fragment's handler. Losing focus only restores the
 * idle look and never calls back.
 */
package app.adapter;

import android.view.View;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.SeriesModel;

import app.functions.TwoArgCallback;
import app.media.tracks.MultiCallback;
import app.playback.VodFragment;
import app.series.ui.SeriesBrowseFragment;
import tasks.DelayedTask;

import v1.W_2;
import v1.x_2;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Must agree with the owner and holder types, because each branch casts them; for example,
     * kind 1 with anything but a TabStripAdapter and a TabViewHolder throws ClassCastException.
     */
    public final int kind;
    public final x_2 owner;
    /**
     * Adapter index captured at bind time; it is reported to callbacks and used to index the
     * fragment lists in kind 3 and the default case.
     */
    public final int position;
    public final W_2 holder;

    /**
     * Used by TabStripAdapter for the tab rows, kinds 1 and 2.
     */
    public FocusChangeListener(TabStripAdapter tabStripAdapter, int i, W_2 viewHolder, int i2) {
        this.kind = i2;
        this.owner = tabStripAdapter;
        this.position = i;
        this.holder = viewHolder;
    }

    /**
     * Holder comes before position here, the reverse of the tab constructor; both constructors
     * take kind last.
     */
    public FocusChangeListener(x_2 adapter, W_2 viewHolder, int i, int i2) {
        this.kind = i2;
        this.owner = adapter;
        this.holder = viewHolder;
        this.position = i;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        // The same FALSE value goes to every callback invoked below.
        Boolean bool = Boolean.FALSE;
        switch (this.kind) {
            case 0:
                ((MultiTypeAdapter) this.owner).updateItemState((HighlightTitleViewHolder) this.holder, this.position, z);
                return;
            case 1:
                TabStripAdapter tabStripAdapter = (TabStripAdapter) this.owner;
                TabViewHolder tabViewHolder = (TabViewHolder) this.holder;
                // Gaining focus restores scale 1.0 and the focused background, while losing it
                // shrinks the tab to 0.9 with the idle background; only gaining focus notifies the
                // strip's focusListener.
                if (z) {
                    tabStripAdapter.focusListener.invoke(null, Integer.valueOf(this.position), bool);
                    tabViewHolder.tab.setScaleY(1.0f);
                    View view2 = tabViewHolder.tab;
                    view2.setScaleX(1.0f);
                    view2.setBackgroundResource(R.drawable.tab_indicator_focused);
                    return;
                }
                tabStripAdapter.getClass();
                tabViewHolder.tab.setScaleY(0.9f);
                View view3 = tabViewHolder.tab;
                view3.setScaleX(0.9f);
                view3.setBackgroundResource(R.drawable.tab_indicator_idle);
                return;
            // Same as kind 1, but the holder must be an InfoTabViewHolder.
            case 2:
                TabStripAdapter vodItemAdapter2 = (TabStripAdapter) this.owner;
                InfoTabViewHolder infoTabViewHolder = (InfoTabViewHolder) this.holder;
                if (z) {
                    vodItemAdapter2.focusListener.invoke(null, Integer.valueOf(this.position), bool);
                    infoTabViewHolder.tab.setScaleY(1.0f);
                    View view4 = infoTabViewHolder.tab;
                    view4.setScaleX(1.0f);
                    view4.setBackgroundResource(R.drawable.tab_indicator_focused);
                    return;
                }
                vodItemAdapter2.getClass();
                infoTabViewHolder.tab.setScaleY(0.9f);
                View view5 = infoTabViewHolder.tab;
                view5.setScaleX(0.9f);
                view5.setBackgroundResource(R.drawable.tab_indicator_idle);
                return;
            case 3:
                ContentAdapter contentAdapter = (ContentAdapter) this.owner;
                contentAdapter.getClass();
                View view6 = ((PosterViewHolder) this.holder).a;
                if (z) {
                    view6.setScaleX(1.0f);
                    view6.setScaleY(1.0f);
                    // contentAdapter.owner must be a MultiCallback whose target is a
                    // SeriesBrowseFragment.
                    SeriesBrowseFragment seriesFragment = (SeriesBrowseFragment) ((MultiCallback) contentAdapter.owner).target;
                    // Records the focused poster as seriesPosition and in slot 1 of
                    // selectedPositions, marks list 1 as focused and clears the activity's
                    // isLoading flag.
                    seriesFragment.seriesPosition = this.position;
                    seriesFragment.selectedPositions[1] = this.position;
                    seriesFragment.focusedList = 1;
                    seriesFragment.mainActivity.isLoading = false;
                    // position is the bind-time index, so seriesList must still hold more than
                    // position items when focus arrives, or get throws IndexOutOfBoundsException.
                    SeriesModel seriesModel = (SeriesModel) seriesFragment.seriesList.get(this.position);
                    DelayedTask pending = seriesFragment.focusHelper;
                    // Debounce: any pending task is cancelled before a new one is posted 250 ms
                    // out, so only the poster where focus rests for 250 ms runs its task. Moving
                    // across posters 3, 4 and 5 in 100 ms steps leaves only poster 5's task.
                    if (pending != null) {
                        seriesFragment.handler.removeCallbacks(pending);
                    }
                    DelayedTask task = new DelayedTask(seriesFragment, 29, seriesModel);
                    seriesFragment.focusHelper = task;
                    seriesFragment.handler.postDelayed(task, 250L);
                    return;
                }
                // Losing focus shrinks the poster to 0.95 and leaves the fragment's fields
                // untouched.
                view6.setScaleX(0.95f);
                view6.setScaleY(0.95f);
                return;
            case 4:
                LanguageAdapter languageAdapter = (LanguageAdapter) this.owner;
                languageAdapter.getClass();
                View view7 = ((ThumbViewHolder) this.holder).a;
                // A focused language row gets the red rounded background and passes position and
                // FALSE to the listener, which must be a TwoArgCallback; an unfocused row goes
                // back to category_idle.
                if (z) {
                    view7.setBackgroundResource(R.drawable.wroundred);
                    ((TwoArgCallback) languageAdapter.listener).invoke(Integer.valueOf(this.position), bool);
                    return;
                }
                view7.setBackgroundResource(R.color.category_idle);
                return;
            // Any kind outside 0 to 4 lands here. It is the movie-list twin of kind 3: it writes
            // columnPosition, savedPositions[1] and focusedList on a VodFragment and debounces
            // through stateHolder.
            default:
                ContentAdapter listContentAdapter = (ContentAdapter) this.owner;
                listContentAdapter.getClass();
                View view8 = ((PosterViewHolder) this.holder).a;
                if (z) {
                    view8.setScaleX(1.0f);
                    view8.setScaleY(1.0f);
                    VodFragment movieListFragment = (VodFragment) ((MultiCallback) listContentAdapter.owner).target;
                    movieListFragment.columnPosition = this.position;
                    movieListFragment.savedPositions[1] = this.position;
                    movieListFragment.focusedList = 1;
                    movieListFragment.activity.isLoading = false;
                    // Same index rule as kind 3: movies must still reach this position.
                    MovieModel movieModel = (MovieModel) movieListFragment.movies.get(this.position);
                    DelayedTask pending2 = movieListFragment.stateHolder;
                    if (pending2 != null) {
                        movieListFragment.handler.removeCallbacks(pending2);
                    }
                    DelayedTask task2 = new DelayedTask(movieListFragment, 24, movieModel);
                    movieListFragment.stateHolder = task2;
                    movieListFragment.handler.postDelayed(task2, 250L);
                    return;
                }
                view8.setScaleX(0.95f);
                view8.setScaleY(0.95f);
                return;
        }
    }
}
