/*
 * Shows a movie browser: a category list, a five-column movie grid, a sort spinner, and a backdrop
 * with a details panel for one movie. onCreateView builds the views once.
 * selectFirstNonEmptyCategory then loads the categories, picks one that has movies and queries its
 * movies through loadMovies. updateDetails asks the server for the first movie's info, which ends
 * in showMovieDetails. handleKeyEvent moves focus between the list, the grid and the spinner using
 * the grid's five columns. onPause blocks focus in both lists, and onResume unblocks it and
 * restores the saved focus.
 */
package app.playback;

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

import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.CategoryAdapter;
import app.adapter.ContentAdapter;
import app.adapter.StringListAdapter;
import app.media.tracks.MultiCallback;
import app.player.SettingsClickHandler;
import app.util.AppHelper;

import cydarex.fourkplayer.app.MyApp;
import cydarex.fourkplayer.databinding.VodFragmentBinding;
import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.models.MovieInfo;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.pages.MainActivity;

import app.base.BaseFragment;

import io.realm.RealmResults;

import data.ContentRepository;
import data.DataLoader;

import java.util.ArrayList;

import listeners.SortOrderListener;

import tasks.DelayedRunnable;

import api.ApiClient;

import app.functions.OneArgCallback;

import app.selection.SelectionCallback;

import androidx.appcompat.app.AlertDialog;

import tasks.DelayedTask;

/**
 * The fragment is a tab of MainActivity; it opens MovieDetailFragment on top of itself through the
 * parent fragment manager.
 */
public class VodFragment extends BaseFragment {
    /**
     * Static, so it is shared by every instance; refreshMovieList points it at the app's category
     * list, and onResume compares sizes against it.
     */
    public static ArrayList allMovies = new ArrayList();
    public ArrayList backdropUrls;
    public CategoryAdapter categoryAdapter;
    public ArrayList categories;
    /**
     * Index into categories of the category whose movies are shown; loadMovies reads it.
     */
    public int categoryIndex;
    /**
     * Grid position used by the key handling: below 5 means the top row, and a multiple of 5 means
     * the leftmost column.
     */
    public int columnPosition;
    public String emptyText;
    /**
     * Which list focus goes back to: -1 none, 0 the category list, 1 the movie grid; it also
     * indexes savedPositions.
     */
    public int focusedList;
    public int rowPosition;
    public final String searchQuery;
    public final int[] savedPositions;
    /**
     * Sort order passed to the repository query; onCreateView loads it from the "vod_order"
     * preference.
     */
    public int sortIndex;
    public ArrayList sortOptions;
    public MainActivity activity;
    public Handler handler;
    public ContentAdapter movieAdapter;
    /**
     * Results of the current category query; null until loadMovies first runs.
     */
    public RealmResults movies;
    public VodFragmentBinding binding;
    public DelayedTask stateHolder;
    /**
     * The backdrop shown now; PlaybackTask mode 2 moves it along backdropUrls every 10 s.
     */
    public String currentBackdrop = "";

    /**
     * With focusedList at -1 and both saved positions at -1, requestInitialFocus does nothing
     * until those are set.
     */
    public VodFragment() {
        this.savedPositions = new int[]{-1, -1};
        this.categories = new ArrayList();
        this.movies = null;
        this.sortOptions = new ArrayList();
        this.categoryIndex = 0;
        this.sortIndex = 0;
        this.rowPosition = 0;
        this.columnPosition = 0;
        this.focusedList = -1;
        this.backdropUrls = new ArrayList();
        this.emptyText = "";
        this.searchQuery = "";
    }

    /**
     * The category name comes from the movie itself when category names are in use, otherwise it
     * is looked up from the category id. The detail screen replaces the container and goes on the
     * back stack, so Back returns here.
     */
    public static void openMovieDetail(VodFragment vodFragment, MovieModel model) {
        MovieDetailFragment detailFragment = MovieDetailFragment.newInstance(model.getName(), model.getStream_id(), vodFragment.preferences.usesCategoryNames() ? model.getCategory_name() : AppHelper.getMovieCategoryName(model.getCategory_id()), vodFragment.activity);
        androidx.fragment.app.FragmentManager fragmentManager = vodFragment.getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(2131427710, detailFragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Null or empty text hides the view (GONE), so it takes no space in the layout.
     */
    public static void setTextOrHide(TextView textView, String str) {
        if (!TextUtils.isEmpty(str)) {
            textView.setText(str);
            textView.setVisibility(0);
            return;
        }
        textView.setVisibility(8);
    }

    /**
     * While paused, neither list nor any of its items can take focus (FOCUS_BLOCK_DESCENDANTS);
     * onResume undoes this.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.binding.movieGrid.setFocusable(false);
        this.binding.movieGrid.setDescendantFocusability(393216);
        this.binding.categoryList.setFocusable(false);
        this.binding.categoryList.setDescendantFocusability(393216);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads categories and reselects only when the shared list's size differs from the app's
        // current list. allMovies is the same object after refreshMovieList, so this happens once
        // MyApp.vodCategories is replaced by a list of another size.
        if (allMovies.size() != MyApp.vodCategories.size()) {
            selectFirstNonEmptyCategory();
        }
        this.categoryAdapter.e(0);
        this.categoryAdapter.e(2);
        this.binding.movieGrid.setFocusable(true);
        this.binding.movieGrid.setDescendantFocusability(131072);
        this.binding.categoryList.setFocusable(true);
        this.binding.categoryList.setDescendantFocusability(131072);
        // Runs after focusability is restored, otherwise the saved view could not take focus.
        requestInitialFocus();
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        // Only key-down (action 0) is handled, so each press acts once.
        if (keyEvent.getAction() == 0) {
            switch (keyEvent.getKeyCode()) {
                // DPAD_UP from the grid's top row goes to the spinner. For example, position 3
                // goes up, while position 7 returns false and the grid moves by itself.
                case 19:
                    if (!this.binding.movieGrid.hasFocus() || this.columnPosition >= 5) {
                        return false;
                    }
                    this.binding.sortSpinner.requestFocus();
                    return true;
                // DPAD_DOWN leaves the spinner for the grid.
                case 20:
                    if (!this.binding.sortSpinner.hasFocus()) {
                        return false;
                    }
                    this.binding.movieGrid.requestFocus();
                    return true;
                // DPAD_LEFT goes to the category list from the spinner or from the grid's leftmost
                // column (positions 0, 5, 10, …).
                case 21:
                    if (!this.binding.movieGrid.hasFocus() || this.columnPosition % 5 != 0) {
                        if (!this.binding.sortSpinner.hasFocus()) {
                            return false;
                        }
                    }
                    this.binding.categoryList.requestFocus();
                    return true;
                // DPAD_RIGHT from the category list goes into the grid when it has items, and to
                // the spinner when the grid is empty.
                case 22:
                    if (!this.binding.categoryList.hasFocus()) {
                        return false;
                    }
                    if (this.binding.movieGrid.getAdapter().getItemCount() > 0) {
                        this.binding.movieGrid.requestFocus();
                        return true;
                    }
                    this.binding.sortSpinner.requestFocus();
                    return true;
                // 89 and 90 move the focused list back or forward by 10 items
                case 89:
                    if (this.binding.categoryList.hasFocus()) {
                        int position = this.rowPosition;
                        // A jump happens only from above 10, e.g. 14 becomes 4 and 10 stays put.
                        // Returning false leaves the event unconsumed.
                        if (position <= 10) {
                            return false;
                        }
                        this.rowPosition = position - 10;
                        this.binding.categoryList.setSelectedPosition(this.rowPosition);
                        return false;
                    }
                    if (!this.binding.movieGrid.hasFocus()) {
                        return false;
                    }
                    int gridPosition = this.columnPosition;
                    if (gridPosition <= 10) {
                        return false;
                    }
                    this.columnPosition = gridPosition - 10;
                    this.binding.movieGrid.setSelectedPosition(this.columnPosition);
                    return false;
                case 90:
                    if (this.binding.categoryList.hasFocus()) {
                        // With 20 categories the limit is 9: position 5 jumps to 15, while
                        // position 9 stays, so the result never passes the last index 19.
                        int limit = this.categories.size() - 11;
                        int position = this.rowPosition;
                        if (position >= limit) {
                            return false;
                        }
                        this.rowPosition = position + 10;
                        this.binding.categoryList.setSelectedPosition(this.rowPosition);
                        return false;
                    }
                    if (!this.binding.movieGrid.hasFocus()) {
                        return false;
                    }
                    // The same bound applied to the movie results, which loadMovies has set by the
                    // time the grid can hold focus.
                    int gridLimit = this.movies.size() - 11;
                    int currentGridPosition = this.columnPosition;
                    if (currentGridPosition >= gridLimit) {
                        return false;
                    }
                    this.columnPosition = currentGridPosition + 10;
                    this.binding.movieGrid.setSelectedPosition(this.columnPosition);
                    return false;
                default:
                    return false;
            }
        }
        return false;
    }

    @Override
    public final boolean requestInitialFocus() {
        Runnable runnable;
        int i = this.focusedList;
        if (i != -1) {
            int position = this.savedPositions[i];
            if (position != -1) {
                View view = null;
                int focused = this.focusedList;
                if (focused == 0) {
                    view = this.binding.categoryList;
                } else if (focused == 1) {
                    view = this.binding.movieGrid;
                }
                View view2 = view;
                runnable = new DelayedRunnable(this, view2, position, 4);
                view2.postDelayed(runnable, 100);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void refreshLabels() {
        labels = DataLoader.loadWords(getContext());
        this.binding.titleText.setText(labels.getMovies());
    }

    /**
     * Sends an asynchronous VOD-info request using the stored server URL and credentials;
     * InfoResponseCallback passes the result on. If building or queuing the request throws, the
     * callback gets null at once, so callers must accept null info.
     */
    public final void loadStreamInfo(String streamId, OneArgCallback callback) {
        try {
            ApiClient.create(preferences.getServerUrl()).getVodInfo(preferences.getUsername(), preferences.getPassword(), streamId).enqueue(new InfoResponseCallback(callback, 0));
        } catch (Exception e) {
            callback.invoke(null);
        }
    }

    /**
     * For a non-empty result it fetches info for the first movie (SelectionCallback mode 3) and
     * selects grid position 0. For no movies it restores the default backdrop and blanks every
     * field, so nothing from the previous category stays visible.
     */
    public final void updateDetails() {
        if (!this.movies.isEmpty()) {
            loadStreamInfo(((MovieModel) this.movies.get(0)).getStream_id(), new SelectionCallback(3, this));
            this.binding.movieGrid.setSelectedPosition(0);
            return;
        }
        this.binding.backdropImage.setImageResource(R.drawable.default_backdrop);
        this.binding.detailsLayout.setVisibility(8);
        this.binding.nameText.setText("");
        this.binding.plotText.setText("");
        this.binding.genreLayout.setVisibility(8);
        this.binding.yearText.setText("");
        this.binding.infoText.setText("");
        this.binding.durationText.setText("");
        this.binding.ageText.setText("");
        this.binding.ratingText.setText("");
        this.binding.actorsText.setText("");
        this.binding.directorText.setText("");
        this.binding.mpaaImage.setVisibility(8);
    }

    /**
     * The dialog cannot be cancelled, so a button must be chosen; i is passed to the OK listener.
     */
    public final void showExternalPlayerDialog(int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(labels.getInstall_external_player());
        String message = labels.getWant_external_player();
        builder.setMessage(message);
        builder.setCancelable(false);
        String ok = labels.getOk();
        ExternalPlayerListener okListener = new ExternalPlayerListener(this, i, 1);
        builder.setPositiveButton(ok, okListener);
        String cancel = labels.getCancel();
        DialogCancelListener cancelListener = new DialogCancelListener(1);
        builder.setNegativeButton(cancel, cancelListener);
        builder.create().show();
    }

    public final void showMovieDetails(MovieInfo movieInfo, MovieModel movieModel) {
        // Backdrop priority: the info's backdrop list, else its big cover, else its movie image.
        // Without info, only the model's stream icon is used. For example, an empty backdrop list
        // with a cover gives a one-URL list.
        ArrayList urls = new ArrayList();
        if (movieInfo != null) {
            if (movieInfo.getBackdropPath() != null && !movieInfo.getBackdropPath().isEmpty()) {
                urls.addAll(movieInfo.getBackdropPath());
            } else if (movieInfo.getCoverBig() == null || movieInfo.getCoverBig().isEmpty()) {
                if (movieInfo.getMovieImage() != null && !movieInfo.getMovieImage().isEmpty()) {
                    urls.add(movieInfo.getMovieImage());
                }
            } else {
                urls.add(movieInfo.getCoverBig());
            }
        } else {
            urls.add(movieModel.getStreamIcon());
        }
        // The full list is kept for the rotating backdrop; only the first URL is loaded now.
        this.backdropUrls = urls;
        // Skipped when the fragment has no context, e.g. when the info arrives after it was
        // detached.
        if (getContext() != null) {
            if (!urls.isEmpty()) {
                com.bumptech.glide.Glide.with(getContext()).load((String) urls.get(0)).into(this.binding.backdropImage);
            } else {
                this.binding.backdropImage.setImageResource(R.drawable.default_backdrop);
            }
        }
        if (movieModel.isIs_favorite()) {
            this.binding.favoriteIcon.setVisibility(0);
        } else {
            this.binding.favoriteIcon.setVisibility(8);
        }
        this.binding.detailsLayout.setVisibility(0);
        this.binding.nameText.setText(movieModel.getName());
        if (movieInfo == null) {
            // Those fields are emptied, so none of the previous movie's details stays under this name.
            this.binding.plotText.setText("");
            this.binding.genreLayout.setVisibility(8);
            this.binding.yearText.setText("");
            this.binding.durationText.setText("");
            this.binding.ageText.setText("");
            this.binding.ratingText.setText("");
            this.binding.actorsText.setText("");
            this.binding.directorText.setText("");
            this.binding.mpaaImage.setVisibility(8);
            return;
        }
        this.binding.plotText.setText(movieInfo.getPlot());
        if (movieInfo.getGenre().isEmpty()) {
            this.binding.genreLayout.setVisibility(8);
        } else {
            this.binding.genreLayout.setVisibility(0);
            this.binding.genreText.setText(movieInfo.getGenre());
        }
        // Year is the text before the first "-": "2019-05-01" gives "2019". A null date or one
        // starting with "-" gives an empty year.
        this.binding.yearText.setText((movieInfo.getReleasedate() == null || movieInfo.getReleasedate().split("-")[0].isEmpty()) ? "" : movieInfo.getReleasedate().split("-")[0]);
        String[] parts = new String[0];
        if (movieInfo.getDuration() != null) {
            parts = movieInfo.getDuration().split(":");
        }
        // Three or more colon parts are shown as hours and minutes: "01:45:30" gives "1h 45m". Any
        // other value is shown as received, and a null duration hides the field.
        if (parts.length > 2) {
            setTextOrHide(this.binding.durationText, Integer.parseInt(parts[0]) + "h " + Integer.parseInt(parts[1]) + "m");
        } else {
            setTextOrHide(this.binding.durationText, movieInfo.getDuration());
        }
        setTextOrHide(this.binding.ageText, movieInfo.getAge());
        setTextOrHide(this.binding.ratingText, String.valueOf(movieInfo.getRating()));
        setTextOrHide(this.binding.actorsText, movieInfo.getActors());
        setTextOrHide(this.binding.directorText, movieInfo.getDirector());
        if (movieInfo.getRatingMpaa() == null) {
            this.binding.mpaaImage.setVisibility(8);
        } else {
            this.binding.mpaaImage.setImageResource(AppHelper.getIconResource(movieInfo.getRatingMpaa()));
            // Shown again after a movie without a rating hid it.
            this.binding.mpaaImage.setVisibility(0);
        }
    }

    /**
     * Loads categories rather than movies. The adapter gets a copy of the app's list, so changes
     * to one list don't show in the other; the shared allMovies refers to the app's list itself.
     */
    public final void refreshMovieList() {
        allMovies = (ArrayList) MyApp.vodCategories;
        this.categories = new ArrayList(allMovies);
        CategoryAdapter categoryAdapter = this.categoryAdapter;
        if (categoryAdapter != null) {
            categoryAdapter.items = this.categories;
            categoryAdapter.d();
        }
    }

    /**
     * Needs a non-empty category list and a categoryIndex within it. With auto-update on, the
     * change listener moves from the old results (when they are still valid) to the new ones, so
     * only the current query updates the grid.
     */
    public final void loadMovies() {
        ContentRepository repository = ContentRepository.getInstance(getContext());
        CategoryModel categoryModel = (CategoryModel) this.categories.get(this.categoryIndex);
        boolean isM3u = this.preferences.usesCategoryNames();
        int i = this.sortIndex;
        // searchQuery is fixed at "" here, so the query filters by category and sort order.
        RealmResults results = repository.getMoviesByCategory(categoryModel, searchQuery, isM3u, i);
        this.movies = results;
        ContentAdapter contentAdapter = this.movieAdapter;
        if (contentAdapter != null) {
            if (contentAdapter.autoUpdate) {
                if (contentAdapter.isDataValid()) {
                    contentAdapter.removeListener(contentAdapter.data);
                }
                contentAdapter.addListener(results);
            }
            contentAdapter.data = results;
            contentAdapter.d();
        }
    }

    /**
     * Each check runs a repository query with no search and sort 0. For categories [A, B, C] where
     * B is empty and C has movies, index 2 is chosen. With one category, or all from index 1
     * empty, index 0 is used.
     */
    public final void selectFirstNonEmptyCategory() {
        refreshMovieList();
        // Search from the second category on; fall back to the first if all are empty
        int i = 1;
        while (true) {
            if (i >= this.categories.size()) {
                i = 0;
                break;
            }
            if (!ContentRepository.getInstance(getContext()).getMoviesByCategory((CategoryModel) this.categories.get(i), "", this.preferences.usesCategoryNames(), 0).isEmpty()) {
                break;
            }
            i++;
        }
        this.categoryIndex = i;
        loadMovies();
        updateDetails();
    }

    /**
     * The main screen hosts the tab; it is kept for the focus flag the lists set.
     */
    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // activity stays null under any other host, and openMovieDetail then passes null on.
        if (context instanceof MainActivity) {
            this.activity = (MainActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // The fragment's tag comes from the "tag" argument when one was given.
            this.fragmentTag = getArguments().getString("tag");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The binding survives view recreation, so coming back from the detail screen keeps the
        // lists, adapters and positions without querying again.
        if (this.binding != null) {
            return this.binding.r;
        }
        int id = VodFragmentBinding.bindingId;
        this.binding = (VodFragmentBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater, 2131624020, viewGroup, false);
        refreshLabels();
        // On TV the lists are set to one and five columns, with no wrap-around and focus kept
        // across layout. Elsewhere, layout managers give the same five columns, which the key
        // handling's <5 and %5 checks rely on.
        if (DataLoader.isTv(getContext())) {
            this.binding.categoryList.setNumColumns(1);
            this.binding.categoryList.setLoop(false);
            this.binding.categoryList.setPreserveFocusAfterLayout(true);
            this.binding.movieGrid.setNumColumns(5);
            this.binding.movieGrid.setLoop(false);
            this.binding.movieGrid.setPreserveFocusAfterLayout(true);
        } else {
            this.binding.categoryList.setLayoutManager(new LinearLayoutManager(getContext()));
            this.binding.movieGrid.setLayoutManager(new GridLayoutManager(getContext(), 5));
        }
        // Must run before the adapters are made: it fills categories, categoryIndex and movies.
        // Its loadMovies finds no adapter yet and only stores the results.
        selectFirstNonEmptyCategory();
        this.categoryAdapter = new CategoryAdapter(getContext(), this.categories, this.categoryIndex, this.preferences.usesCategoryNames(), true, new SettingsClickHandler(5, this));
        this.binding.categoryList.setAdapter(this.categoryAdapter);
        this.binding.categoryList.setSelectedPosition(this.categoryIndex);
        this.binding.categoryList.requestFocus();
        // The grid adapter starts with the results just queried and no focused item.
        this.movieAdapter = new ContentAdapter(this.movies, 1);
        this.movieAdapter.focusedPosition = -1;
        this.movieAdapter.context = getContext();
        this.movieAdapter.owner = new MultiCallback(11, this);
        this.binding.movieGrid.setAdapter(this.movieAdapter);
        this.sortOptions = DataLoader.getSortOptions(labels);
        // The stored order (default 1) is read only now; the first query above used the
        // constructor's 0.
        this.sortIndex = ((SharedPreferences) this.preferences.preferences).getInt("vod_order", 1);
        this.binding.sortSpinner.setAdapter(new StringListAdapter(getContext(), this.sortOptions));
        this.binding.sortSpinner.setSelection(this.sortIndex);
        this.binding.sortSpinner.setOnItemSelectedListener(new SortOrderListener(1, this));
        // The main-looper handler starts the repeating PlaybackTask described at currentBackdrop.
        this.handler = new Handler(Looper.getMainLooper());
        this.handler.post(new PlaybackTask(2, this));
        return this.binding.r;
    }
}
