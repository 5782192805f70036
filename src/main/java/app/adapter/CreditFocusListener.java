package app.adapter;

import android.view.View;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.MovieCreditModel;

/**
 * Focus listener of a movie-credit row (MultiTypeAdapter viewType 1): the focused poster is shown
 * at full size with the focused background, the others smaller with the idle one.
 */
public final class CreditFocusListener implements View.OnFocusChangeListener {
    public final MultiTypeAdapter adapter;
    public final TitleViewHolder holder;
    public final MovieCreditModel credit;
    public final int position;

    public CreditFocusListener(MultiTypeAdapter adapter, TitleViewHolder holder, MovieCreditModel credit, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.credit = credit;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // A focused poster is scaled to 1.0 and the others to 0.95, so the focused one stands out
        // by about 5%.
        if (hasFocus) {
            this.holder.icon.setScaleX(1.0f);
            this.holder.icon.setScaleY(1.0f);
            // Selecting the title lets a marquee title scroll while the row has focus.
            this.holder.title.setSelected(true);
            this.holder.icon.setBackgroundResource(R.drawable.bg_poster_focused);
            // Returning here keeps the idle styling below from overwriting the focused styling.
            return;
        }
        this.holder.icon.setScaleX(0.95f);
        this.holder.icon.setScaleY(0.95f);
        this.holder.title.setSelected(false);
        this.holder.icon.setBackgroundResource(R.drawable.bg_poster_idle);
    }
}
