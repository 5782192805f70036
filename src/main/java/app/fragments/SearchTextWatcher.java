/*
 * Only afterTextChanged does work. On the results screen, each non-empty edit queries channels,
 * movies and series by lower-cased name in the repository's Realm and stores the three results on
 * the fragment. It then shows or hides each section and rebuilds the fragment's list of focusable
 * views in on-screen order.
 */
package app.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.adapter.ListContentAdapter;
import cydarex.fourkplayer.models.EPGChannel;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.SeriesModel;

import core.CategoryFilters;
import data.ContentRepository;
import io.realm.Realm;
import io.realm.RealmQuery;
import search.SearchResultsFragment;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Locale;

/**
 * TextWatcher shared by two screens. kind 0 filters the LiveSearchFragment channel list on every edit, and
 * any other kind runs the full search on a SearchResultsFragment.
 */
public final class SearchTextWatcher implements TextWatcher {
    /**
     * 0 selects the live channel filter and any other value the full search, and host must be of
     * the matching fragment type.
     */
    public final int kind;
    public final androidx.fragment.app.Fragment host;

    public SearchTextWatcher(int kind, androidx.fragment.app.Fragment host) {
        this.kind = kind;
        this.host = host;
    }

    private void notifyStart(int start, int count, int o, CharSequence cs) { }

    private void notifyCount(int i33, int start, int o, CharSequence s) { }

    private void notifyBefore(int i33, int start, int o, CharSequence s) { }

    private void notifyChanged(int i33, int start, int o, CharSequence s) { }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {

            // Every edit, including one that empties the field, is passed straight to
            // filterChannels.
            case 0: {
                LiveSearchFragment searchFragment = (LiveSearchFragment) host;
                String query =  editable.toString();
                searchFragment.filterChannels(query);
                break;
            }

            default: {
                SearchResultsFragment searchFragment = (SearchResultsFragment) host;
                String query = editable.toString();
                // An empty query returns without touching anything, so clearing the field leaves
                // the last results and focus list on screen.
                if (!query.isEmpty()) {
                    // focusViews is rebuilt from scratch: first the keyboard if it is visible,
                    // otherwise the input, then each non-empty section in channel, movie, series
                    // order.
                    ArrayList r02 = searchFragment.focusViews;
                    r02.clear();


                    if (searchFragment.binding.searchKeyboard.getVisibility() == View.VISIBLE) {
                        r02.add(searchFragment.binding.searchKeyboard);
                    } else {
                        r02.add(searchFragment.binding.searchInput);
                    }
                    ContentRepository store = ContentRepository.getInstance(searchFragment.requireContext());
                    boolean isLiveType = searchFragment.preferences.usesCategoryNames();
                    Realm realm = (Realm) store.realm;
                    // With category names, the name match is combined with three conditions on
                    // category_name for fixed words. Otherwise the name match is
                    // combined with a single locked id.
                    if (isLiveType) {
                        RealmQuery<EPGChannel> query2 = realm.B(EPGChannel.class);
                        // The search text is lower-cased with Locale.ROOT, so the result does not
                        // depend on the device language (for example, the Turkish dotted I).
                        query2.a("name", 2, query.toLowerCase(Locale.ROOT));
                        query2.g();
                        query2.a("category_name", 2, "xxx");
                        query2.g();
                        query2.a("category_name", 2, "adult");
                        query2.g();
                        query2.a("category_name", 2, "porn");
                        searchFragment.channelResults = query2.d();
                    } else {
                        RealmQuery<EPGChannel> query2 = realm.B(EPGChannel.class);
                        query2.a("name", 2, query.toLowerCase(Locale.ROOT));
                        ArrayList<String> blockedCategories = CategoryFilters.lockedLiveCategoryIds;
                        // Only the first entry of lockedLiveCategoryIds reaches the query, and the
                        // call is still made when the list is empty.
                        query2.h(blockedCategories.size() > 0 ? blockedCategories.get(0) : "");
                        searchFragment.channelResults = query2.d();
                    }
                    ContentRepository store2 = ContentRepository.getInstance(searchFragment.requireContext());
                    boolean isLiveType2 = searchFragment.preferences.usesCategoryNames();
                    // Movies follow the same scheme as channels, with lockedMovieCategoryIds in
                    // place of the live ids.
                    String typeAttr2 = isLiveType2 ? "category_name" : "category_id";
                    Realm realm2 = (Realm) store2.realm;
                    if (isLiveType2) {
                        RealmQuery<MovieModel> query3 = realm2.B(MovieModel.class);
                        query3.a("name", 2, query.toLowerCase(Locale.ROOT));
                        query3.g();
                        query3.a(typeAttr2, 2, "xxx");
                        query3.g();
                        query3.a(typeAttr2, 2, "adult");
                        query3.g();
                        query3.a(typeAttr2, 2, "porn");
                        searchFragment.movieResults = query3.d();
                    } else {
                        RealmQuery<MovieModel> query4 = realm2.B(MovieModel.class);
                        query4.a("name", 2, query.toLowerCase(Locale.ROOT));
                        ArrayList<String> blockedCategories2 = CategoryFilters.lockedMovieCategoryIds;
                        query4.h(blockedCategories2.size() > 0 ? blockedCategories2.get(0) : "");
                        searchFragment.movieResults = query4.d();
                    }
                    ContentRepository store3 = ContentRepository.getInstance(searchFragment.requireContext());
                    Realm realm3 = (Realm) store3.realm;

                    // Series are matched on name alone, with no category condition in either mode.
                    RealmQuery<SeriesModel> query5 = realm3.B(SeriesModel.class);
                    query5.a("name", 2, query.toLowerCase(Locale.ROOT));
                    searchFragment.seriesResults = query5.d();

                    // In each section, null or empty results hide the title and list and give the
                    // adapter a new empty list. Otherwise both are shown, the adapter takes the
                    // results, and the list joins focusViews.
                    AbstractCollection abstractCollection = searchFragment.channelResults;
                    if (abstractCollection == null || abstractCollection.isEmpty()) {
                        searchFragment.binding.channelTitle.setVisibility(8);
                        searchFragment.binding.channelList.setVisibility(8);
                        ListContentAdapter t02 = searchFragment.channelAdapter;
                        t02.items = new ArrayList<>();
                        t02.d();
                    } else {
                        searchFragment.binding.channelTitle.setVisibility(0);
                        searchFragment.binding.channelList.setVisibility(0);
                        ListContentAdapter contentAdapter = searchFragment.channelAdapter;
                        contentAdapter.items = searchFragment.channelResults;
                        contentAdapter.d();
                        r02.add(searchFragment.binding.channelList);
                    }
                    AbstractCollection abstractCollection2 = searchFragment.movieResults;
                    if (abstractCollection2 == null || abstractCollection2.isEmpty()) {
                        searchFragment.binding.movieTitle.setVisibility(8);
                        searchFragment.binding.movieList.setVisibility(8);
                        ListContentAdapter listContentAdapter = searchFragment.movieAdapter;
                        listContentAdapter.items = new ArrayList<>();
                        listContentAdapter.d();
                    } else {
                        searchFragment.binding.movieTitle.setVisibility(0);
                        searchFragment.binding.movieList.setVisibility(0);
                        ListContentAdapter contentAdapter3 = searchFragment.movieAdapter;
                        contentAdapter3.items = searchFragment.movieResults;
                        contentAdapter3.d();
                        r02.add(searchFragment.binding.movieList);
                    }
                    AbstractCollection abstractCollection3 = searchFragment.seriesResults;
                    if (abstractCollection3 == null || abstractCollection3.isEmpty()) {
                        searchFragment.binding.seriesTitle.setVisibility(8);
                        searchFragment.binding.seriesList.setVisibility(8);
                        ListContentAdapter contentAdapter4 = searchFragment.seriesAdapter;
                        contentAdapter4.items = new ArrayList<>();
                        contentAdapter4.d();
                    } else {
                        searchFragment.binding.seriesTitle.setVisibility(0);
                        searchFragment.binding.seriesList.setVisibility(0);
                        ListContentAdapter contentAdapter5 = searchFragment.seriesAdapter;
                        contentAdapter5.items = searchFragment.seriesResults;
                        contentAdapter5.d();
                        r02.add(searchFragment.binding.seriesList);
                    }
                    // Focus returns to the input and the no-result toast appears only when all
                    // three sections are empty. For example, zero channels, zero movies and one
                    // series show the series list and no toast.
                    AbstractCollection abstractCollection4 = searchFragment.channelResults;
                    if (abstractCollection4 == null || abstractCollection4.isEmpty()) {
                        AbstractCollection abstractCollection5 = searchFragment.movieResults;
                        if (abstractCollection5 == null || abstractCollection5.isEmpty()) {
                            AbstractCollection abstractCollection6 = searchFragment.seriesResults;
                            if (abstractCollection6 == null || abstractCollection6.isEmpty()) {
                                searchFragment.binding.searchInput.requestFocus();
                                Toast.makeText(searchFragment.requireContext(), searchFragment.words.getNo_result(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence cs, int start, int count, int after) {
        int kind = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence cs, int start, int before, int count) {
        int kind = this.kind;
    }
}
