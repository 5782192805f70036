package cydarex.fourkplayer.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A D-pad grid: a set number of columns, a selected position that focus keeps, optional wrap-around. */
public abstract class LiveGridView extends RecyclerView {
    public final int orientation;
    public int selected;
    public boolean loop;
    /** Set while the list is being refilled; the next focus on one of its rows clears it. */
    public boolean focusLocked;

    public LiveGridView(Context c, AttributeSet a, int orientation) {
        super(c, a);
        this.orientation = orientation;
        // One column by default; callers change it through setNumColumns.
        setNumColumns(1);
    }

    /** Lines across the scroll direction: columns of a vertical grid, rows of a horizontal one. */
    public void setNumColumns(int n) {
        // Replaces the layout manager, so the old one's scroll state is dropped.
        setLayoutManager(new GridLayoutManager(getContext(), n, orientation, false));
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** Selects the item, scrolls to it and focuses it when the grid has focus. */
    public void setSelectedPosition(int p) {
        selected = p;
        // The row may have no view holder until the next layout; onLayout then focuses it.
        scrollToPosition(p);
        if (hasFocus()) focusSelected();
    }

    void focusSelected() {
        ViewHolder h = findViewHolderForAdapterPosition(selected);
        // Skipped when the row already has focus, to avoid a needless focus change.
        if (h != null && h.itemView != getFocusedChild()) h.itemView.requestFocus();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int p = getChildAdapterPosition(child);
        // Focus moved by D-pad or touch updates selected; rows being removed report NO_POSITION
        // and are ignored.
        if (p != NO_POSITION) selected = p;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previous) {
        ViewHolder h = findViewHolderForAdapterPosition(selected);
        // Tries the selected row first, then the default search when that row is not laid out.
        return h != null && h.itemView.requestFocus(direction, previous) || super.onRequestFocusInDescendants(direction, previous);
    }

    /** A re-layout (new data, scroll) may move focus: it goes back to the selected position. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout can move focus, and requestChildFocus would overwrite selected, so it is
        // saved and restored.
        int p = selected;
        super.onLayout(changed, l, t, r, b);
        selected = p;
        if (getPreserveFocusAfterLayout() && hasFocus()) focusSelected();
    }

    /** With loop on, a step past the last item goes to the first, and before the first to the last. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        Adapter a = getAdapter();
        if (loop && a != null && e.getAction() == KeyEvent.ACTION_DOWN) {
            boolean v = orientation == VERTICAL;
            int k = e.getKeyCode(), n = a.getItemCount();
            LayoutManager m = getLayoutManager();
            int s = m instanceof GridLayoutManager ? ((GridLayoutManager) m).getSpanCount() : 1;
            // One step spans a full line: with 3 columns, DOWN is +3 and UP is -3. Other keys give
            // 0.
            int d = k == (v ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_RIGHT) ? s : k == (v ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_LEFT) ? -s : 0;
            // Only steps that leave the list wrap. With n=10 and s=3, DOWN from 8 goes to 0, and
            // UP from 1 goes to 9, not the same column.
            if (d != 0 && n > 0 && (selected + d < 0 || selected + d >= n)) {
                setSelectedPosition(d < 0 ? n - 1 : 0);
                // Consumed, so the normal focus search does not move focus as well.
                return true;
            }
        }
        return super.dispatchKeyEvent(e);
    }
}
