package cydarex.fourkplayer.pages;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SettingsAdapter;

import cydarex.fourkplayer.base.view.LiveVerticalGridView;
import cydarex.fourkplayer.models.AppInfoModel;
import cydarex.fourkplayer.models.DataRequestBody;
import cydarex.fourkplayer.models.WordModels;

import core.AppContextHolder;
import app.base.BaseFragment;
import common.PageCallback;

import dialog.PopupDialog;

import app.player2.LiveChannelFragment;

import java.util.ArrayList;

import nf.pro;

import app.security.StringResolver;

import data.ContentRepository;

/**
 * Main screen; almost all behaviour lives in native methods, and the fields are public so that
 * native code can reach them.
 */
public class MainActivity extends AppContextHolder implements PageCallback {
    public static final int initialState = 0;
    public ConstraintLayout appView;
    /**
     * Resolved once per instance when the field is initialised, before onCreate runs.
     */
    public String appWord = StringResolver.resolve("ScKit-c956f65e242e8a517bd6f5537731a6f0",
            "ScKit-bc916a2e0a716604");
    public WordModels appWordModel;
    public LinearLayout bottomMenuLayout;
    public ImageView btnBackImage;
    public ContentRepository contentRepository;
    /**
     * Starts unmuted, with the filtered view on and no load or exit in progress.
     */
    public boolean currentMute = false;
    public RelativeLayout firstRelativeLayout;
    public RelativeLayout secondRelativeLayout;
    public boolean isLoading = false;
    public boolean isExiting = false;
    public LinearLayout leftSideMenuLayout;
    public SettingsAdapter firstSettingsAdapter;
    public SettingsAdapter secondSettingsAdapter;
    public ImageView rightSearchImage;
    public ImageView settingsImage;
    public boolean showFiltered = true;
    public RecyclerView topMenuGridView;
    public LiveVerticalGridView videoContentGridView;
    public ImageView leftArrowImage;
    public ImageView rightArrowImage;

    // Native initialisation for this class
    static {
        pro.classesInit0(11);
    }

    /**
     * Static and given the activity explicitly; the Boolean parameter can be null, unlike a
     * boolean.
     */
    public static native void a0(MainActivity mainActivity, PopupDialog popupDialog, Boolean result);

    public final native void b0();

    public final native BaseFragment c0();

    public final native ArrayList d0();

    public final native void e0(String text, LiveChannelFragment liveChannelFragment);

    public final native boolean f0(BaseFragment baseFragment);

    public final native void g0();

    public final native void h0();

    public final native void i0();

    public final native void j0();

    @Override
    public final native void saveAndExit(boolean value);

    @Override
    public final native void onNothing();

    @Override
    public final native void deleteSelected();

    @Override
    public final native void showLoading();

    @Override
    public final native void onPaymentResponse(DataRequestBody dataRequestBody);

    @Override
    public final native void hideLoading();

    /**
     * Key handling is native and final, so subclasses cannot override key dispatch, back handling
     * or creation.
     */
    @Override
    public final native boolean dispatchKeyEvent(KeyEvent keyEvent);

    @Override
    public final native void onBackPressed();

    @Override
    public final native void onCreate(Bundle bundle);

    @Override
    public final native void onAppInfoUpdated(AppInfoModel appInfoModel);
}
