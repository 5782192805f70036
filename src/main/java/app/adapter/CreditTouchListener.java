package app.adapter;

import android.view.MotionEvent;
import android.view.View;

import cydarex.fourkplayer.models.MovieCreditModel;

/**
 * Touch listener of a movie-credit row: a touch gives the row the focus first (so CreditFocusListener
 * styles it), then the click goes to ClickDispatcher kind 4.
 */
public final class CreditTouchListener implements View.OnTouchListener {
    public final MultiTypeAdapter adapter;
    public final TitleViewHolder holder;
    public final MovieCreditModel credit;
    public final int position;

    public CreditTouchListener(MultiTypeAdapter adapter, TitleViewHolder holder, MovieCreditModel credit, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.credit = credit;
        this.position = position;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Focus is requested only on ACTION_DOWN, once per gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
