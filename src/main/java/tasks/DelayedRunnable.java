package tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.home.HomeFragment;
import app.ui.home.LiveRowViewHolder;

import cydarex.fourkplayer.base.view.LiveGridView;

/**
 * Restores a saved selection once a list has laid out (posted 100 ms later). Kind 2: HomeFragment,
 * view is the row (Integer) and position the column (int[1]); kinds 4 (VodFragment) and 6
 * (SeriesBrowseFragment): view is the grid and position the item (Integer).
 */
public final class DelayedRunnable implements Runnable {
    /**
     * Kind 2 reads view and position as row and column; any other kind reads them as a
     * LiveGridView and an Integer. A wrong kind fails its casts at run time.
     */
    public final int kind;
    public final Object target;
    public final Object view;
    public final Object position;

    public DelayedRunnable(Object target, Object view, Object position, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                HomeFragment homeFragment = (HomeFragment) target;
                int row = (Integer) view;
                int column = ((int[]) position)[0];
                // The task runs after a delay, so the fragment may no longer have a binding; it
                // then does nothing.
                if (homeFragment.binding == null) {
                    return;
                }
                RecyclerView categoryList = homeFragment.binding.categoryList;
                // Scrolling first gives the row a chance to be laid out. If it still has no
                // holder, or the holder is not a LiveRowViewHolder, nothing is selected.
                categoryList.scrollToPosition(row);
                RecyclerView.ViewHolder holder = categoryList.findViewHolderForAdapterPosition(row);
                if (holder instanceof LiveRowViewHolder) {
                    LiveGridView grid = ((LiveRowViewHolder) holder).gridView;
                    RecyclerView.Adapter adapter = grid.getAdapter();
                    // A column past the row's end (the row got shorter) falls back to the first.
                    int target = adapter != null && column < adapter.getItemCount() ? column : 0;
                    grid.setSelectedPosition(target);
                    // A column off the screen is there only after the scroll's layout: focus it then,
                    // else the grid would focus its first visible poster.
                    if (grid.findViewHolderForAdapterPosition(target) == null && grid.isLayoutRequested()) {
                        // Reposting the same task retries the whole restore after the pending
                        // layout. The retries end once the column has a holder or no layout is
                        // pending.
                        grid.post(this);
                        return;
                    }
                    grid.requestFocus();
                }
                return;
            }
            default: {
                // Kinds 4, 6 and any unlisted kind come here: select the saved item, then focus
                // the grid.
                LiveGridView grid = (LiveGridView) view;
                grid.setSelectedPosition((Integer) position);
                grid.requestFocus();
                return;
            }
        }
    }
}
