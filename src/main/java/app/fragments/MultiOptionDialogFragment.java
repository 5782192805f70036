/*
 * Builds a settings choice dialog from fields the opener assigns directly before showing it, not
 * from arguments. onCreateView gives the options and the current index to a LanguageAdapter whose
 * rows report to ItemSelectListener kind 11. That callback ignores focus changes and, on a click,
 * passes the row position to listener.onValueChanged and then dismisses.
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
import app.listeners.ItemSelectListener;
import app.player.PreferenceUpdater;
import cydarex.fourkplayer.R;

import java.util.ArrayList;

/**
 * Settings dialog of a few choices (allow protocol, external player, automatic update), set up
 * through its fields: the current choice is marked, and a pick goes to
 * listener.onValueChanged(index) and closes it.
 */
public class MultiOptionDialogFragment extends DialogFragment {
    /**
     * All five fields must be set before the view is built, since none has a default and listener
     * is called as soon as a row is clicked.
     */
    public Context context;
    public ArrayList options;
    public int selectedIndex;
    public PreferenceUpdater listener;
    public String title;

    public TextView titleView;
    public RecyclerView optionList;
    public LanguageAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_options, container, false);
        titleView = (TextView) view.findViewById(R.id.options_title);
        optionList = (RecyclerView) view.findViewById(R.id.options_list);
        titleView.setText(title);
        adapter = new LanguageAdapter(options, selectedIndex, new ItemSelectListener(11, this));
        optionList.setLayoutManager(new LinearLayoutManager(context));
        optionList.setAdapter(adapter);
        // Brings the current choice into view, because the list may be taller than the dialog.
        optionList.scrollToPosition(selectedIndex);
        optionList.requestFocus();
        return view;
    }
}
