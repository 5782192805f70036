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

import android.view.LayoutInflater;

import app.selection.SelectionCallback;

import io.realm.RealmResults;

import data.DataLoader;

import java.util.ArrayList;


/**
 * Outer vertical list: one horizontal poster row per category in categories.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {
    public final HomeFragment fragment;
    public final Context context;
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

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        LiveRowViewHolder liveRowViewHolder = (LiveRowViewHolder) recyclerViewHolder;
        CategoryModel categoryModel = (CategoryModel) this.categories.get(i);
        // Items are queried again on each bind, so a row reflects current repository contents.
        RealmResults categoryItems = this.fragment.fetchCategoryItems(categoryModel);
        // TV devices keep focus across layout and do not wrap; other devices get a plain
        // horizontal layout manager.
        if (DataLoader.isTv(this.context)) {
            liveRowViewHolder.gridView.setLoop(false);
            liveRowViewHolder.gridView.setPreserveFocusAfterLayout(true);
        } else {
            liveRowViewHolder.gridView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        }
        RecyclerView recyclerView = liveRowViewHolder.gridView;
        // Fresh callbacks per bind carry this row's index i.
        CategoryItemCallback categoryItemCallback = new CategoryItemCallback(this, i);
        CategoryCallbacks categoryCallbacks = new CategoryCallbacks(this, 0);
        CategoryCallbacks categoryCallbacks2 = new CategoryCallbacks(this, 1);
        PosterAdapter posterAdapter = new PosterAdapter();
        posterAdapter.items = categoryItems;
        posterAdapter.clickCallback = categoryItemCallback;
        posterAdapter.rowIndex = i;
        posterAdapter.selectCallback = categoryCallbacks;
        posterAdapter.focusCallback = categoryCallbacks2;
        recyclerView.setAdapter(posterAdapter);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(2131624042, viewGroup, false);
        LiveRowViewHolder liveRowViewHolder = new LiveRowViewHolder(rowView);
        liveRowViewHolder.gridView = (LiveHorizontalGridView) rowView.findViewById(2131427853);
        ConstraintLayout constraintLayout = (ConstraintLayout) rowView.findViewById(2131427868);
        return liveRowViewHolder;
    }
}
