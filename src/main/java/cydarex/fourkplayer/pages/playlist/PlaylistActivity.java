/*
 * Shows the device's playlist grid together with account, trial and payment status, and sends each
 * outcome on to the next screen or dialog. onCreate reads the cached app info from currentInfo,
 * fills the labels from the loaded word strings, and builds the grid adapter and a PaymentHelper.
 * onAppInfoUpdated and onPaymentResponse later refresh the same list and the trial status.
 * Deleting a playlist rewrites the stored app info and shifts the saved last-opened position,
 * which onPlaylistLoaded also writes before it replaces this screen with MainActivity.
 * dispatchKeyEvent moves remote-control focus between the three-column grid and the reload and pay
 * buttons.
 */
package cydarex.fourkplayer.pages.playlist;

import tasks.FocusRunnable;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.util.AppHelper;

import com.android.billingclient.api.BillingClient;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.app.MyApp;
import cydarex.fourkplayer.base.view.LiveVerticalGridView;
import cydarex.fourkplayer.models.AppInfoModel;
import cydarex.fourkplayer.models.DataRequestBody;
import cydarex.fourkplayer.pages.MainActivity;

import com.google.android.gms.internal.play_billing.w1_2;

import adapters.PlaylistAdapter;

import core.AppContextHolder;
import core.CategoryFilters;

import crypto.CryptoUtils;

import data.DataLoader;
import data.PaymentHelper;

import app.player.SettingsClickHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import listeners.PlaylistCallback;
import listeners.PlaylistClickListener;

import network.RequestSender;

import app.dispatch.MultiListener;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import dialogs.ConfirmDialog;
import app.fragments.DnsFragment;
import dialogs.MessageDialog;

import app.security.StringResolver;

public class PlaylistActivity extends AppContextHolder {
    public GifImageView loadingGif;
    public AppInfoModel appInfo;
    public Button payButton;
    public Button reloadButton, websiteButton;
    public DnsFragment playlistDialog;
    public TextView trialDescriptionText;
    public TextView noteTitleText, noteContentText, addManageText, versionText, macAddressText, storedKeyText, scanCodeText, deviceKeyText, statusText, accountText, enjoyText, websiteText;
    public ImageView hintImage;
    public static final int DEFAULT_INDEX = 0;
    public PlaylistAdapter playlistAdapter;
    public PaymentHelper paymentHelper;
    /**
     * Working list shown in the grid. onCreate and onAppInfoUpdated replace it with the app info
     * result, or with an empty list when that result is null, so later code can call size() and
     * indexOf() on it.
     */
    public List playlistItems = new ArrayList<>();
    public LiveVerticalGridView playlistGrid;
    /**
     * Grid index of the playlist marked as opened. It is loaded from
     * DataLoader.getPlaylistPosition in onCreate and becomes -1 once that playlist is deleted.
     */
    public int savedPosition = 0;
    /**
     * Grid index that focus is restored to; onPlaylistsChanged keeps it no larger than the list
     * size.
     */
    public int focusIndex = 0;
    /**
     * Parses the expiry date string from app info in updateTrialStatus.
     */
    public final SimpleDateFormat expiryFormat = new SimpleDateFormat(StringResolver.decode("ScKit-05af6cfaf179e45bf100031b269e4de7", "ScKit-e18ee0cf17c05442"));
    /**
     * Expiry time in epoch milliseconds. It is 0 when the date is missing or fails to parse, which
     * counts as already expired.
     */
    public long expiryMillis = 0L;
    public AppInfoModel.UrlModel selectedUrl = null;
    /**
     * Read from an intent extra in onCreate. When true, Back finishes the activity instead of
     * asking to exit.
     */
    public boolean launchedFromIntent = false;
    /**
     * On success, the current time in seconds and savedPosition are stored, then MainActivity
     * starts with NEW_TASK and CLEAR_TASK and this activity finishes. On failure, a "playlist not
     * working" message is shown, unless a fragment with the same tag is already present; in that
     * case the transaction goes to w1_2.j and nothing new is shown.
     */
    @Override
    public final void onPlaylistLoaded(boolean working) {
        if (working) {
            loadingGif.setVisibility(View.GONE);
            SharedPreferences.Editor editor = ((SharedPreferences) session.preferences).edit();
            editor.putLong(StringResolver.decode("ScKit-aa56d8ea6beb7cf0ec728490356ad62f006ccccf0bc85b294ba4751dca63d922", "ScKit-e18ee0cf17c05442"), System.currentTimeMillis() / 1000L);
            editor.apply();
            SharedPreferences.Editor positionEditor = ((SharedPreferences) session.preferences).edit();
            positionEditor.putInt(StringResolver.decode("ScKit-71add6bbfcc4f36309e452383d0bae9251079be9cafd6a0e1ba238f6c00237d3", "ScKit-e18ee0cf17c05442"), savedPosition);
            positionEditor.apply();
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            loadingGif.setVisibility(View.GONE);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            String tag = StringResolver.decode("ScKit-355bec5211537fd22228e7082fac4259a971ac89bbd9cf2f995babd24bab3693", "ScKit-e18ee0cf17c05442");
            Fragment prev = fm.findFragmentByTag(tag);
            if (prev != null) { w1_2.j(ft, prev, null, true); return; }
            String message = strings.getPlaylist_is_not_working();
            MessageDialog dialog = new MessageDialog();
            dialog.host = this;
            dialog.message = message;
            dialog.callback = new MultiListener(9, this);
            dialog.show(fm, tag);
        }
    }
    /**
     * Counts the requests sent by sendPaymentRequest; onPaymentResponse resends only while it is
     * below 3.
     */
    public int retryCount = 0;
    /**
     * Hides the spinner before the null check, so a null update still clears it. The list is then
     * swapped in and the trial status redrawn.
     */
    @Override
    public final void onAppInfoUpdated(AppInfoModel appInfoModel) {
        hideLoading();
        currentInfo = appInfoModel;
        if (currentInfo == null) return;
        playlistItems = currentInfo.getResult();
        if (playlistItems == null) playlistItems = new ArrayList();
        updateTrialStatus();
        playlistAdapter.items = playlistItems;
        playlistAdapter.notifyDataSetChanged();
    }
    @Override
    public final void onNoReply() {
    }
    /**
     * Removes selectedUrl from the list and saves the shortened app info both through the session
     * and through AppHelper. Its former index is recorded first, because onPlaylistsChanged needs
     * the position the item had before removal. Any exception along the way is caught and ignored.
     */
    @Override
    public final void deleteSelected() {
        try {
            if (selectedUrl == null) return;
            removedIndex = playlistItems.indexOf(selectedUrl);
            playlistItems.remove(selectedUrl);
            playlistAdapter.items = playlistItems;
            playlistAdapter.notifyDataSetChanged();
            currentInfo.setResult((List) playlistItems);
            session.storeAppInfo(currentInfo);
            AppHelper.saveAppInfo(currentInfo, this);
            onPlaylistsChanged();
        } catch (Exception _ex) {}
    }
    /** The grid position of the playlist deleted last. */
    public int removedIndex = -1;
    /**
     * After a delete: the playlist opened last is kept by position, so a delete before it moves it up and its
     * own delete leaves none (the next start shows this screen); focus stays inside the shorter list.
     */
    public final void onPlaylistsChanged() {
        // indexOf gives -1 for an item not in the list, which skips the position shift. Example
        // with the opened index 4: deleting 2 stores 3, deleting 4 stores -1, and deleting 6 keeps
        // 4.
        if (removedIndex >= 0) {
            String key = StringResolver.decode("ScKit-71add6bbfcc4f36309e452383d0bae9251079be9cafd6a0e1ba238f6c00237d3", "ScKit-e18ee0cf17c05442");
            int opened = DataLoader.getPlaylistPosition(this);
            ((SharedPreferences) session.preferences).edit().putInt(key, removedIndex < opened ? opened - 1 : removedIndex == opened ? -1 : opened).apply();
            savedPosition = removedIndex < savedPosition ? savedPosition - 1 : removedIndex == savedPosition ? -1 : savedPosition;
        }
        playlistAdapter.selectedPosition = savedPosition;
        // An index equal to the list size stays allowed here, and dispatchKeyEvent treats that
        // index as a cell of its own.
        focusIndex = Math.min(focusIndex, playlistItems.size());
        playlistGrid.post(new FocusRunnable(29, this));
    }
    /**
     * The encrypted data is decrypted and parsed as JSON, and must hold the expected key with the
     * expected value, compared without case. A missing key, a wrong value or bad JSON all become
     * an exception, which triggers a resend while retryCount is below 3. Because only
     * sendPaymentRequest raises retryCount, three requests in all can go out before retries stop.
     * A body with null data returns at once and is not retried.
     */
    @Override
    public final void onPaymentResponse(DataRequestBody requestBody) {
        String key = StringResolver.decode("ScKit-0da9222a6047b0921139a90860cd6ed1", "ScKit-e18ee0cf17c05442");
        try {
            if (requestBody.getData() == null) return;
            String json = CryptoUtils.decryptResponse(requestBody.getData());
            try {
                JSONObject obj = new JSONObject(json);
                if (!obj.has(key)) throw new RuntimeException(new Exception());
                if (!obj.getString(key).equalsIgnoreCase(StringResolver.decode("ScKit-3f412036764b5962fbf45a41555b2c5f", "ScKit-e18ee0cf17c05442"))) {
                    throw new RuntimeException(new Exception());
                }
                // A trial value of 2 is what updateTrialStatus treats as activated, so the
                // onAppInfoUpdated call below shows the activated state.
                currentInfo.setIs_trial(2);
                currentInfo.setIs_google_pay(true);
                SharedPreferences.Editor editor = ((SharedPreferences) session.preferences).edit();
                editor.putBoolean(StringResolver.decode("ScKit-7a0fbbb071c200db832b5e002f5e1879", "ScKit-e18ee0cf17c05442"), true);
                editor.apply();
                session.storeAppInfo(currentInfo);
                payButton.setVisibility(View.GONE);
                onAppInfoUpdated(currentInfo);
            } catch (JSONException ex) {
                throw new RuntimeException(new Exception());
            }
        } catch (Exception ex) {
            if (retryCount < 3) {
                sendPaymentRequest();
            }
        }
    }
    @Override
    public final void showLoading() {
        loadingGif.setVisibility(View.VISIBLE);
    }
    /**
     * Builds the payment payload from the base64 device id, the price and the host, then sends it
     * with several digests. Each digest hashes the device id combined with the host and/or the
     * request time, and has the same pattern stripped out.
     */
    public final void sendPaymentRequest() {
        String host = session.getHost() + StringResolver.decode("ScKit-9043c55764b387a7b68ac73feeca6c34", "ScKit-308f1832c0f3e867") + MyApp.versionName;
        long time = System.currentTimeMillis();
        // Request signatures built from the device id, host and request time
        String sha = CryptoUtils.hash(AppHelper.getAndroidId(this) + time + time * 2).replaceAll(StringResolver.decode("ScKit-b745ac88f06d6dc86265c15cd8e4b30b", "ScKit-308f1832c0f3e867"), "");
        String androidId = CryptoUtils.hash(AppHelper.getAndroidId(this) + StringResolver.decode("ScKit-bd3e94b1da8ac7164947d15c99aebab8", "ScKit-308f1832c0f3e867") + host).replaceAll(StringResolver.decode("ScKit-b745ac88f06d6dc86265c15cd8e4b30b", "ScKit-308f1832c0f3e867"), "");
        String androidIdAfterTime = CryptoUtils.hash(AppHelper.getAndroidId(this) + StringResolver.decode("ScKit-bd3e94b1da8ac7164947d15c99aebab8", "ScKit-308f1832c0f3e867") + host + StringResolver.decode("ScKit-016300622df7d8294975d822e4175c3f", "ScKit-308f1832c0f3e867") + time).replaceAll(StringResolver.decode("ScKit-b745ac88f06d6dc86265c15cd8e4b30b", "ScKit-308f1832c0f3e867"), "");
        String androidIdTime = CryptoUtils.hash(AppHelper.getAndroidId(this) + time).replaceAll(StringResolver.decode("ScKit-b745ac88f06d6dc86265c15cd8e4b30b", "ScKit-308f1832c0f3e867"), "");
        String androidIdHash = CryptoUtils.hash(AppHelper.getAndroidId(this)).replaceAll(StringResolver.decode("ScKit-b745ac88f06d6dc86265c15cd8e4b30b", "ScKit-308f1832c0f3e867"), "");
        String reversedId = CryptoUtils.checksum(AppHelper.getAndroidId(this)).replaceAll(StringResolver.decode("ScKit-b745ac88f06d6dc86265c15cd8e4b30b", "ScKit-308f1832c0f3e867"), "");
        String encoded = CryptoUtils.buildPaymentPayload(AppHelper.getAndroidIdBase64(this), currentInfo.getPrice(), session.getHost());
        DataRequestBody body = new DataRequestBody(encoded);
        // Fills the pay path from the app info into the shared URL template.
        String url = CategoryFilters.payUrlTemplate.replace(StringResolver.decode("ScKit-bb276f752fa58853823c9f3871a10efb", "ScKit-308f1832c0f3e867"), currentInfo.getPay().getPath());
        RequestSender.send(this, 4000, body, url, sha, androidId, androidIdAfterTime, androidIdTime, androidIdHash, reversedId);
        // Counted after sending, so the first call leaves retryCount at 1.
        retryCount++;
    }
    /**
     * Picks one of three states. "Activated" applies when the trial value is 2 or more than 7 days
     * remain (604800000 ms = 7 × 24 × 3600 × 1000). "Trial" applies when any time remains.
     * Otherwise the account shows as expired. For example, 10 days left shows activated, 3 days
     * left shows trial, and a past date shows expired. The pay button appears only in the last two
     * states and only when payment is enabled.
     */
    public final void updateTrialStatus() {
        // A null currentInfo or an unparsable date lands in the catch and gives 0. The null check
        // after it then skips the status update.
        try { expiryMillis = expiryFormat.parse(currentInfo.getExpiredDate()).getTime(); }
        catch (Exception ex) { expiryMillis = 0L; }
        if (currentInfo != null) {
            if (currentInfo.getIs_trial() == 2 || (expiryMillis - new Date().getTime()) > 604800000L) {
                statusText.setText(strings.getMac_activated());
                payButton.setVisibility(View.GONE);
                enjoyText.setText(strings.getEnjoy_tv());
                trialDescriptionText.setVisibility(View.GONE);
            } else {
                long expired = expiryMillis - new Date().getTime();
                if (expired > 0L) {
                    statusText.setText(strings.getTv_is_trial());
                    trialDescriptionText.setText(strings.getStr_trial_description());
                    trialDescriptionText.setVisibility(View.VISIBLE);
                } else {
                    statusText.setText(strings.getTv_mac_expired());
                    trialDescriptionText.setVisibility(View.GONE);
                }
                payButton.setVisibility(currentInfo.getPay().isEnabled() ? View.VISIBLE : View.GONE);
            }
        }
        // Runs even when currentInfo is null, so the pay button stays hidden on an emulator in
        // every case.
        if (AppHelper.isEmulator()) payButton.setVisibility(View.GONE);
    }
    
    @Override
    public final void hideLoading() {
        loadingGif.setVisibility(View.GONE);
    }
    /**
     * Opens the playlist dialog for the given grid position, with PlaylistCallback as its
     * listener, and keeps it in playlistDialog. If a fragment with the same tag already exists,
     * the transaction goes to w1_2.j and no second dialog opens.
     */
    public final void showPlaylistPicker(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        String tag = StringResolver.decode("ScKit-6df4cbc8fb6be6aae62d70cb7ea9acb8", "ScKit-6eea02e15cb1b037");
        Fragment prev = fm.findFragmentByTag(tag);
        if (prev != null) { w1_2.j(ft, prev, null, false); return; }
        PlaylistCallback callback = new PlaylistCallback(this);
        DnsFragment dialog = new DnsFragment();
        dialog.context = this;
        dialog.savedListener = callback;
        dialog.selectedIndex = position;
        playlistDialog = dialog;
        dialog.show(fm, tag);
    }
    /**
     * Only key-down events are handled; key-up events and unhandled keys fall through to the
     * default dispatch. Key codes 19, 20, 21 and 22 are the D-pad up, down, left and right keys,
     * and 4 is Back. The reload and pay buttons become focusable only just before focus is handed
     * to them. Up or left from reload makes reload non-focusable again and posts a grid refocus.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(keyEvent);
        int keyCode = keyEvent.getKeyCode();
        switch (keyCode) {
            case 19:
                if (reloadButton.hasFocus()) { reloadButton.setFocusable(false); playlistGrid.post(new FocusRunnable(29, this)); return true; }
                break;
            case 20:
                // Move focus to the reload button from the last row
                if (focusIndex > playlistItems.size() - 3) { reloadButton.setFocusable(true); reloadButton.requestFocus(); return true; }
                break;
            case 21:
                if (reloadButton.hasFocus()) { reloadButton.setFocusable(false); playlistGrid.post(new FocusRunnable(29, this)); return true; }
                if (payButton.hasFocus()) { reloadButton.requestFocus(); return true; }
                break;
            case 22:
                if (reloadButton.hasFocus() && payButton.getVisibility() == View.VISIBLE) { payButton.setFocusable(true); payButton.requestFocus(); return true; }
                // With three columns, an index where index % 3 == 2 is in the rightmost column, so
                // pressing right there moves to reload, as does pressing right at the index equal
                // to the list size.
                if (focusIndex % 3 == 2 || focusIndex == playlistItems.size()) { reloadButton.setFocusable(true); reloadButton.requestFocus(); return true; }
                break;
            case 4:
                // When the screen was not opened through the flagged intent, Back asks for
                // confirmation with an exit dialog instead of leaving.
                if (!launchedFromIntent) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    String tag = StringResolver.decode("ScKit-eb59160e695abd0f6b4d89a7834d09fb", "ScKit-6eea02e15cb1b037");
                    Fragment prev = fm.findFragmentByTag(tag);
                    if (prev != null) { w1_2.j(ft, prev, null, false); return true; }
                    String exitTitle = strings.getExit();
                    String exitDesc = strings.getExit_description();
                    String yes = strings.getStr_yes();
                    String no = strings.getNo();
                    ConfirmDialog confirm = ConfirmDialog.create(exitTitle, exitDesc, yes, no);
                    confirm.listener = new PlaylistCallback(this);
                    confirm.show(fm, tag);
                    return true;
                } else finish();
                break;
        }
        return super.dispatchKeyEvent(keyEvent);
    }
    /**
     * Strings are loaded before any label text is set. The grid layout depends on DataLoader.isTv:
     * on a TV the grid gets three columns, no looping, kept focus and the hint image; otherwise it
     * uses a three-column GridLayoutManager and a website button.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setFullscreen(this);
        setContentView(R.layout.activity_playlist);
        appInfo = currentInfo;
        if (appInfo != null) {
            playlistItems = appInfo.getResult();
            // Focus and the opened marker both start at the saved playlist position.
            focusIndex = savedPosition = DataLoader.getPlaylistPosition(this);
        }
        strings = DataLoader.loadWords(this);
        playlistGrid = (LiveVerticalGridView) findViewById(R.id.lvgv_playlist);
        accountText = (TextView) findViewById(R.id.tv_account);
        statusText = (TextView) findViewById(R.id.tv_status);
        trialDescriptionText = (TextView) findViewById(R.id.tv_trial_description);
        scanCodeText = (TextView) findViewById(R.id.tv_scan_code);
        reloadButton = (Button) findViewById(R.id.btn_reload);
        deviceKeyText = (TextView) findViewById(R.id.tv_device_key);
        enjoyText = (TextView) findViewById(R.id.tv_enjoy_tv);
        macAddressText = (TextView) findViewById(R.id.tv_mac_address);
        storedKeyText = (TextView) findViewById(R.id.tv_stored_key);
        versionText = (TextView) findViewById(R.id.tv_version);
        noteTitleText = (TextView) findViewById(R.id.tv_note_title);
        noteContentText = (TextView) findViewById(R.id.tv_note_content);
        addManageText = (TextView) findViewById(R.id.tv_add_manage);
        websiteButton = (Button) findViewById(R.id.btn_open_website);
        hintImage = (ImageView) findViewById(R.id.iv_hint);
        websiteText = (TextView) findViewById(R.id.tv_open_website);
        ((TextView) findViewById(R.id.tv_playlists)).setText(strings.getPlaylists());
        loadingGif = (GifImageView) findViewById(R.id.gif_loading);
        payButton = (Button) findViewById(R.id.btn_pay);
        payButton.setText(strings.getPay_with_google_pay());
        reloadButton.setText(strings.getReload());
        reloadButton.setOnClickListener(new PlaylistClickListener(this, 1));
        websiteButton.setOnClickListener(new PlaylistClickListener(this, 2));
        if (DataLoader.isTv(this)) {
            playlistGrid.setNumColumns(3);
            playlistGrid.setLoop(false);
            playlistGrid.setPreserveFocusAfterLayout(true);
            hintImage.setVisibility(View.VISIBLE);
            websiteButton.setVisibility(View.GONE);
            scanCodeText.setVisibility(View.VISIBLE);
        } else {
            playlistGrid.setLayoutManager(new GridLayoutManager(this, 3));
            hintImage.setVisibility(View.GONE);
            websiteButton.setVisibility(View.VISIBLE);
            scanCodeText.setVisibility(View.GONE);
        }
        websiteButton.setText(strings.getOpen_website());
        strings.getAppDescription();
        noteTitleText.setText(appInfo == null ? null : appInfo.getNoteTitle());
        strings.getAppGeneralPlayer();
        noteContentText.setText(appInfo == null ? null : appInfo.getNoteContent());
        websiteText.setText(appInfo == null ? null : appInfo.getWebSite_link());
        addManageText.setText(strings.getTo_add_manage());
        macAddressText.setText(strings.getMac_address());
        accountText.setText(session.getMacAddress());
        String storedKey = "";
        try {
            // A read failure leaves the stored key empty instead of aborting onCreate.
            storedKey = ((SharedPreferences) session.preferences).getString(StringResolver.decode("ScKit-2418ee8cbc35abc805c1c806a87d538d", "ScKit-75233ce260454c0a"), "");
        } catch (Exception ex) {}
        storedKeyText.setText(storedKey);
        scanCodeText.setText(strings.getScan_code());
        deviceKeyText.setText(strings.getDevice_key());
        ArrayList sharedList = MyApp.sharedList;
        MyApp.initStatics();
        ((MyApp) getApplicationContext()).initInstance();
        versionText.setText(StringResolver.decode("ScKit-6a16bb17d0e0a5f3bc004fe5490823f1", "ScKit-75233ce260454c0a") + MyApp.versionName);
        if (AppHelper.isCurrentNewer(currentInfo)) {
            findViewById(R.id.ll_playlist_content).setVisibility(View.GONE);
        }
        ImageView defaultBtn = (ImageView) findViewById(R.id.btn_default);
        defaultBtn.setOnClickListener(new PlaylistClickListener(this, 3));
        ImageView reloadIcon = (ImageView) findViewById(R.id.iv_reload);
        reloadIcon.setOnClickListener(new PlaylistClickListener(this, 4));
        launchedFromIntent = getIntent().getBooleanExtra(StringResolver.decode("ScKit-8e69e1046d865f909a19ad0c42cd8529", "ScKit-75233ce260454c0a"), false);
        // Clears both the instance busy flag and the global one, so input is not blocked on entry.
        busy = false;
        AppContextHolder.setGlobalBusy(false);
        if (playlistItems == null) playlistItems = new ArrayList();
        updateTrialStatus();
        String addPlaylist = strings.getAdd_playlist();
        SettingsClickHandler clickHandler = new SettingsClickHandler(6, this);
        PlaylistAdapter adapter = new PlaylistAdapter();
        adapter.selectedPosition = -1;
        // The adapter gets a copy of the list. It only shares playlistItems after onAppInfoUpdated
        // or deleteSelected assigns the list directly.
        adapter.items = new ArrayList<>(playlistItems);
        adapter.listener = clickHandler;
        // Overrides the -1 set above with the saved position, which marks the opened playlist.
        adapter.selectedPosition = savedPosition;
        adapter.addLabel = addPlaylist;
        playlistAdapter = adapter;
        playlistGrid.setAdapter(playlistAdapter);
        playlistGrid.post(new FocusRunnable(29, this));
        PlaylistCallback callback = new PlaylistCallback(this);
        paymentHelper = new PaymentHelper(this, callback);
        payButton.setOnClickListener(new PlaylistClickListener(this, 0));
    }
    /**
     * Closes the billing connection held by PaymentHelper, but only if the client exists and
     * reports ready.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (paymentHelper != null) {
            if (paymentHelper.billingClient != null && ((BillingClient) paymentHelper.billingClient).isReady()) {
                ((BillingClient) paymentHelper.billingClient).endConnection();
            }
        }
    }
}
