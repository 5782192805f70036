/*
 * Dialog listing audio or subtitle tracks to choose from. newInstance stores the context, track
 * list, current index, mode and listener directly in fields. onCreateView then builds a vertical
 * list with the current track marked, scrolled into view and focused.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LanguageAdapter;
import data.DataLoader;
import app.listeners.ItemSelectListener;
import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.WordModels;

import java.util.ArrayList;

public class TrackListFragment extends DialogFragment {

    public ArrayList tracks;
    public RecyclerView trackList;
    public Context context;
    public IndexSelectionListener listener;
    public WordModels strings = new WordModels();
    public int selectedIndex = 0;
    public boolean showSubtitles = true;
    public LanguageAdapter adapter;
    public TextView titleView;
    /**
     * Assigns the values directly onto the new instance. onCreateView needs context and tracks to
     * be set, so use this factory rather than the bare constructor.
     */
    public static TrackListFragment newInstance(Context context, ArrayList models, int selectedIndex, boolean showSubtitles,IndexSelectionListener listener) {
        TrackListFragment fragment = new TrackListFragment();

        fragment.context = context;
        fragment.tracks = models;
        fragment.selectedIndex = selectedIndex;
        fragment.listener = listener;
        fragment.showSubtitles = showSubtitles;
        return fragment;
    }
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_track_list, viewGroup, false);
        strings = DataLoader.loadWords(context);


        titleView = view.findViewById(R.id.subtitle_color_text);
        trackList = view.findViewById(R.id.trackList);

        // showSubtitles chooses only the heading; the same adapter setup serves both kinds of
        // track.
        titleView.setText(showSubtitles?strings.getSubtitle():strings.getAudio_track());



        // Selections are routed through an ItemSelectListener built with this fragment.
        adapter = new LanguageAdapter(tracks,selectedIndex,new ItemSelectListener(9,this));

        trackList.setLayoutManager(new LinearLayoutManager(context));
        trackList.setAdapter(adapter);
        // Scrolling to selectedIndex keeps the current track visible in a long list, and
        // requestFocus puts key navigation on the list.
        trackList.scrollToPosition(selectedIndex);
        trackList.requestFocus();
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

}
