package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.adapter.MultiTypeAdapter;
import app.player2.LiveChannelFragment;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.base.view.LiveVerticalGridView;
import cydarex.fourkplayer.models.EPGChannel;

import data.ContentRepository;

import io.realm.RealmResults;

/**
 * The live search: a field over a list of every channel whose name holds the typed text
 * (SearchTextWatcher kind 0). A picked channel goes to channelListener (ChannelSelectCallback
 * kind 0); mode 2 checks its category's lock first.
 */
public class LiveSearchFragment extends DialogFragment {
    public EditText headerView;
    public LiveVerticalGridView listView;
    public int selectedPosition;
    /**
     * The default is 2, the mode that checks the category lock.
     */
    public int mode = 2;
    public LiveChannelFragment channelListener;
    public ContentRepository preferences;
    public MultiTypeAdapter adapter;
    public RealmResults<EPGChannel> results;

    public static LiveSearchFragment newInstance(LiveChannelFragment listener, int mode) {
        LiveSearchFragment session = new LiveSearchFragment();
        session.channelListener = listener;
        session.mode = mode;
        return session;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = ContentRepository.getInstance(requireContext());
        // Without its listener (re-created by the system) the search has nothing to hand on to.
        if (channelListener == null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_search, container, false);
        headerView = view.findViewById(R.id.searchText);
        listView = view.findViewById(R.id.searchChannelList);
        // The adapter starts with no items; filterChannels fills it.
        adapter = new MultiTypeAdapter(requireContext(), null, -1, new ChannelSelectCallback(0, this));
        listView.setAdapter(adapter);
        headerView.addTextChangedListener(new SearchTextWatcher(0, this));
        // Fills the list once, before anything is typed.
        filterChannels("");
        // The field takes the focus first, so typing can start at once.
        headerView.requestFocus();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because the dialog exists only after onCreateDialog. Kind 6 handles the
        // dialog's keys.
        if (getDialog() != null) getDialog().setOnKeyListener(new FragmentKeyListener(this, 6));
    }

    /** Lists every live channel whose name holds query, in the live sort order. */
    public void filterChannels(String query) {
        // The field keeps the same results that the adapter shows.
        results = preferences.filter(query, preferences.realm.where(EPGChannel.class).findAll());
        // Each new filter moves the selection back to the first row.
        selectedPosition = 0;
        adapter.setItems(-1, results);
    }
}
