/*
 * Binds CategoryModel rows that each show a name, a count and an indicator, with one row styled as
 * selected. The count is the size of a ContentRepository query made on every bind, over movies or
 * series depending on favoritesOnly, with liveFilter passed through. Focus on a row goes to
 * FocusDispatcher kind 8, which passes the focused CategoryModel, its position and Boolean.FALSE
 * to listener; a click goes to ClickDispatcher kind 11. selectedIndex is only read at bind time,
 * so after it changes the affected rows must be rebound before their styling follows.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cydarex.fourkplayer.models.CategoryModel;

import app.functions.ThreeArgCallback;

import com.google.android.gms.internal.play_billing.w1_2;

import data.ContentRepository;

import java.util.ArrayList;

import v1.W_2;
import v1.x_2;

public final class CategoryAdapter extends x_2 {
    public final Context context;
    public final ThreeArgCallback listener;
    public ArrayList<CategoryModel> items;
    /**
     * Position drawn as selected, matched by plain equality in onBindViewHolder, so any value
     * outside 0 to size-1 leaves every row unselected.
     */
    public int selectedIndex;
    /**
     * When true, row counts come from getMoviesByCategory; when false, from getSeries.
     */
    public final boolean favoritesOnly;
    public final boolean liveFilter;

    public CategoryAdapter(Context context, ArrayList<CategoryModel> items, int selectedIndex, boolean liveFilter, boolean favoritesOnly, ThreeArgCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
        this.favoritesOnly = favoritesOnly;
        this.liveFilter = liveFilter;
    }

    @Override
    public final void onBindViewHolder(W_2 recyclerViewHolder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) recyclerViewHolder;
        CategoryModel categoryModel = this.items.get(position);
        categoryViewHolder.title.setText(categoryModel.getName());
        if (this.favoritesOnly) {
            // The count is the size of a full repository result computed again on every bind, with
            // an empty string and 0 passed as the other arguments.
            categoryViewHolder.count.setText("" + ContentRepository.getInstance(this.context).getMoviesByCategory(categoryModel, "", this.liveFilter, 0).size());
        } else {
            categoryViewHolder.count.setText("" + ContentRepository.getInstance(this.context).getSeries(categoryModel, "", this.liveFilter, 0).size());
        }
        categoryViewHolder.itemView.setOnFocusChangeListener(new FocusDispatcher(this, categoryModel, position, categoryViewHolder, 8));
        categoryViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, position, categoryModel, 11));
        // Both branches set the title color, the count color and the indicator visibility (0 is
        // VISIBLE, 8 is GONE), so a reused holder never keeps the styling of the position it
        // showed before.
        if (this.selectedIndex == position) {
            categoryViewHolder.title.setTextColor(this.context.getResources().getColor(2131100556));
            categoryViewHolder.count.setTextColor(this.context.getResources().getColor(2131100556));
            categoryViewHolder.indicator.setVisibility(0);
            return;
        }
        categoryViewHolder.title.setTextColor(this.context.getResources().getColor(2131100562));
        categoryViewHolder.count.setTextColor(this.context.getResources().getColor(2131100562));
        categoryViewHolder.indicator.setVisibility(8);
    }

    @Override
    public final W_2 onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CategoryViewHolder(w1_2.b(viewGroup, 2131624045, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        // A null list is reported as zero rows instead of failing.
        ArrayList<CategoryModel> arrayList = this.items;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }
}
