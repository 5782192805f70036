/*
 * Builds a search screen with one text input above three horizontal result rows. Each row has its
 * own ListContentAdapter, which reports focus and clicks back to this fragment through invoke. The
 * binding exists only after onCreateView, which is why requestInitialFocus and refreshLabels check
 * it for null. The activity comes from onAttach and gates every click. Up and down keys walk
 * focusViews, and a clicked result either plays a channel in the Live TV section or replaces the
 * main container with a movie or series detail.
 */
package search;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ListContentAdapter;
import app.base.BaseFragment;
import app.fragments.SearchTextWatcher;
import app.functions.ThreeArgCallback;
import app.playback.MovieDetailFragment;
import app.player2.PlayerOverlayFragment;
import app.series.ui.SeriesDetailFragment;
import app.util.AppHelper;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.EPGChannel;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.SeriesModel;
import cydarex.fourkplayer.models.WordModels;
import cydarex.fourkplayer.pages.MainActivity;

import java.util.AbstractCollection;
import java.util.ArrayList;

/**
 * Global search: each edit of the query (SearchTextWatcher kind 1) lists the loaded playlist's
 * matching channels, movies and series; picking one opens it (a channel in Live TV, a movie or a
 * series in its detail).
 */
public class SearchResultsFragment extends BaseFragment implements ThreeArgCallback {
    /**
     * Set only when the host context is a MainActivity; while it is null, invoke ignores every
     * click.
     */
    public MainActivity activity;
    public SearchBinding binding;
    public WordModels words;
    /** The views the D-pad steps through, in screen order; rebuilt on each search. */
    public ArrayList focusViews = new ArrayList();
    public AbstractCollection channelResults;
    public AbstractCollection movieResults;
    public AbstractCollection seriesResults;
    public ListContentAdapter channelAdapter;
    public ListContentAdapter movieAdapter;
    public ListContentAdapter seriesAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the base fragment's labels before onCreateView reads them for the row titles.
        words = labels;
        if (activity == null && context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        binding = new SearchBinding(view);
        binding.channelTitle.setText(words.getChannels());
        binding.movieTitle.setText(words.getMovies());
        binding.seriesTitle.setText(words.getSeries());
        // ListContentAdapter modes: 2 channels, 3 series, any other movies.
        channelAdapter = createAdapter(2, binding.channelList);
        movieAdapter = createAdapter(4, binding.movieList);
        seriesAdapter = createAdapter(3, binding.seriesList);
        // Cleared first so a recreated view keeps no entries for the old layout's views; the input
        // is entry 0, the upper limit handleKeyEvent stops at.
        focusViews.clear();
        focusViews.add(binding.searchInput);
        binding.searchInput.addTextChangedListener(new SearchTextWatcher(1, this));
        return view;
    }

    /**
     * Each row gets an empty item list and this fragment as its callback, so focus and click
     * events from all three rows arrive in invoke. requireContext means this may run only while
     * attached.
     */
    public final ListContentAdapter createAdapter(int viewType, RecyclerView list) {
        ListContentAdapter adapter = new ListContentAdapter(viewType);
        adapter.context = requireContext();
        adapter.callback = this;
        adapter.items = new ArrayList();
        list.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        return adapter;
    }

    @Override
    public boolean requestInitialFocus() {
        // Returns false before onCreateView has run, instead of touching a null binding.
        return binding != null && binding.searchInput.requestFocus();
    }

    @Override
    public void refreshLabels() {
        words = labels;
        if (binding != null) {
            binding.channelTitle.setText(words.getChannels());
            binding.movieTitle.setText(words.getMovies());
            binding.seriesTitle.setText(words.getSeries());
        }
    }

    /** Up and down step through focusViews; true at the top, so the main screen takes the focus up. */
    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        // Only key-down presses of up or down are handled; key releases and other keys return
        // false, so they are not consumed.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN)) {
            return false;
        }
        // An entry counts as focused if it or one of its children holds focus; if several match,
        // the last one wins.
        int index = -1;
        for (int i = 0; i < focusViews.size(); i++) {
            if (((View) focusViews.get(i)).hasFocus()) {
                index = i;
            }
        }
        if (index == -1) {
            return false;
        }
        // For example, with focus on entry 2 of 4, up gives 1 and down gives 3. Down from the last
        // entry gives the list size, which moves nothing but still consumes the key.
        int next = keyCode == KeyEvent.KEYCODE_DPAD_UP ? index - 1 : index + 1;
        if (next < 0) {
            return true;
        }
        if (next < focusViews.size()) {
            ((View) focusViews.get(next)).requestFocus();
        }
        return true;
    }

    /** A result was clicked (TRUE) or focused: a click opens it. */
    @Override
    public Object invoke(Object item, Object position, Object clicked) {
        // Focus events (clicked not TRUE) and clicks that arrive before attach do nothing; every
        // path returns null.
        if (!Boolean.TRUE.equals(clicked) || activity == null) {
            return null;
        }
        if (item instanceof EPGChannel) {
            // The cast on the next line relies on openSection(1) having already made the player
            // overlay the current fragment.
            activity.openSection(1);
            ((PlayerOverlayFragment) activity.getCurrentFragment()).playStartChannel((EPGChannel) item);
            return null;
        }
        androidx.fragment.app.Fragment detail;
        if (item instanceof MovieModel) {
            MovieModel movie = (MovieModel) item;
            // The category label is the item's own category name when the setting prefers names;
            // otherwise it is looked up from the category id.
            String categoryName = preferences.usesCategoryNames() ? movie.getCategory_name() : AppHelper.getMovieCategoryName(movie.getCategory_id());
            detail = MovieDetailFragment.newInstance(movie.getName(), movie.getStream_id(), categoryName, activity);
        } else {
            // Anything that is neither a channel nor a movie is cast as a series, so a new item
            // type in the rows needs its own branch before this point.
            SeriesModel series = (SeriesModel) item;
            String categoryName = preferences.usesCategoryNames() ? series.getCategory_name() : AppHelper.getSeriesCategoryName(series.getCategory_id());
            detail = SeriesDetailFragment.newInstance(series.getName(), series.getSeries_id(), categoryName, activity);
        }
        // The detail takes the section's place; Back brings the results back.
        getParentFragmentManager().beginTransaction().replace(R.id.main_container, detail).addToBackStack(null).commit();
        return null;
    }
}
