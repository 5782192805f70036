/*
 * Holds direct references to the live screen's views, looked up once from the inflated
 * player_overlay layout, so the screen reads fields instead of calling findViewById each time.
 * inflate is the only way in: it inflates the layout, attaches it if asked, and hands the root to
 * the private constructor, which resolves every id against that root.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.base.view.LiveVerticalGridView;

/** Binding of the live screen's layout (player_overlay): the views PlayerOverlayFragment reads. */
public final class PlayerOverlayBinding {
    public final View root;
    public final View topBar;
    public final View bottomBar;
    /** The category list. */
    public final LiveVerticalGridView leftPanel;
    /** The column beside the channels: the preview's info and the channel's programmes. */
    public final View rightPanel;
    public final LiveVerticalGridView channelList;
    public final PlayerView playerView;
    public final RecyclerView programList;
    public final RecyclerView epgList;
    public final EditText searchView;
    /** The info bar and the buttons over the fullscreen player. */
    public final View overlayContainer;
    public final TextView hintView;
    public final View loadingView;
    public final TextView statusView;
    public final TextView infoView;
    public final View optionsView;
    public final TextView mergeBoxNumberView;

    /**
     * Each lookup searches only below root, so a view whose id the layout lacks leaves its field
     * null rather than failing here.
     */
    private PlayerOverlayBinding(View root) {
        this.root = root;
        topBar = root.findViewById(R.id.topBar);
        bottomBar = root.findViewById(R.id.bottomBar);
        leftPanel = root.findViewById(R.id.leftPanel);
        rightPanel = root.findViewById(R.id.rightPanel);
        channelList = root.findViewById(R.id.channelList);
        playerView = root.findViewById(R.id.playerView);
        programList = root.findViewById(R.id.programList);
        epgList = root.findViewById(R.id.epgList);
        searchView = root.findViewById(R.id.searchView);
        overlayContainer = root.findViewById(R.id.overlayContainer);
        hintView = root.findViewById(R.id.hintView);
        loadingView = root.findViewById(R.id.loadingView);
        statusView = root.findViewById(R.id.statusView);
        infoView = root.findViewById(R.id.infoView);
        optionsView = root.findViewById(R.id.optionsView);
        mergeBoxNumberView = root.findViewById(R.id.mergeBoxNumberView);
    }

    /**
     * Returns the same root the fields were found under.
     */
    public View getRoot() {
        return root;
    }

    public static PlayerOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach false so the root still gets layout params from it, and
        // is then added by hand; with attachToParent true, a null parent throws on addView.
        View root = inflater.inflate(R.layout.player_overlay, parent, false);
        if (attachToParent) parent.addView(root);
        return new PlayerOverlayBinding(root);
    }
}
