/*
 * Serves three list shapes from one untyped items field and switches on kind when counting,
 * creating and binding, so kind and the type of items must agree for the casts to succeed. Kind 2
 * inflates a colour swatch with a check mark. Other kinds inflate a text row labelled with the
 * model's name for kind 0 and the item's string form otherwise. Clicks go through
 * ItemClickListener with a kind that tells which list they came from, and only swatches also get a
 * focus listener.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.functions.TwoArgCallback;
import v1.W_2;
import v1.x_2;
import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.LanguageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One-choice list of the dialogs; kind 0 the panel's languages (items a List of LanguageModel),
 * 1 a List of Strings (the player's tracks, the settings dialogs' choices), 2 the subtitle colour
 * grid (items a String[] of colours). The row at selectedIndex is marked; a click goes to listener
 * as (position, TRUE).
 */
public final class LanguageAdapter extends x_2 {
    public final int kind;
    /**
     * A String[] for kind 2, a List otherwise; null gives zero rows.
     */
    public Object items;
    /**
     * Compared with each bound position: text rows take the selected colour, and swatches show the
     * check.
     */
    public int selectedIndex;
    public TwoArgCallback listener;

    /**
     * Leaves items, selectedIndex and listener for the caller to set afterwards; until then
     * selectedIndex is 0.
     */
    public LanguageAdapter(int kind) {
        this.kind = kind;
    }

    /** The track list (kind 1). */
    public LanguageAdapter(ArrayList items, int selectedIndex, TwoArgCallback listener) {
        this.kind = 1;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        if (items == null) {
            return 0;
        }
        return kind == 2 ? ((String[]) items).length : ((List) items).size();
    }

    @Override
    public final W_2 onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (kind) {
            case 2:
                // Views are looked up once here and kept in holder fields, so binding does no
                // lookups.
                ThumbViewHolder swatch = new ThumbViewHolder(inflater.inflate(R.layout.item_color, viewGroup, false));
                swatch.poster = (ImageView) swatch.itemView.findViewById(R.id.color_swatch);
                swatch.badge = (ImageView) swatch.itemView.findViewById(R.id.color_check);
                return swatch;
            default:
                TextViewHolder row = new TextViewHolder(inflater.inflate(R.layout.item_language, viewGroup, false));
                row.title = (TextView) row.itemView.findViewById(R.id.option_label);
                return row;
        }
    }

    @Override
    public final void onBindViewHolder(W_2 viewHolder, int position) {
        boolean selected = position == selectedIndex;
        switch (kind) {
            case 2:
                ThumbViewHolder swatch = (ThumbViewHolder) viewHolder;
                // Each entry must be a colour string that Color.parseColor accepts, such as
                // "#FFFFFF"; any other string throws IllegalArgumentException.
                swatch.poster.setBackgroundColor(Color.parseColor(((String[]) items)[position]));
                // 0 and 8 are View.VISIBLE and View.GONE; both are set, so a recycled swatch loses
                // a stale check.
                swatch.badge.setVisibility(selected ? 0 : 8);
                swatch.itemView.setOnClickListener(new ItemClickListener(this, position, 5));
                swatch.itemView.setOnFocusChangeListener(new FocusChangeListener(this, swatch, position, 4));
                return;
            default:
                TextViewHolder row = (TextViewHolder) viewHolder;
                Object item = ((List) items).get(position);
                // Kind 0 items must be LanguageModel; other kinds accept any object through
                // String.valueOf, so a null item shows "null".
                row.title.setText(kind == 0 ? ((LanguageModel) item).getName() : String.valueOf(item));
                row.title.setTextColor(ContextCompat.getColor(row.itemView.getContext(), selected ? R.color.option_selected : R.color.option_idle));
                // The language list reports through ItemClickListener kind 3, the track list through kind 2.
                row.itemView.setOnClickListener(new ItemClickListener(this, position, kind == 0 ? 3 : 2));
                return;
        }
    }
}
