package app.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.functions.ThreeArgCallback;

/**
 * Touch listener of the search result cards (kind 0 channel, 1 series, 2 movie): a touch reports
 * the card to the adapter's callback as a focus (FALSE), the way the D-pad focus does; the click
 * itself still goes to ClickDispatcher.
 */
public final class TouchListener implements View.OnTouchListener {
    /**
     * The adapter's callback must be a ThreeArgCallback, or onTouch throws on the cast.
     */
    public final ListContentAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final Object item;
    public final int position;
    public final int kind;

    public TouchListener(ListContentAdapter adapter, RecyclerView.ViewHolder holder, Object item, int position, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only the press reports, not moves or the release, so one touch reports once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ThreeArgCallback) this.adapter.callback).invoke(this.item, Integer.valueOf(this.position), Boolean.FALSE);
        }
        // Not consumed, so the click listener still runs.
        return false;
    }
}
