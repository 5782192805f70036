package org.apache.hc.core5.http2.ssl;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;

import cydarex.fourkplayer.models.SubTitleUserModel;
import cydarex.fourkplayer.pages.MainActivity;
import cydarex.fourkplayer.pages.series.SeriesPlayerActivity;

import data.ContentRepository;

import java.util.ArrayList;
import java.util.List;



import app.util.AppHelper;

import org.json.JSONObject;



import app.ui.home.CategoryAdapter;
import app.ui.home.HomeFragment;

import app.series.ui.SeriesPlayerOverlayRunnable;

import codec.ItemSelectListener;

import com.google.gson.Gson;

/**
 * One class serving several callback interfaces; each method casts target to the type it needs, so
 * a target of the wrong type throws ClassCastException.
 */
public final class b_2 implements FragmentResultListener, ItemSelectListener {

    /**
     * Used only by invoke() to pick the player event; the other methods ignore it.
     */
    public final int kind;
    public final Object target;


    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAspectRatioSelected(int index) {
        SeriesPlayerActivity activity = (SeriesPlayerActivity) target;
        activity.aspectRatioIndex = index;
        int resize_mode;
        float aspectRatio;
        List aspectRatios = AppHelper.getAspectRatioLabels(activity.languageModel.getFill(), activity.languageModel.getString_default());
        String selected = (String) aspectRatios.get(index);
        // Index 1 and anything above 5 fall to default, giving resize mode 0 with no ratio. Index
        // 0 uses mode 3 with ratio 0. Example: index 2 gives mode 2 and 16/9, about 1.778.
        switch (index) {
            case 0:
                resize_mode = 3; aspectRatio = 0; break;
            case 4: // 1.333
                resize_mode = 2; aspectRatio = (float) 4/3; break;
            case 2: // 16:9
                resize_mode = 2; aspectRatio = (float) 16/9; break;
            case 3: // 1.6
                resize_mode = 2; aspectRatio = (float) 16/10; break;
            case 5: // 1.5
                resize_mode = 2; aspectRatio = (float) 3/2; break;
            default:
                resize_mode = 0; aspectRatio = 0; break;
        }
        activity.aspectRatioLayout.setAspectRatio(aspectRatio);
        activity.playerView.setResizeMode(resize_mode);
        activity.aspectRatioLabel.setText(selected);
        activity.aspectRatioLabel.setVisibility(View.VISIBLE);
        // Removes the pending overlay task before the replacement, so two overlay tasks never run
        // at once.
        activity.handler.removeCallbacks(activity.infoRunnable);
        // Sets the counter before creating and running the new task, which reads it.
        activity.infoCounter = 2;
        activity.infoRunnable = new SeriesPlayerOverlayRunnable(activity, 1);
        activity.infoRunnable.run();
    }

    /**
     * A null object does nothing. Otherwise it is parsed into a model and written back as JSON
     * under "subtitle_login"; apply() writes in the background.
     */
    public void saveSubtitleLogin(JSONObject obj) {
        int i = MainActivity.currentMode;
        MainActivity mainActivity = (MainActivity) this.target;
        if (obj != null) {
            Gson gson = new Gson();
            SubTitleUserModel subTitleData = (SubTitleUserModel)gson.fromJson(obj.toString(), SubTitleUserModel.class);
            ContentRepository listAdapter = mainActivity.listAdapter;
            SharedPreferences sharedPreferences = (SharedPreferences)listAdapter.preferences;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("subtitle_login", ((Gson)listAdapter.gson).toJson(subTitleData));
            editor.apply();
        }
    }
    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {

        HomeFragment fragment = (HomeFragment) target;

        if (bundle.containsKey("refresh")) {


            boolean b = bundle.getBoolean("refresh");

            int type = bundle.getInt("type");
            if (b) {
                if (type != 0) {
                    ArrayList categories;
                    categories = fragment.collectCategories();
                    fragment.categories = categories;
                    CategoryAdapter categoryAdapter = fragment.adapter;
                    if (categoryAdapter != null) {
                        categoryAdapter.categories = categories;
                        categoryAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }
}
