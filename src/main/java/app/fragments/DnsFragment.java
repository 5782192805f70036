package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import data.ContentRepository;
import data.DataLoader;
import app.player.PlayerCallbackDispatcher;
import app.requests.RequestCallback;
import app.security.StringResolver;

import cydarex.fourkplayer.models.AppInfoModel;
import cydarex.fourkplayer.models.DataRequestBody;
import cydarex.fourkplayer.models.WordModels;
import cydarex.fourkplayer.R;

import com.google.gson.Gson;

import core.CategoryFilters;

import java.util.ArrayList;
import java.util.List;

import nf.pro;

/**
 * The add/edit-playlist dialog: a name and a URL, sent to the panel as a signed request; the
 * panel's reply (onReply) closes it through savedListener. The packer once registered these bodies natively.
 */
public class DnsFragment extends DialogFragment implements View.OnClickListener, RequestCallback {

    public WordModels wordModel = new WordModels();
    public ContentRepository sessionManager;
    public AppInfoModel appInfo;
    public List itemList = new ArrayList<>();
    public Context context;

    // UI Components
    public Button saveButton, cancelButton, applyButton;
    public EditText primaryDnsInput, secondaryDnsInput, urlInput, portInput;
    public TextView primaryDnsText, secondaryDnsText, primaryDnsLabel, secondaryDnsLabel, titleText, hintText, statusText;

    public boolean enabled = true;
    /**
     * Only secondaryDns starts from a resolved default; the other DNS strings start empty.
     */
    public String primaryDns = "", secondaryDns = StringResolver.resolve("ScKit-273c16c00de74cdaba9c8de4a0fea54e", "ScKit-17e0ed7a0905e8ff");
    public String dnsUrl = "", dnsName = "", dnsPort = "", dnsExtra = "";

    /**
     * -1 means no item is selected.
     */
    public int selectedIndex = -1;

    public PlaylistSavedListener savedListener;

    // registers the native method bodies of this class
    static {
        pro.classesInit0(8);
    }

    public DnsFragment() {

    }

    /** What the panel's add/edit request (PlayerCallbackDispatcher kind 1) reads: the store, the typed playlist, the labels. */
    public ContentRepository repository;
    public String playlistName = "", playlistUrl = "", playlistType = "general", accessCode = "";
    public Context appContext;
    public WordModels labels;

    public Context getHostContext() {
        return context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) context = requireContext();
        appContext = context.getApplicationContext();
        sessionManager = ContentRepository.getInstance(context);
        repository = sessionManager;
        wordModel = DataLoader.loadWords(context);
        labels = wordModel;
        appInfo = sessionManager.getAppInfo();
        if (appInfo != null && appInfo.getResult() != null) itemList = appInfo.getResult();
        accessCode = getDNS();
    }

    /** The name and URL fields (a playlist's own when selectedIndex picks one to edit), save and cancel. */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_playlist, container, false);
        titleText = view.findViewById(R.id.playlist_dialog_title);
        primaryDnsInput = view.findViewById(R.id.playlist_name_input);
        secondaryDnsInput = view.findViewById(R.id.playlist_extra_input);
        urlInput = view.findViewById(R.id.playlist_url_input);
        portInput = view.findViewById(R.id.playlist_port_input);
        applyButton = view.findViewById(R.id.playlist_apply);
        cancelButton = view.findViewById(R.id.playlist_cancel);
        saveButton = view.findViewById(R.id.playlist_save);
        titleText.setText(wordModel.getAdd_playlist());
        if (wordModel.getOk() != null) saveButton.setText(wordModel.getOk());
        if (wordModel.getCancel() != null) cancelButton.setText(wordModel.getCancel());
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        fillEditedPlaylist();
        if (getDialog() != null) getDialog().setOnKeyListener(new FragmentKeyListener(this, 0));
        primaryDnsInput.requestFocus();
        return view;
    }

    @Override
    public final void onClick(View view) {
        if (view == cancelButton) {
            dismiss();
        } else if (enabled) {
            sendPlaylist(selectedIndex == -1 ? "" : ((AppInfoModel.UrlModel) itemList.get(selectedIndex)).getId());
        }
    }

    /** The panel's reply to the add/edit request: the account with its playlists, or nothing when it refused. */
    @Override
    public final void onReply(DataRequestBody data, int position) {
        enabled = true;
        if (data == null || data.getData() == null) {
            if (appContext != null) Toast.makeText(appContext, wordModel.getInvalid_url(), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            appInfo = new Gson().fromJson(data.getData(), AppInfoModel.class);
        } catch (RuntimeException e) {
            appInfo = null;
        }
        if (appInfo == null) return;
        storeAccountAndClose();
    }

    /** Sends the typed playlist under the given id ("" for a new one); an empty name or a malformed URL is refused with the invalid-URL message. */
    public final void sendPlaylist(String playlistId) {
        dnsName = primaryDnsInput.getText().toString().trim();
        dnsUrl = urlInput.getText().toString().trim();
        playlistName = dnsName;
        playlistUrl = dnsUrl;
        boolean valid = !dnsName.isEmpty() && !dnsUrl.isEmpty() && URLUtil.isValidUrl(dnsUrl);
        if (valid) enabled = false;
        new PlayerCallbackDispatcher(this, 1, playlistId).onUrlValidated(valid);
    }

    /** Fills the fields from the playlist being edited; a new one starts empty. */
    public final void fillEditedPlaylist() {
        if (selectedIndex < 0 || selectedIndex >= itemList.size()) return;
        AppInfoModel.UrlModel model = (AppInfoModel.UrlModel) itemList.get(selectedIndex);
        primaryDnsInput.setText(model.getName());
        urlInput.setText(model.getUrl());
    }

    /** The panel's address: the signing input of the add/edit request. */
    public String getDNS() {
        return sessionManager.getHost();
    }

    /** Where a playlist is added or edited. */
    public String getDNSURL() {
        return CategoryFilters.playlistEndpoint;
    }

    /** The panel saved the playlist: the account is kept, the dialog closes and its opener reloads. */
    public final void storeAccountAndClose() {
        sessionManager.storeAppInfo(appInfo);
        if (savedListener != null) savedListener.onPlaylistSaved();
        else dismissAllowingStateLoss();
    }
}
