package search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cydarex.fourkplayer.R;

/**
 * Views of the search layout: the query field (and the on-screen keyboard, shown only where one is
 * laid out), then a title and a row for channels, movies and series.
 */
public final class SearchBinding {
    public final View root;
    public final EditText searchInput;
    public final View searchKeyboard;
    public final TextView channelTitle;
    public final RecyclerView channelList;
    public final TextView movieTitle;
    public final RecyclerView movieList;
    public final TextView seriesTitle;
    public final RecyclerView seriesList;

    public SearchBinding(View root) {
        this.root = root;
        searchInput = root.findViewById(R.id.search_input);
        // Null when the layout has no on-screen keyboard; code using it must check for null.
        searchKeyboard = root.findViewById(R.id.search_keyboard);
        // The remaining views must exist in every fragment_search layout, since they are used
        // without checks.
        channelTitle = root.findViewById(R.id.channel_title);
        channelList = root.findViewById(R.id.channel_list);
        movieTitle = root.findViewById(R.id.movie_title);
        movieList = root.findViewById(R.id.movie_list);
        seriesTitle = root.findViewById(R.id.series_title);
        seriesList = root.findViewById(R.id.series_list);
    }
}
