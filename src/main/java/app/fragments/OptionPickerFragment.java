/*
 * Shows a one-choice settings dialog whose inputs arrive through create and are kept in plain
 * fields, not in arguments. onCreateView sets the title and gives the options and current index to
 * a LanguageAdapter whose row callback is ItemSelectListener kind 10. It then scrolls to and
 * focuses the list. That callback ignores focus changes and, on a click, passes the row position
 * to listener.onValueChanged and dismisses.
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
 * One-choice settings dialog (layout, live sort, stream format, time format, device type): the
 * current choice is marked, and a pick goes to listener.onValueChanged(index) and closes it.
 */
public class OptionPickerFragment extends DialogFragment {
    public Context context;
    public ArrayList options;
    public int selectedIndex;
    public String title;
    public PreferenceUpdater listener;

    public TextView titleView;
    public RecyclerView optionList;
    public LanguageAdapter adapter;

    /**
     * Only stores the inputs. selectedIndex is the position of the current choice within options,
     * so 1 marks and scrolls to the second entry.
     */
    public static OptionPickerFragment create(Context context, ArrayList options, int selectedIndex, String title, PreferenceUpdater listener) {
        OptionPickerFragment fragment = new OptionPickerFragment();
        fragment.context = context;
        fragment.options = options;
        fragment.selectedIndex = selectedIndex;
        fragment.title = title;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_options, container, false);
        titleView = (TextView) view.findViewById(R.id.options_title);
        optionList = (RecyclerView) view.findViewById(R.id.options_list);
        titleView.setText(title);
        // Kind 10 makes ItemSelectListener cast its target to this class and use this dialog's
        // listener.
        adapter = new LanguageAdapter(options, selectedIndex, new ItemSelectListener(10, this));
        optionList.setLayoutManager(new LinearLayoutManager(context));
        optionList.setAdapter(adapter);
        optionList.scrollToPosition(selectedIndex);
        optionList.requestFocus();
        return view;
    }
}
