/*
 * Shows the name of one playlist with three buttons, set up through fields the playlist screen
 * assigns. Each click maps the pressed button to a choice number and hands it to a new
 * SettingsClickHandler of kind 1, with this fragment as its target. The dialog does not close
 * itself or change the playlist here.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.player.SettingsClickHandler;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.pages.playlist.PlaylistActivity;

/**
 * The options of one playlist on the playlist screen: open (0), edit (1), delete (2). A choice goes
 * to SettingsClickHandler kind 1, which reads the activity, index and playlist from listener.
 */
public class PlaylistOptionsFragment extends DialogFragment implements View.OnClickListener {
    public PlaylistActivity activity;
    public String name;
    public PlaylistOptionsTarget listener;
    public Button openButton, editButton, deleteButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_playlist_options, container, false);
        ((TextView) view.findViewById(R.id.options_title)).setText(name);
        openButton = view.findViewById(R.id.option_open);
        editButton = view.findViewById(R.id.option_edit);
        deleteButton = view.findViewById(R.id.option_delete);
        // The delete label is replaced only when the activity and its words supply one; otherwise
        // the layout's own text stays.
        if (activity != null && activity.strings != null && activity.strings.getDelete_playlist() != null) {
            deleteButton.setText(activity.strings.getDelete_playlist());
        }
        openButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        openButton.requestFocus();
        return view;
    }

    @Override
    public void onClick(View view) {
        // Any view other than open or edit counts as delete (2). The handler is called as (null,
        // choice, true), where the third argument marks a click rather than a focus change.
        int choice = view == openButton ? 0 : view == editButton ? 1 : 2;
        new SettingsClickHandler(1, this).invoke(null, choice, Boolean.TRUE);
    }
}
