/*
 * Home tab that shows category rows with a section title, detail fields and a backdrop above them.
 * Its categories are the entry at index 1 of the VOD list and of the series list, each added only
 * when that list has more than two entries and the category has items. Categories are collected in
 * onCreate and again in each onResume, which also posts a DelayedTask on the main looper and warns
 * the user when there is nothing to show. onPause cancels that task and saves the selected row and
 * column, and onResume then restores them through a delayed scroll.
 */
package app.ui.home;

import cydarex.fourkplayer.R;
import tasks.DelayedTask;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.fragments.ChannelSelectCallback;

import cydarex.fourkplayer.app.MyApp;
import cydarex.fourkplayer.databinding.HomeBinding;
import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.pages.MainActivity;

import app.selection.SelectionCallback;

import app.base.BaseFragment;
import app.base.CategoryType;

import io.realm.RealmResults;

import data.ContentRepository;
import data.DataLoader;

import java.util.ArrayList;

import tasks.DelayedRunnable;

public class HomeFragment extends BaseFragment {
    public MainActivity activity;
    public HomeBinding binding;
    /**
     * The position is captured in onPause. A savedRow of -1 makes refreshLabels fall back to
     * selectedRow.
     */
    public int savedColumn = 0;
    public int savedRow = 0;
    /**
     * Posted on resume and removed on pause or before the next post, so at most one copy is queued
     * on this fragment's handler.
     */
    public DelayedTask refreshTask;
    public ArrayList posterUrls = new ArrayList();
    public Runnable updateTask;
    public String label = "";
    public CategoryAdapter adapter;
    public ArrayList categories = new ArrayList();
    /**
     * Current focus position, read by handleKeyEvent, requestInitialFocus and onPause.
     */
    public int selectedColumn = 0;
    public int selectedRow = 0;
    public Handler handler;

    /** The main screen sets activity when it creates the tab; a tab the system recreated takes it here. */
    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        if (this.activity == null && context instanceof MainActivity) {
            this.activity = (MainActivity) context;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Handler handler = this.handler;
        // Removing the pending task keeps it from running while the tab is paused.
        if (handler != null && this.refreshTask != null) {
            handler.removeCallbacks(this.refreshTask);
        }
        this.savedRow = this.selectedRow;
        this.savedColumn = this.selectedColumn;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Handler handler = this.handler;
        // The old handler's task is removed before a new handler and task replace them, so
        // repeated resumes don't stack posts.
        if (handler != null && this.refreshTask != null) {
            handler.removeCallbacks(this.refreshTask);
        }
        this.handler = new Handler(Looper.getMainLooper());
        DelayedTask delayedTask = new DelayedTask(23, this);
        this.refreshTask = delayedTask;
        this.handler.post(delayedTask);
        // Categories are recollected, and the adapter is given the same list so rows and titles agree.
        this.categories = collectCategories();
        if (this.adapter != null) {
            this.adapter.categories = this.categories;
            this.adapter.notifyDataSetChanged();
        }
        // Items are summed across all categories. For example, rows with 3 and 0 items give 3, and
        // no toast is shown.
        int itemCount = 0;
        for (Object category : this.categories) {
            itemCount += fetchCategoryItems((CategoryModel) category).size();
        }
        // Nothing to show: tell the user and let the activity react
        if (this.categories.isEmpty() || itemCount <= 0) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(getContext(), this.labels.getNo_movies(), 0).show();
            MainActivity mainActivity = this.activity;
            if (mainActivity != null) {
                mainActivity.onNoContent(this.fragmentTag, null);
            }
        }
        refreshLabels();
        scrollToSelection(this.savedRow, this.savedColumn);
    }

    // True when up/down would move focus past the first or last row
    @Override
    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        // Only key-down events (action 0) are handled, so key-up always yields false.
        if (keyEvent.getAction() != 0) {
            return false;
        }
        // Key code 19 is DPAD_UP, which reports true only on the first row.
        if (keyEvent.getKeyCode() == 19) {
            return this.selectedRow == 0;
        }
        // Key code 20 is DPAD_DOWN, which reports true only on the last row. With no categories
        // the target is -1.
        if (keyEvent.getKeyCode() == 20) {
            return this.selectedRow == this.categories.size() - 1;
        }
        return false;
    }

    @Override
    public final boolean requestInitialFocus() {
        return scrollToSelection(this.selectedRow, this.selectedColumn);
    }

    @Override
    public final void refreshLabels() {
        this.labels = DataLoader.loadWords(getContext());
        // A savedRow of -1 means no saved position, so the title follows the live selection.
        updateTitle(this.savedRow == -1 ? this.selectedRow : this.savedRow);
    }

    public final RealmResults fetchCategoryItems(CategoryModel categoryModel) {
        // The choice is made by enum ordinal: 1 queries movies, 2 queries series, and every other
        // ordinal queries channels. Each call passes an empty string, the category-name preference
        // and 1.
        int iOrdinal = categoryModel.getType().ordinal();
        if (iOrdinal == 1) {
            return ContentRepository.getInstance(getContext())
                    .getMoviesByCategory(categoryModel, "", preferences.usesCategoryNames(), 1);
        }
        if (iOrdinal != 2) {
            return ContentRepository.getInstance(getContext())
                    .getChannels(categoryModel, "", preferences.usesCategoryNames(), 1, false);
        }
        return ContentRepository.getInstance(getContext())
                .getSeries(categoryModel, "", preferences.usesCategoryNames(), 1);
    }

    public final ArrayList collectCategories() {
        ArrayList arrayList = new ArrayList();
        // The size check guards get(1). For example, a VOD list of three adds its second entry
        // when that category has items, so at most two categories result.
        if (MyApp.vodCategories.size() > 2 && !fetchCategoryItems((CategoryModel) MyApp.vodCategories.get(1)).isEmpty()) {
            arrayList.add((CategoryModel) MyApp.vodCategories.get(1));
        }
        if (MyApp.seriesCategories.size() > 2 && !fetchCategoryItems((CategoryModel) MyApp.seriesCategories.get(1)).isEmpty()) {
            arrayList.add((CategoryModel) MyApp.seriesCategories.get(1));
        }
        return arrayList;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // A binding kept from an earlier call is reused, so the adapter and the result listener
        // are set up only once per fragment instance.
        if (this.binding != null) {
            return this.binding.r;
        }
        this.binding = (HomeBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater, 2131624013, viewGroup, false);
        this.binding.categoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, getContext(),
                this.categories,
                new ChannelSelectCallback(2, this),
                new SelectionCallback(1, this),
                new BooleanNoOpCallback());
        this.adapter = categoryAdapter;
        this.binding.categoryList.setAdapter(categoryAdapter);
        // Results posted under "refresh" to the parent fragment manager reach a MultiListener
        // bound to this fragment, for as long as this fragment's lifecycle allows.
        getParentFragmentManager().setFragmentResultListener("refresh", this, new app.dispatch.MultiListener(8, this));
        return this.binding.r;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            this.fragmentTag = arguments.getString("tag");
        }
        // Filled here so the adapter made in onCreateView starts with this list.
        this.categories = collectCategories();
    }

    public final boolean scrollToSelection(int position, int index) {
        // A -1 in either coordinate means there is no position. A row past the end is reset to 0,
        // so row 5 with 2 categories scrolls to row 0.
        if (position == -1 || index == -1) {
            return false;
        }
        if (this.categories.size() <= position) {
            position = 0;
        }
        // The column is wrapped in a one-element array and handed to a DelayedRunnable posted 100
        // ms later. The result tells whether posting succeeded, and it is false before a view
        // exists.
        int[] columnRef = {index};
        if (this.binding == null) {
            return false;
        }
        return this.binding.categoryList.postDelayed(new DelayedRunnable(this, position, columnRef, 2), 100L);
    }

    public final void updateTitle(int index) {
        String channels;
        // An index past the list leaves the title as it was. Otherwise the title is the latest
        // label, a space, and the lowercased label for channels, movies or series.
        if (index < this.categories.size()) {
            CategoryModel categoryModel = (CategoryModel) this.categories.get(index);
            if (categoryModel.getType() == CategoryType.LIVE) {
                channels = this.labels.getChannels();
            } else {
                channels = categoryModel.getType() == CategoryType.VOD
                        ? this.labels.getMovies()
                        : this.labels.getSeries();
            }
            this.binding.sectionTitle.setText(this.labels.getLatest() + " " + channels.toLowerCase());
        }
    }

    public final void setPosterUrls(ArrayList urls) {
        this.posterUrls = urls;
        // Without a context the URLs are still stored, but no image is loaded.
        if (getContext() == null) {
            return;
        }
        // Only the first URL becomes the backdrop, and an empty list shows the default drawable.
        if (!urls.isEmpty()) {
            com.bumptech.glide.Glide.with(getContext()).load((String) urls.get(0)).into(this.binding.backdropImage);
        } else {
            this.binding.backdropImage.setImageResource(R.drawable.default_backdrop);
        }
    }
}
