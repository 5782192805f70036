/*
 * Runs the series browser tab: a category list, a five-column series grid, a sort spinner and a
 * details panel with a backdrop image. onCreateView calls loadCategories, which picks a starting
 * category. loadSeries then queries ContentRepository for that category and requests server info
 * for the first series, passing a SelectionCallback. Category index, sort order, the current
 * RealmResults and the saved list positions are shared by the query, adapter-swap and key-handling
 * methods. Categories and series are looked up on each call, so loadCategories must run before
 * updateSeriesList indexes into categories.
 */
package app.series.ui;

import cydarex.fourkplayer.R;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.CategoryAdapter;
import app.adapter.ContentAdapter;
import app.adapter.StringListAdapter;
import app.player.SettingsClickHandler;
import app.media.tracks.MultiCallback;
import app.playback.InfoResponseCallback;
import app.playback.PlaybackTask;
import app.util.AppHelper;

import app.base.BaseFragment;

import cydarex.fourkplayer.app.MyApp;
import cydarex.fourkplayer.databinding.LayoutBindingBase;
import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.models.InfoSerie;
import cydarex.fourkplayer.models.SeriesModel;
import cydarex.fourkplayer.pages.MainActivity;

import com.bumptech.glide.Glide;

import app.functions.OneArgCallback;

import tasks.DelayedTask;

import io.realm.RealmResults;

import data.ContentRepository;
import data.DataLoader;

import java.util.ArrayList;

import listeners.SortOrderListener;

import api.ApiClient;

import app.selection.SelectionCallback;

import tasks.DelayedRunnable;

public class SeriesBrowseFragment extends BaseFragment {
    /**
     * Static, so it outlives the fragment; onResume compares its size with MyApp.seriesCategories to
     * decide whether the categories must be reloaded.
     */
    public static ArrayList<CategoryModel> allSeries = new ArrayList<>();
    public DelayedTask focusHelper;
    public Handler handler;
    public ArrayList<String> seriesItems;
    public ArrayList<CategoryModel> categories;
    public CategoryAdapter categoryAdapter;
    public ContentAdapter seriesAdapter;
    /**
     * Stays null until updateSeriesList first runs; the series adapter is built from it afterwards
     * and swapped to each new query result.
     */
    public RealmResults<SeriesModel> seriesList = null;
    public ArrayList<String> backdropUrls;
    /**
     * Final and empty, so every series query in this class runs unfiltered.
     */
    public final String filterText = "";
    public String currentBackdrop = "";
    /**
     * Index into categories of the category whose series fill the grid.
     */
    public int categoryIndex;
    public int seriesIndex;
    /**
     * Sort option passed to the repository; onCreateView sets it from the "series_order"
     * preference.
     */
    public int seriesOrder;
    /**
     * Positions read and moved by the rewind and fast-forward jumps in handleKeyEvent.
     */
    public int categoryPosition;
    public int seriesPosition;
    /**
     * Which list gets its selection restored by requestInitialFocus: -1 none, 0 the category grid,
     * 1 the series grid.
     */
    public int focusedList;
    public LayoutBindingBase binding;
    public MainActivity mainActivity;
    /**
     * Saved selection per list, indexed by focusedList; -1 means nothing to restore.
     */
    public final int[] selectedPositions = {-1, -1};

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one hides the view instead of showing
     * a blank line.
     */
    public static void setTextOrHide(TextView tv, String str) {
        if (!TextUtils.isEmpty(str)) {
            tv.setText(str);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    public SeriesBrowseFragment() {
        this.categories = new ArrayList<>();
        this.categoryIndex = 0;
        this.seriesIndex = 0;
        this.seriesItems = new ArrayList<>();
        this.seriesOrder = 0;
        this.categoryPosition = 0;
        this.seriesPosition = 0;
        this.focusedList = -1;
        this.backdropUrls = new ArrayList<>();
        this.currentBackdrop = "";
    }

    /**
     * Blocking focus on both grids and their children keeps D-pad navigation out of this tab while
     * it is paused; onResume undoes it.
     */
    @Override
    public final void onPause() {
        super.onPause();
        binding.seriesGrid.setFocusable(false);
        binding.seriesGrid.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        binding.categoryGrid.setFocusable(false);
        binding.categoryGrid.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // refreshCategories stores the very list MyApp.seriesCategories refers to, so the sizes
        // differ only when that field has since been pointed at a different list.
        if (allSeries.size() != MyApp.seriesCategories.size()) {
            loadCategories();
        }
        this.categoryAdapter.e(0);
        this.categoryAdapter.e(2);
        binding.seriesGrid.setFocusable(true);
        binding.seriesGrid.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        binding.categoryGrid.setFocusable(true);
        binding.categoryGrid.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        requestInitialFocus();
    }

    /**
     * Handles only key-down events and returns true when it moved focus itself, which consumes the
     * event; false leaves the key to default focus search.
     */
    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode != 19) {
                if (keyCode != 20) {
                    if (keyCode != 21) {
                        if (keyCode != 22) {
                            // Rewind and fast-forward jump ten rows in the focused list
                            if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                                if (!binding.categoryGrid.hasFocus() ) {
                                    // Jumps back only from position 11 or higher, e.g. 15 goes to
                                    // 5, while position 10 stays put.
                                    if (binding.seriesGrid.hasFocus() && this.seriesPosition > 10) {
                                        int position = this.seriesPosition - 10;
                                        this.seriesPosition = position;
                                        this.binding.seriesGrid.setSelectedPosition(position);
                                    }
                                } else if (this.categoryPosition > 10) {
                                    int position = this.categoryPosition - 10;
                                    this.categoryPosition = position;
                                    this.binding.categoryGrid.setSelectedPosition(position);
                                }
                            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                                if (!binding.categoryGrid.hasFocus() ) {
                                    // With 30 series, position 18 jumps to 28, but 19 does not
                                    // move because it is not below 30 - 11 = 19.
                                    if (binding.seriesGrid.hasFocus() && this.seriesPosition < this.seriesList.size() - 11) {
                                        int position = this.seriesPosition + 10;
                                        this.seriesPosition = position;
                                        this.binding.seriesGrid.setSelectedPosition(position);
                                    }
                                } else if (this.categoryPosition < this.categories.size() - 11) {
                                    int position = this.categoryPosition + 10;
                                    this.categoryPosition = position;
                                    this.binding.categoryGrid.setSelectedPosition(position);
                                }
                            }
                        } else {
                            // D-pad right (22) from the category list: goes to the grid when it
                            // has items, otherwise to the spinner, so focus never lands on an
                            // empty grid.
                            if (binding.categoryGrid.hasFocus()) {
                                if (binding.seriesGrid.getAdapter().getItemCount() > 0) {
                                    binding.seriesGrid.requestFocus();
                                } else {
                                   binding.sortSpinner.requestFocus();
                                }
                                return true;
                            }
                        }
                    } else if ((binding.seriesGrid.hasFocus() && this.seriesPosition % 5 == 0) || binding.sortSpinner.hasFocus()) {
                        binding.categoryGrid.requestFocus();
                        return true;
                    }
                } else if (binding.sortSpinner.hasFocus()) {
                    binding.seriesGrid.requestFocus();
                    return true;
                }
            } else if (binding.seriesGrid.hasFocus() && this.seriesPosition < 5) {
                binding.sortSpinner.requestFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Restores the saved selection of the list named by focusedList; returns true only when a
     * restore was scheduled.
     */
    @Override
    public final boolean requestInitialFocus() {
        int i = this.focusedList;
        if (i != -1) {
            int position = this.selectedPositions[i];
            if (position != -1) {
                View child = null;
                if (i != 0) {
                    if (i == 1) {
                        child = this.binding.seriesGrid;
                    }
                } else {
                    child = this.binding.categoryGrid;
                }
                // The restore runs 100 ms later on the chosen list, not at once.
                child.postDelayed(new DelayedRunnable(this, child, position, 6), 100L);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void refreshLabels() {
        // Reloads the localized word set so the title follows the current language.
        this.labels = DataLoader.loadWords(getContext());
        binding.titleText.setText(labels.getSeries());
    }

    /**
     * Asynchronous request for one series' details, authenticated with the stored server URL,
     * username and password; the result reaches callback through InfoResponseCallback.
     */
    public final void fetchSeriesInfo(String seriesId, OneArgCallback callback) {
        try {
            ApiClient.create(preferences.getServerUrl())
                    .getSeriesInfo(preferences.getUsername(), preferences.getPassword(), seriesId)
                    .enqueue(new InfoResponseCallback(callback, 1));
        } catch (Exception e) {
            // An exception thrown while building or enqueuing the call reaches the caller as a
            // synchronous null, so callbacks must accept null.
            callback.invoke(null);
        }
    }

    /**
     * Refreshes the categories, then selects the first category after index 0 that has any series
     * and loads its series.
     */
    public final void loadCategories() {
        refreshCategories();
        int firstWithSeries = 0;
        // Starts at 1, so index 0 is never tested; with [A, B, C] where B is empty and C is not,
        // categoryIndex becomes 2, and if none from 1 up has series it stays 0.
        for (int i = 1; i < this.categories.size(); i++) {
            if (!ContentRepository.getInstance(getContext()).getSeries(this.categories.get(i), "", preferences.usesCategoryNames(), 0).isEmpty()) {
                firstWithSeries = i;
                break;
            }
        }
        this.categoryIndex = firstWithSeries;
        loadSeries();
    }

    /**
     * Fills the details panel; series null only resets the backdrop and hides the loading view.
     */
    public final void showSeriesDetails(InfoSerie info, SeriesModel series) {
        ArrayList<String> images = new ArrayList<>();
        if (series != null) {
            if (info != null) {
                images.addAll(info.getInfo().getBackdrop_path());
            }
            // Backdrop priority: server backdrop list, then the series image, then the stream
            // icon, then the default drawable.
            if (images.isEmpty()) {
                if (series.getImage() != null && !series.getImage().isEmpty()) {
                    images.add(series.getImage());
                } else if (series.getStream_icon() != null && !series.getStream_icon().isEmpty()) {
                    images.add(series.getStream_icon());
                }
            }
        }
        backdropUrls = images;
        // Glide needs a context, so a detached fragment skips the image but still updates the text
        // fields.
        if (getContext() !=null){
            if (!images.isEmpty()) {
                Glide.with(getContext()).load(images.get(0)).into(binding.backdropImage);
            } else {
                binding.backdropImage.setImageResource(R.drawable.default_backdrop);
            }
        }

        binding.loadingView.setVisibility(View.GONE);
        if (series == null) {
            return;
        }
        // Shown again after an empty category hid it (loadSeries).
        binding.detailsLayout.setVisibility(View.VISIBLE);
        if (series.isIs_favorite()) {
            binding.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            binding.favoriteIcon.setVisibility(View.GONE);
        }
        binding.nameText.setText(series.getName());
        binding.plotText.setText(series.getPlot());
        if (series.getGenre().isEmpty()) {
            binding.genreLayout.setVisibility(View.GONE);
        } else {
            binding.genreLayout.setVisibility(View.VISIBLE);
            binding.genreText.setText(series.getGenre());
        }

        // Keeps only the year with a bullet, e.g. "2019-05-10" becomes "2019 •"; an empty date
        // splits to [""] and shows nothing.
        binding.yearText.setText(series.getReleaseDate() != null && !series.getReleaseDate().split("-")[0].isEmpty()
                ? series.getReleaseDate().split("-")[0] + " \u2022" : "");
        // With season data, the season count is formatted by AppHelper.formatCount; without it the
        // text reads "1 Season".
        if (info != null && info.getSeasons() != null && !info.getSeasons().isEmpty()) {
            binding.seasonsText.setVisibility(View.VISIBLE);
            binding.seasonsText.setText(AppHelper.formatCount(info.getSeasons().size()));
        } else {
           binding.seasonsText.setVisibility(View.VISIBLE);
           binding.seasonsText.setText("1 Season");
        }
        binding.qualityText.setText("HD");
        // Optional fields go through setTextOrHide, so missing values hide their views instead of
        // leaving gaps.
        setTextOrHide( binding.ageText, series.getAge());
        setTextOrHide( binding.ratingText , String.valueOf(series.getRating()));
        setTextOrHide(binding.castText, series.getCast());
        setTextOrHide( binding.directorText, series.getDirector());
    }

    /**
     * Reloads categories from the app-wide list and pushes them into the category adapter if it
     * exists.
     */
    public final void refreshCategories() {
        allSeries = (ArrayList<CategoryModel>) MyApp.seriesCategories;
        // A separate copy, so changes to categories do not touch the shared MyApp list.
        this.categories = new ArrayList<>(allSeries);
        CategoryAdapter categoryAdapter = this.categoryAdapter;
        if (categoryAdapter != null) {
            categoryAdapter.items = this.categories;
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Queries the current category, then either requests details for the first series and selects
     * it, or clears the details panel.
     */
    public final void loadSeries() {
        updateSeriesList();
        if (!this.seriesList.isEmpty()) {
            fetchSeriesInfo(this.seriesList.get(0).getSeries_id(), new SelectionCallback(5, this));
            binding.seriesGrid.setSelectedPosition(0);
        } else {
            // Empty category: every detail field is blanked and the panel hidden;
            // showSeriesDetails makes it visible again.
            binding.backdropImage.setImageResource(R.drawable.default_backdrop);
            binding.loadingView.setVisibility(View.GONE);
            binding.nameText.setText("");
            binding.plotText.setText("");
            binding.genreLayout.setVisibility(View.GONE);
            binding.yearText.setText("");
            binding.qualityText.setText("");
            binding.seasonsText.setText("");
            binding.ageText.setText("");
            binding.ratingText.setText("");
            binding.castText.setText("");
            binding.directorText.setText("");
            binding.detailsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the series query for categoryIndex with the current filter, name mode and sort order,
     * then swaps the adapter's data.
     */
    public final void updateSeriesList() {
        RealmResults<SeriesModel> results = ContentRepository.getInstance(getContext()).getSeries(this.categories.get(this.categoryIndex), this.filterText, preferences.usesCategoryNames(), this.seriesOrder);
        this.seriesList = results;
        ContentAdapter contentAdapter = this.seriesAdapter;
        if (contentAdapter != null) {
            // Swap the adapter data, moving the change listener to the new results
            if (contentAdapter.autoUpdate) {
                // The old results lose the listener only while they are still valid; listener
                // moves happen only when the adapter auto-updates.
                if (contentAdapter.isDataValid()) {
                    contentAdapter.removeListener(contentAdapter.data);
                }
                contentAdapter.addListener(results);
            }
            contentAdapter.data = results;
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The main screen hosts the tab; it is kept for the focus flag the lists set.
     */
    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            this.mainActivity = (MainActivity) context;
        }
    }

    /**
     * Reads the tab tag from the arguments when they are present.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.fragmentTag = getArguments().getString("tag");
        }
    }

    /**
     * Builds the tab view once; the lists, adapters and spinner are wired in an order where each
     * step uses state set by the step before it.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A later call returns the existing view, keeping adapters and selection instead of
        // inflating again.
        if (binding != null) {
            return binding.r;
        }
        binding = LayoutBindingBase.inflate(inflater, container, false);
        refreshLabels();
        // TV grids take their column count directly; other devices get a linear category list and
        // a five-column grid layout manager, matching the five-column math in handleKeyEvent.
        if (DataLoader.isTv(getContext())) {
            binding.categoryGrid.setNumColumns(1);
            binding.categoryGrid.setLoop(false);
            binding.categoryGrid.setPreserveFocusAfterLayout(true);

            binding.seriesGrid.setNumColumns(5);
            binding.seriesGrid.setLoop(false);
            binding.seriesGrid.setPreserveFocusAfterLayout(true);
        } else {
            binding.categoryGrid.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.seriesGrid.setLayoutManager(new GridLayoutManager(getContext(), 5));
        }
        // Runs before the adapters are built, so categoryIndex and seriesList are already set when
        // the constructors take them.
        loadCategories();
        this.categoryAdapter = new CategoryAdapter(getContext(), this.categories, this.categoryIndex, preferences.usesCategoryNames(), false, new SettingsClickHandler(7,this));
        binding.categoryGrid.setAdapter(this.categoryAdapter);
        binding.categoryGrid.setSelectedPosition(this.categoryIndex);
        binding.categoryGrid.requestFocus();
        ContentAdapter seriesAdapter = new ContentAdapter(this.seriesList, 0);
        this.seriesAdapter = seriesAdapter;
        seriesAdapter.focusedPosition = -1;
        seriesAdapter.context = getContext();
        this.seriesAdapter.owner = new MultiCallback(17, this);
        binding.seriesGrid.setAdapter(this.seriesAdapter);
        this.seriesItems = DataLoader.getSortOptions(labels);
        // Default sort index is 1 when nothing is saved; the spinner shows it, and
        // SortOrderListener reacts to later selections.
        this.seriesOrder = ((SharedPreferences) preferences.preferences).getInt("series_order", 1);
        binding.sortSpinner.setAdapter(new StringListAdapter(getContext(), seriesItems));
        binding.sortSpinner.setSelection(this.seriesOrder);
        binding.sortSpinner.setOnItemSelectedListener(new SortOrderListener(2, this));
        // The PlaybackTask is posted to the main looper, so it runs after this view is returned.
        handler = new Handler(Looper.getMainLooper());
        handler.post(new PlaybackTask(4, this));
        return binding.r;
    }
}
