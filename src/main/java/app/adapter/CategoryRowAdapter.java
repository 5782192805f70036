/*
 * Shows CategoryModel names from the caller's list, marking the row at selectedIndex with the
 * selected colour and a visible indicator, while the count view stays hidden. Each bind attaches
 * fresh focus and click dispatchers that carry this adapter, the row's position and its category.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import v1.W_2;
import v1.x_2;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.CategoryModel;

import java.util.List;

import app.functions.ThreeArgCallback;

/**
 * Live TV category list: the name per row, the row at selectedIndex marked. A click selects the
 * row and reports it (ClickDispatcher kind 7); focus reports it with FALSE (FocusDispatcher kind 4).
 */
public final class CategoryRowAdapter extends x_2 {
    public final Context context;
    public List<CategoryModel> items;
    /**
     * A value outside 0..size-1 marks no row.
     */
    public int selectedIndex;
    public final ThreeArgCallback listener;

    public CategoryRowAdapter(Context context, List<CategoryModel> items, int selectedIndex, ThreeArgCallback listener) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // A null list shows no rows instead of failing.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final W_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_count, parent, false));
    }

    @Override
    public final void onBindViewHolder(W_2 viewHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        CategoryModel category = this.items.get(position);
        holder.title.setText(category.getName());
        // Hidden on every bind, so a recycled row never shows a count.
        holder.count.setVisibility(View.GONE);
        holder.itemView.setOnFocusChangeListener(new FocusDispatcher(this, holder, position, category, 4));
        holder.itemView.setOnClickListener(new ClickDispatcher(this, position, category, 7));
        boolean selected = position == this.selectedIndex;
        // Colour and indicator are set in both the selected and idle cases, so a recycled row that
        // was selected loses its mark.
        holder.title.setTextColor(this.context.getResources().getColor(selected ? R.color.selected : R.color.unselected));
        holder.indicator.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
