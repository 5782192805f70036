/*
 * Routes a click on a list cell to the action for that list, choosing the branch by kind; the
 * owning adapter, the row position and the row's model are fixed at construction. Most kinds cast
 * the adapter to a known type and forward (item, position, true) to the callback that adapter
 * keeps. The single-selection kinds first store the new index in the adapter and pass both the old
 * and the new index to e. Two kinds act on a hosting fragment instead: one opens a series detail
 * screen, and the other applies a parental lock check and then either plays the movie or opens its
 * detail. Each kind works only with its matching adapter and item type, because every branch casts
 * both.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.functions.ThreeArgCallback;
import core.CategoryFilters;
import data.DataLoader;
import app.functions.TwoArgCallback;
import app.fragments.ChannelSelectCallback;
import app.fragments.PinDialog;
import app.fragments.UnlockCallback;
import app.media.tracks.MultiCallback;
import app.options.PickerItem;
import app.picker.PickerAdapter;
import app.player.SettingsClickHandler;
import app.playback.MovieCreditPresenter;
import app.playback.VodFragment;
import android.content.pm.ActivityInfo;
import app.series.ui.SeriesDetailFragment;
import app.series.ui.SeriesBrowseFragment;
import app.ui.home.PosterAdapter;
import app.util.AppHelper;
import v1.x_2;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.BaseModel;
import cydarex.fourkplayer.models.CastModel;
import cydarex.fourkplayer.models.CatchUpEpg;
import cydarex.fourkplayer.models.CatchupModel;
import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.models.EPGChannel;
import cydarex.fourkplayer.models.EpisodeModel;
import cydarex.fourkplayer.models.MovieCreditModel;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.Season;
import cydarex.fourkplayer.models.SeriesModel;
import cydarex.fourkplayer.pages.movie.MovieMobilePlayerActivity;
import cydarex.fourkplayer.pages.movie.MoviePlayerActivity;

import com.google.android.gms.internal.play_billing.w1_2;

import java.io.Serializable;

public final class ClickDispatcher implements View.OnClickListener {

    // Selects which adapter and callback this listener serves.
    public final int kind;

    /**
     * Adapter whose stored callback, payload or owner receives the click.
     */
    public final x_2 target;
    public final int position;
    /**
     * Row model captured at bind time; its runtime type must match the kind, or the cast in
     * onClick throws.
     */
    public final Object item;

    public ClickDispatcher(x_2 target, int position, Object item, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Object item = this.item;
        x_2 $t$ = this.target;
        int pos = position;
        switch (kind) {
            case 0:
                ListContentAdapter $this$onBindViewHolder = (ListContentAdapter) $t$;
                // In this kind, ListContentAdapter's callback field holds a SettingsClickHandler
                // and the item is a CastModel.
                SettingsClickHandler h = (SettingsClickHandler) $this$onBindViewHolder.callback;
                CastModel cast = (CastModel) item;
                h.invoke(cast, Integer.valueOf(pos), true);
                break;
            case 1:
                MultiTypeAdapter $this$onBindViewHolder2 = (MultiTypeAdapter) $t$;
                // A value of -1 marks that no row was focused before, so e is called for the
                // previous row only when one exists, and then for the new row.
                int prev = $this$onBindViewHolder2.focusedPosition;
                $this$onBindViewHolder2.focusedPosition = pos;
                if (prev != -1) $this$onBindViewHolder2.e(prev);
                $this$onBindViewHolder2.e($this$onBindViewHolder2.focusedPosition);
                // In catch-up mode the adapter's payload field holds the three-argument callback.
                ThreeArgCallback callback = (ThreeArgCallback) $this$onBindViewHolder2.payload;
                CatchupModel catchup = (CatchupModel) item;
                callback.invoke(catchup, Integer.valueOf(pos), true);
                break;
            case 2:
                EpisodeAdapter $this$onBindViewHolder3 = (EpisodeAdapter) $t$;
                EpisodeModel ep5 = (EpisodeModel) item;
                $this$onBindViewHolder3.presenter.invoke(ep5, Integer.valueOf(pos), true);
                break;
            case 3:
                PlayerEpisodeAdapter $this$onBindViewHolder4 = (PlayerEpisodeAdapter) $t$;
                SettingsClickHandler cb6 = (SettingsClickHandler) $this$onBindViewHolder4.listener;
                EpisodeModel ep6 = (EpisodeModel) item;
                cb6.invoke(ep6, Integer.valueOf(pos), true);
                break;
            case 4:
                MultiTypeAdapter $this$onBindViewHolder5 = (MultiTypeAdapter) $t$;
                int prev5 = $this$onBindViewHolder5.focusedPosition;
                $this$onBindViewHolder5.focusedPosition = pos;
                $this$onBindViewHolder5.e(prev5);
                $this$onBindViewHolder5.e($this$onBindViewHolder5.focusedPosition);
                MovieCreditPresenter presenter = (MovieCreditPresenter) $this$onBindViewHolder5.payload;
                MovieCreditModel credit = (MovieCreditModel) item;
                // Credits are shown through the presenter's view instead of through a generic
                // callback.
                presenter.view.showCredit(credit);
                break;
            case 5:
                PlayerEpisodeAdapter $this$onBindViewHolder6 = (PlayerEpisodeAdapter) $t$;
                TwoArgCallback cb7 = (TwoArgCallback) $this$onBindViewHolder6.listener;
                EpisodeModel ep7 = (EpisodeModel) item;
                cb7.invoke(ep7, Integer.valueOf(pos));
                break;
            case 6:
                EpgAdapter $this$onBindViewHolder7 = (EpgAdapter) $t$;
                CatchUpEpg epg = (CatchUpEpg) item;
                $this$onBindViewHolder7.listener.invoke(epg, Integer.valueOf(pos), true);
                break;
            case 7:
                CategoryRowAdapter $this$onBindViewHolder8 = (CategoryRowAdapter) $t$;
                // The old selectedIndex is saved before it is overwritten, so both the previous
                // row and the clicked row are passed to e.
                int prev8 = $this$onBindViewHolder8.selectedIndex;
                $this$onBindViewHolder8.selectedIndex = pos;
                $this$onBindViewHolder8.e(prev8);
                $this$onBindViewHolder8.e($this$onBindViewHolder8.selectedIndex);
                CategoryModel cat = (CategoryModel) item;
                $this$onBindViewHolder8.listener.invoke(cat, Integer.valueOf(pos), true);
                break;
            case 8:
                MultiTypeAdapter $this$onBindViewHolder9 = (MultiTypeAdapter) $t$;
                int prev9 = $this$onBindViewHolder9.focusedPosition;
                $this$onBindViewHolder9.focusedPosition = pos;
                $this$onBindViewHolder9.e(prev9);
                $this$onBindViewHolder9.e($this$onBindViewHolder9.focusedPosition);
                ChannelSelectCallback chCb = (ChannelSelectCallback) $this$onBindViewHolder9.payload;
                EPGChannel ch = (EPGChannel) item;
                chCb.onItemEvent(ch, Integer.valueOf(pos), true, false);
                break;
            case 9:
                // Kinds 9, 10 and 12 differ only in the item type they forward to
                // ListContentAdapter's callback: channel, series or movie.
                ListContentAdapter $this$onBindViewHolder10 = (ListContentAdapter) $t$;
                ThreeArgCallback cb6item = (ThreeArgCallback) $this$onBindViewHolder10.callback;
                EPGChannel ch2 = (EPGChannel) item;
                cb6item.invoke(ch2, Integer.valueOf(pos), true);
                break;
            case 10:
                ListContentAdapter $this$onBindViewHolder11 = (ListContentAdapter) $t$;
                ThreeArgCallback cb6item3 = (ThreeArgCallback) $this$onBindViewHolder11.callback;
                SeriesModel series = (SeriesModel) item;
                cb6item3.invoke(series, Integer.valueOf(pos), true);
                break;
            case 11:
                CategoryAdapter $this$onBindViewHolder12 = (CategoryAdapter) $t$;
                int prev12 = $this$onBindViewHolder12.selectedIndex;
                $this$onBindViewHolder12.selectedIndex = pos;
                $this$onBindViewHolder12.e(prev12);
                $this$onBindViewHolder12.e($this$onBindViewHolder12.selectedIndex);
                CategoryModel cat2 = (CategoryModel) item;
                $this$onBindViewHolder12.listener.invoke(cat2, Integer.valueOf(pos), true);
                break;
            case 12:
                ListContentAdapter $this$onBindViewHolder13 = (ListContentAdapter) $t$;
                ThreeArgCallback cb6item2 = (ThreeArgCallback) $this$onBindViewHolder13.callback;
                MovieModel movie = (MovieModel) item;
                cb6item2.invoke(movie, Integer.valueOf(pos), true);
                break;
            case 13:
                MultiTypeAdapter $this$onBindViewHolder14 = (MultiTypeAdapter) $t$;
                int prev14 = $this$onBindViewHolder14.focusedPosition;
                $this$onBindViewHolder14.focusedPosition = pos;
                // Same -1 guard as kind 1, for the season list.
                if (prev14 != -1) {
                    $this$onBindViewHolder14.e(prev14);
                }
                $this$onBindViewHolder14.e($this$onBindViewHolder14.focusedPosition);
                ThreeArgCallback seasonCb = (ThreeArgCallback) $this$onBindViewHolder14.payload;
                Season season = (Season) item;
                seasonCb.invoke(season, Integer.valueOf(pos), true);
                break;
            case 14:
                ContentAdapter $this$onBindViewHolder15 = (ContentAdapter) $t$;
                int prev15 = $this$onBindViewHolder15.focusedPosition;
                $this$onBindViewHolder15.focusedPosition = pos;
                $this$onBindViewHolder15.e(prev15);
                // Here e receives pos directly, which by now equals focusedPosition.
                $this$onBindViewHolder15.e(pos);
                MultiCallback mc15 = (MultiCallback) $this$onBindViewHolder15.owner;
                // The adapter's owner is a MultiCallback whose target is the browse fragment that
                // supplies the preferences and the host activity.
                SeriesBrowseFragment seriesFragment = (SeriesBrowseFragment) mc15.target;
                SeriesModel sObj = (SeriesModel) item;
                // The category name is taken from the series itself when the preferences use
                // names, and is otherwise looked up from its id.
                String catName = seriesFragment.preferences.usesCategoryNames()
                        ? sObj.getCategory_name()
                        : AppHelper.getSeriesCategoryName(sObj.getCategory_id());
                SeriesDetailFragment detail = SeriesDetailFragment.newInstance(sObj.getName(), sObj.getSeries_id(), catName, seriesFragment.mainActivity);
                FragmentManager fm = seriesFragment.getParentFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // The detail replaces the content of the series detail container, and adding the
                // transaction to the back stack lets Back return to the browse list.
                ft.replace(R.id.series_detail_container, detail, null);
                ft.addToBackStack(null);
                ft.commit();
                break;
            case 15:
                ContentAdapter $this$onBindViewHolder16 = (ContentAdapter) $t$;
                int prev16 = $this$onBindViewHolder16.focusedPosition;
                $this$onBindViewHolder16.focusedPosition = pos;
                $this$onBindViewHolder16.e(prev16);
                $this$onBindViewHolder16.e($this$onBindViewHolder16.focusedPosition);
                MultiCallback mc16 = (MultiCallback) $this$onBindViewHolder16.owner;
                VodFragment vodFrag = (VodFragment) mc16.target;
                // Only category indices up to 1 are checked for locked content; in any other
                // category locked stays false.
                int catIdx = vodFrag.categoryIndex;
                MovieModel movie16 = (MovieModel) item;
                boolean locked = false;
                if (catIdx <= 1) {
                    String catName16 = String.valueOf(movie16.getCategory_name()).toLowerCase();
                    String catId = movie16.getCategory_id();
                    // With names in use, a lowercase category name containing one of the three
                    // keywords locks the movie; otherwise the category id must be in
                    // CategoryFilters.lockedIds. String.valueOf turns a null name into the text
                    // "null", so toLowerCase cannot fail.
                    locked = vodFrag.preferences.usesCategoryNames()
                            ? (catName16.contains("xxx") || catName16.contains("porn") || catName16.contains("adult"))
                            : CategoryFilters.lockedIds.contains(catId);
                }
                if (locked) {
                    FragmentManager fm16 = vodFrag.getChildFragmentManager();
                    FragmentTransaction ft16 = fm16.beginTransaction();
                    // If a lock dialog is already present under this tag, it is handed to w1_2.j
                    // and no second dialog is shown.
                    Fragment lockedFrag = fm16.findFragmentByTag("fragment_lock");
                    if (lockedFrag != null) {
                        w1_2.j(ft16, lockedFrag, null, false);
                        break;
                    }
                    // The PIN dialog gets the stored parental code, and UnlockCallback keeps the
                    // fragment, position and movie for use after the unlock.
                    PinDialog newFrag = PinDialog.newInstance(vodFrag.preferences.getParentalCode());
                    newFrag.listener = new UnlockCallback(vodFrag, pos, movie16);
                    newFrag.show(fm16, "fragment_lock");
                    break;
                }
                // An unlocked movie starts playback directly when the current category's id
                // matches "resume_id" ignoring case; in any other category it opens the movie
                // detail.
                CategoryModel cat16 = (CategoryModel) vodFrag.categories.get(vodFrag.categoryIndex);
                if (cat16.getId().equalsIgnoreCase("resume_id")) {
                    int playerType = vodFrag.preferences.getExternalPlayer();
                    // The stream URL comes from the movie itself when names are used; otherwise it
                    // is built from the server address, account credentials, stream id and
                    // extension.
                    String streamUrl = vodFrag.preferences.usesCategoryNames()
                            ? movie16.getUrl()
                            : DataLoader.buildStreamUrl(vodFrag.preferences.getServerUrl(), vodFrag.preferences.getUsername(), vodFrag.preferences.getPassword(), movie16.getStream_id(), movie16.getExtension());
                    Intent intent16;
                    // Player setting 2 uses an enabled player found on the device, 1 a fixed
                    // external player package, and 0 the built-in player; any other value starts
                    // nothing.
                    switch (playerType) {
                        case 2:
                            ActivityInfo pInfo = AppHelper.findEnabledPlayer(vodFrag.requireContext());
                            // Without a matching player, the fragment is asked to show its dialog
                            // for setting 2.
                            if (pInfo != null) {
                                String pkg = pInfo.packageName;
                                String className = pInfo.name;
                                try {
                                    Uri uri16 = Uri.parse(streamUrl);
                                    // The intent names both package and class so that only that
                                    // activity receives it, with the HLS playlist MIME type; if
                                    // the activity cannot be found, the exception is ignored.
                                    intent16 = new Intent(Intent.ACTION_VIEW);
                                    intent16.setPackage(pkg);
                                    intent16.setClassName(pkg, className);
                                    intent16.setDataAndType(uri16, "application/x-mpegURL");
                                    vodFrag.startActivity(intent16);
                                } catch (ActivityNotFoundException e16) {
                                }
                            } else {
                                vodFrag.showExternalPlayerDialog(2);
                            }
                            break;
                        case 1:
                            // This branch launches only when findEnabledAppInfo returns something;
                            // otherwise the dialog for setting 1 is shown.
                            if (AppHelper.findEnabledAppInfo(vodFrag.requireContext()) != null) {
                                String title16 = movie16.getName();
                                Uri uri16 = Uri.parse(streamUrl);
                                intent16 = new Intent(Intent.ACTION_VIEW);
                                intent16.setPackage("org.videolan.vlc");
                                intent16.setDataAndTypeAndNormalize(uri16, "video/*");
                                intent16.putExtra("title", title16);
                                intent16.putExtra("from_start", true);
                                intent16.putExtra("position", 90000L);
                                // The explicit component pins the intent to that package's video
                                // activity.
                                ComponentName cn16b = new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity");
                                intent16.setComponent(cn16b);
                                vodFrag.startActivity(intent16);
                            } else {
                                vodFrag.showExternalPlayerDialog(1);
                            }
                            break;
                        case 0:
                            // Tablets get MoviePlayerActivity and other devices the mobile
                            // activity; both receive the name, the stream id, an empty description
                            // and the category name.
                            Intent intent16_2 = DataLoader.isTablet(vodFrag.requireContext())
                                    ? new Intent(vodFrag.requireContext(), MoviePlayerActivity.class)
                                    : new Intent(vodFrag.requireContext(), MovieMobilePlayerActivity.class);
                            intent16_2.putExtra("name", movie16.getName());
                            intent16_2.putExtra("stream_id", movie16.getStream_id());
                            intent16_2.putExtra("description", "");
                            String catNameFinal = vodFrag.preferences.usesCategoryNames()
                                    ? movie16.getCategory_name()
                                    : AppHelper.getMovieCategoryName(movie16.getCategory_id());
                            intent16_2.putExtra("category_name", catNameFinal);
                            vodFrag.startActivity(intent16_2);
                            break;
                    }
                } else {
                    VodFragment.openMovieDetail(vodFrag, movie16);
                }
                break;
            case 16:
                // Picker kinds call the handler with the position first and the item second.
                PickerAdapter $this$onBindViewHolder17 = (PickerAdapter) $t$;
                SettingsClickHandler clickHandler = (SettingsClickHandler) $this$onBindViewHolder17.listener;
                PickerItem pickerItem = (PickerItem) item;
                clickHandler.invoke(Integer.valueOf(pos), pickerItem, true);
                break;
            case 17:
                PickerAdapter $this$onBindViewHolder18 = (PickerAdapter) $t$;
                SettingsClickHandler clickHandler18 = (SettingsClickHandler) $this$onBindViewHolder18.clickHandler;
                PickerItem pickerItem18 = (PickerItem) item;
                clickHandler18.invoke(Integer.valueOf(pos), pickerItem18, true);
                // Kind 17 also records the picked value as the adapter's selection and then calls
                // d.
                $this$onBindViewHolder18.selected = pickerItem18.value;
                $this$onBindViewHolder18.d();
                break;
            default:
                // Any other kind is treated as a PosterAdapter click, with the model passed last.
                PosterAdapter adapter = (PosterAdapter) $t$;
                adapter.clickCallback.invoke(Integer.valueOf(pos), true, (BaseModel) item);
                break;
        }
    }

    /**
     * Overload that takes the item before the position; it sets the same fields, so both orders
     * give the same dispatcher.
     */
    public ClickDispatcher(x_2 target, Serializable item, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.position = position;
    }
}
