/*
 * Builds one horizontal row per category. Each row's items are fetched through the HomeFragment
 * and handed to a new PosterAdapter. That adapter's click, select and focus events are routed
 * through a CategoryItemCallback and two CategoryCallbacks, back into the callbacks this adapter
 * was built with. The categories list is shared with HomeFragment, which replaces this field and
 * calls notifyDataSetChanged when it recollects the categories.
 */
package app.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.ChannelSelectCallback;

import cydarex.fourkplayer.base.view.LiveHorizontalGridView;
import cydarex.fourkplayer.models.CategoryModel;

import com.google.android.gms.internal.play_billing.w1_2;

import app.selection.SelectionCallback;

import io.realm.RealmResults;

import data.DataLoader;

import java.util.ArrayList;

import v1.W_2;
import v1.x_2;

public final class CategoryAdapter extends x_2 {
    public final HomeFragment fragment;
    public final Context context;
    /**
     * HomeFragment.onResume assigns this field, so the fragment and the adapter hold the same
     * list; both the row count and each bind read it.
     */
    public ArrayList categories;
    public final ChannelSelectCallback itemLoader;
    public final BooleanNoOpCallback itemCallback;
    public final SelectionCallback selectionCallback;

    public CategoryAdapter(HomeFragment fragment, Context context, ArrayList arrayList, ChannelSelectCallback channelSelectCallback, SelectionCallback selectionCallback, BooleanNoOpCallback booleanNoOpCallback) {
        this.fragment = fragment;
        this.context = context;
        this.categories = arrayList;
        this.itemLoader = channelSelectCallback;
        this.selectionCallback = selectionCallback;
        this.itemCallback = booleanNoOpCallback;
    }

    /**
     * The row count equals the category count, so an empty list gives no rows.
     */
    @Override
    public final int a() {
        return this.categories.size();
    }

    @Override
    public final void g(W_2 recyclerViewHolder, int i) {
        // The row index i picks the category, and the same index is later stamped into the click
        // callback and the poster adapter.
        LiveRowViewHolder liveRowViewHolder = (LiveRowViewHolder) recyclerViewHolder;
        CategoryModel categoryModel = (CategoryModel) this.categories.get(i);
        // Items are queried again on every bind, keyed by the category's type in
        // HomeFragment.fetchCategoryItems.
        RealmResults categoryItems = this.fragment.fetchCategoryItems(categoryModel);
        // TV devices keep the grid's own layout, with looping off and focus kept across layout
        // passes. Other devices get a left-to-right horizontal LinearLayoutManager.
        if (DataLoader.isTv(this.context)) {
            liveRowViewHolder.gridView.setLoop(false);
            liveRowViewHolder.gridView.setPreserveFocusAfterLayout(true);
        } else {
            liveRowViewHolder.gridView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        }
        RecyclerView recyclerView = liveRowViewHolder.gridView;
        // Kind 0 forwards selection to selectionCallback. Kind 1 only reaches the no-op item
        // callback. The click callback remembers row i.
        CategoryItemCallback categoryItemCallback = new CategoryItemCallback(this, i);
        CategoryCallbacks categoryCallbacks = new CategoryCallbacks(this, 0);
        CategoryCallbacks categoryCallbacks2 = new CategoryCallbacks(this, 1);
        // A new PosterAdapter is created on each bind, and its fields are filled directly before
        // it is attached to the row.
        PosterAdapter posterAdapter = new PosterAdapter();
        posterAdapter.items = categoryItems;
        posterAdapter.clickCallback = categoryItemCallback;
        posterAdapter.rowIndex = i;
        posterAdapter.selectCallback = categoryCallbacks;
        posterAdapter.focusCallback = categoryCallbacks2;
        recyclerView.setAdapter(posterAdapter);
    }

    /**
     * Creates the row holder and stores its grid view, which the bind step then configures.
     */
    @Override
    public final W_2 h(ViewGroup viewGroup, int i) {
        View rowView = w1_2.b(viewGroup, 2131624042, viewGroup, false);
        LiveRowViewHolder liveRowViewHolder = new LiveRowViewHolder(rowView);
        liveRowViewHolder.gridView = (LiveHorizontalGridView) rowView.findViewById(2131427853);
        ConstraintLayout constraintLayout = (ConstraintLayout) rowView.findViewById(2131427868);
        return liveRowViewHolder;
    }
}
