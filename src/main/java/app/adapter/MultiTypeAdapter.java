/*
 * Serves six unrelated lists from one class: viewType, fixed at construction, selects catch-up
 * categories (0), movie credits (1), EPG channels (2), seasons (3), setting rows (4) or player
 * sub-setting labels (any other value). The untyped context, items and payload fields hold
 * different objects per type. The count, bind and create methods each switch on viewType and cast
 * those fields, so they must match the type or binding throws ClassCastException. focusedPosition
 * marks the selected row, and setItems swaps the list and the selection together.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.CatchupModel;
import cydarex.fourkplayer.models.EPGChannel;
import cydarex.fourkplayer.models.MovieCreditModel;
import cydarex.fourkplayer.models.Season;
import cydarex.fourkplayer.pages.movie.MovieCreditActivity;

import com.google.android.gms.internal.play_billing.w1_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.functions.ThreeArgCallback;
import core.CategoryFilters;
import app.data.SettingItem;
import app.fragments.ChannelSelectCallback;
import app.imaging.ImageLoader;
import app.player.SettingsClickHandler;
import r1.k_2;
import androidx.media3.ui.PlayerControlView;
import v1.W_2;
import v1.x_2;

public final class MultiTypeAdapter extends x_2 {
    /**
     * Final, so one instance never changes list kind; 5 and any unlisted value fall to the default
     * branches.
     */
    public final int viewType;
    /**
     * Holds a Context for types 0, 2 and 3, a MovieCreditActivity for 1, the SettingsClickHandler
     * for 4 and the String[] labels for 5.
     */
    public Object context;
    /**
     * The row list: ArrayLists of CatchupModel, MovieCreditModel and SettingItem for types 0, 1
     * and 4, Lists of EPGChannel and Season for 2 and 3, and the float[] for type 5.
     */
    public Object items;
    /**
     * Index of the selected row, where -1 selects none. Type 4 treats it as a one-time focus
     * request and resets it to -1 once honoured, while types 1, 2 and 3 keep it.
     */
    public int focusedPosition;
    /**
     * ThreeArgCallback for type 0, ChannelSelectCallback for 2, the selected setting name for 4
     * and the PlayerControlView for 5.
     */
    public Object payload;

    /**
     * Types 1 and 3 have no dedicated constructor and start here with context, items and payload
     * null and focusedPosition 0; until items is set, the count method reports 0 for them.
     */
    public MultiTypeAdapter(int i) {
        this.viewType = i;
    }

    public MultiTypeAdapter(ArrayList arrayList, String str, SettingsClickHandler settingsClickHandler) {
        // Starting at 0 makes the first bind of row 0 request focus.
        this.viewType = 4;
        this.focusedPosition = 0;
        this.items = arrayList;
        this.context = settingsClickHandler;
        this.payload = str;
    }

    public MultiTypeAdapter(Context context, List list, int i, ChannelSelectCallback channelSelectCallback) {
        this.viewType = 2;
        this.context = context;
        this.items = list;
        this.focusedPosition = i;
        this.payload = channelSelectCallback;
    }

    /**
     * focusedPosition stays at its default 0, so the first label starts selected.
     */
    public MultiTypeAdapter(PlayerControlView controlView, String[] strArr, float[] fArr) {
        this.viewType = 5;
        this.payload = controlView;
        this.context = strArr;
        this.items = fArr;
    }

    public MultiTypeAdapter(Context context, ArrayList arrayList, ThreeArgCallback threeArgCallback) {
        this.viewType = 0;
        // -1 leaves every category unhighlighted at first.
        this.focusedPosition = -1;
        this.context = context;
        this.items = arrayList;
        this.payload = threeArgCallback;
    }

    @Override // v1.x_2
    public final int a() {
        // Types 0 to 3 return 0 for a null list. Type 4 expects a non-null list, and type 5 counts
        // the labels in context rather than the floats in items.
        switch (this.viewType) {
            case 0:
                ArrayList arrayList = (ArrayList) this.items;
                return arrayList == null ? 0 : arrayList.size();
            case 1:
                ArrayList arrayList2 = (ArrayList) this.items;
                return arrayList2 == null ? 0 : arrayList2.size();
            case 2:
                List list = (List) this.items;
                return list == null ? 0 : list.size();
            case 3:
                List list2 = (List) this.items;
                return list2 == null ? 0 : list2.size();
            case 4:
                return ((ArrayList) this.items).size();
            default:
                return ((String[]) this.context).length;
        }
    }

    @Override // v1.x_2
    public long b(int i) {
        switch (this.viewType) {
            // Type 4 uses the position itself as the id, so row 3 reports 3; other types defer to
            // the superclass.
            case 4:
                return i;
            default:
                return super.b(i);
        }
    }

    @Override // v1.x_2
    public final void g(W_2 viewHolder, int i) {
        switch (this.viewType) {
            case 0:
                HighlightTitleViewHolder highlightHolder = (HighlightTitleViewHolder) viewHolder;
                CatchupModel catchupModel = (CatchupModel) ((ArrayList) this.items).get(i);
                highlightHolder.title.setText(catchupModel.getName());
                View view = highlightHolder.a;
                view.setOnFocusChangeListener(new FocusChangeListener(this, highlightHolder, i, 0));
                view.setOnClickListener(new ClickDispatcher(this, i, catchupModel, 1));
                // Passing the view's current focus keeps a recycled, already-focused row drawn as
                // focused; in that case it also fires the ThreeArgCallback again for this row.
                updateItemState(highlightHolder, i, view.isFocused());
                return;
            case 1:
                TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
                MovieCreditModel movieCreditModel = (MovieCreditModel) ((ArrayList) this.items).get(i);
                titleViewHolder.title.setText(movieCreditModel.getTitle());
                // The URL is imageBaseUrl followed by the poster path; string concatenation turns
                // a null path into the text "null".
                ImageLoader.loadImage((MovieCreditActivity) this.context, titleViewHolder.icon, CategoryFilters.imageBaseUrl + movieCreditModel.getPoster_path(), R.drawable.placeholder_vertical_poster, R.drawable.error_vertical_poster, 710, 960, 40);
                View view2 = titleViewHolder.a;
                view2.setOnClickListener(new ClickDispatcher(this, i, movieCreditModel, 4));
                view2.setOnFocusChangeListener(new CreditFocusListener(this, titleViewHolder, movieCreditModel, i));
                view2.setOnTouchListener(new CreditTouchListener(this, titleViewHolder, movieCreditModel, i));
                // Unlike type 4, the focus request does not clear focusedPosition, so each rebind
                // of this row asks for focus again.
                if (this.focusedPosition == i) {
                    view2.requestFocus();
                    return;
                }
                return;
            case 2:
                EpgChannelViewHolder epgHolder = (EpgChannelViewHolder) viewHolder;
                EPGChannel ePGChannel = (EPGChannel) ((List) this.items).get(i);
                epgHolder.name.setText(ePGChannel.getName());
                epgHolder.number.setText(String.valueOf(ePGChannel.getNum()));
                // 0 and 8 are View.VISIBLE and View.GONE. Each icon is set both ways because a
                // recycled holder keeps the previous channel's state.
                if (ePGChannel.is_favorite()) {
                    epgHolder.favorite.setVisibility(0);
                } else {
                    epgHolder.favorite.setVisibility(8);
                }
                if (ePGChannel.is_locked()) {
                    epgHolder.lock.setVisibility(0);
                } else {
                    epgHolder.lock.setVisibility(8);
                }
                // The archive icon shows only when tv_archive is "1" in any letter case; a null
                // value compares false and hides it.
                if ("1".equalsIgnoreCase(ePGChannel.getTv_archive())) {
                    epgHolder.archive.setVisibility(0);
                } else {
                    epgHolder.archive.setVisibility(8);
                }
                ImageLoader.load((Context) this.context, epgHolder.logo, ePGChannel.getStream_icon(), R.drawable.logo, R.drawable.logo, 520, 400);
                View view3 = epgHolder.a;
                view3.setOnClickListener(new ClickDispatcher(this, i, ePGChannel, 8));
                view3.setOnFocusChangeListener(new FocusDispatcher(this, epgHolder, ePGChannel, i, 5));
                view3.setOnLongClickListener(new ChannelLongClickListener(this, ePGChannel, i));
                // The selected channel gets the selected text color and indicator; other rows are
                // explicitly reset for the same recycling reason.
                if (this.focusedPosition == i) {
                    epgHolder.name.setTextColor(((Context) this.context).getResources().getColor(R.color.selected));
                    epgHolder.selected.setVisibility(0);
                    return;
                } else {
                    epgHolder.name.setTextColor(((Context) this.context).getResources().getColor(R.color.unselected));
                    epgHolder.selected.setVisibility(8);
                    return;
                }
            case 3:
                HighlightTitleViewHolder titleViewHolder22 = (HighlightTitleViewHolder) viewHolder;
                Season season = (Season) ((List) this.items).get(i);
                // A null or empty name falls back to a 1-based label, so index 0 shows "Season 1".
                if (season.getName() == null || season.getName().isEmpty()) {
                    titleViewHolder22.title.setText("Season " + (i + 1));
                } else {
                    titleViewHolder22.title.setText(season.getName());
                }
                View view4 = titleViewHolder22.a;
                view4.setOnFocusChangeListener(new FocusDispatcher(this, titleViewHolder22, season, i, 10));
                view4.setOnClickListener(new ClickDispatcher(this, i, season, 13));
                // The background is set from focus at bind time only; later focus changes go
                // through the FocusDispatcher attached above.
                if (view4.isFocused()) {
                    view4.setBackgroundResource(R.color.category_focus);
                } else {
                    view4.setBackgroundResource(R.color.category_idle);
                }
                if (i == this.focusedPosition) {
                    titleViewHolder22.title.setTextColor(((Context) this.context).getResources().getColor(R.color.selected));
                    titleViewHolder22.highlight.setVisibility(0);
                    return;
                } else {
                    titleViewHolder22.title.setTextColor(((Context) this.context).getResources().getColor(R.color.unselected));
                    titleViewHolder22.highlight.setVisibility(8);
                    return;
                }
            case 4:
                SettingRowViewHolder settingRowHolder = (SettingRowViewHolder) viewHolder;
                settingRowHolder.icon.setImageResource(((SettingItem) ((ArrayList) this.items).get(i)).iconRes);
                settingRowHolder.label.setText(((SettingItem) ((ArrayList) this.items).get(i)).name);
                // The badge marks the row whose name equals the stored selection; Objects.equals
                // lets a null payload match only a null name.
                if (Objects.equals((String) this.payload, ((SettingItem) ((ArrayList) this.items).get(i)).name)) {
                    settingRowHolder.badge.setVisibility(0);
                } else {
                    settingRowHolder.badge.setVisibility(8);
                }
                // One-shot focus: resetting to -1 after the request stops later rebinds of this
                // row from pulling focus back.
                if (this.focusedPosition == i) {
                    settingRowHolder.a.requestFocus();
                    this.focusedPosition = -1;
                }
                settingRowHolder.a.setOnFocusChangeListener(new FocusSelectListener(this, i));
                settingRowHolder.a.setOnClickListener(new ItemClickListener(this, i, 4));
                return;
            default:
                k_2 subSettingHolder = (k_2) viewHolder;
                String[] strArr = (String[]) this.context;
                // Guards the label lookup by the array length, the same length the count method
                // returns for this type.
                if (i < strArr.length) {
                    subSettingHolder.u.setText(strArr[i]);
                }
                // Only the selected label is marked selected with its v view visible; 4 is
                // View.INVISIBLE, so other rows keep that space.
                if (i == this.focusedPosition) {
                    subSettingHolder.a.setSelected(true);
                    subSettingHolder.v.setVisibility(0);
                } else {
                    subSettingHolder.a.setSelected(false);
                    subSettingHolder.v.setVisibility(4);
                }
                subSettingHolder.a.setOnClickListener(new ItemClickListener(this, i, 6));
                return;
        }
    }

    @Override // v1.x_2
    public final W_2 h(ViewGroup viewGroup, int i) {
        switch (this.viewType) {
            case 0:
                return new HighlightTitleViewHolder(w1_2.b(viewGroup, R.layout.item_category, viewGroup, false));
            case 1:
                return new TitleViewHolder(w1_2.b(viewGroup, R.layout.item_credit, viewGroup, false));
            case 2:
                EpgChannelViewHolder epgHolder = new EpgChannelViewHolder(w1_2.b(viewGroup, R.layout.item_epg_channel_new, viewGroup, false));
                epgHolder.name = (TextView) epgHolder.a.findViewById(R.id.tv_name);
                epgHolder.number = (TextView) epgHolder.a.findViewById(R.id.tv_num);
                epgHolder.logo = (ImageView) epgHolder.a.findViewById(R.id.iv_logo);
                epgHolder.favorite = (ImageView) epgHolder.a.findViewById(R.id.fav);
                epgHolder.archive = (ImageView) epgHolder.a.findViewById(R.id.catchup);
                epgHolder.lock = (ImageView) epgHolder.a.findViewById(R.id.lock);
                epgHolder.selected = (ImageView) epgHolder.a.findViewById(R.id.selected);
                return epgHolder;
            case 3:
                return new HighlightTitleViewHolder(w1_2.b(viewGroup, R.layout.item_category, viewGroup, false));
            case 4:
                SettingRowViewHolder settingRowHolder = new SettingRowViewHolder(w1_2.b(viewGroup, R.layout.settings_channel_item_layout, viewGroup, false));
                settingRowHolder.icon = (ImageView) settingRowHolder.a.findViewById(R.id.recChannelIcon);
                settingRowHolder.label = (TextView) settingRowHolder.a.findViewById(R.id.recChannelLabel);
                settingRowHolder.badge = (ImageView) settingRowHolder.a.findViewById(R.id.recChannelBadge);
                return settingRowHolder;
            default:
                // This row is inflated with the PlayerControlView's context instead of the
                // parent's.
                return new k_2(LayoutInflater.from(((PlayerControlView) this.payload).getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false));
        }
    }

    /**
     * Refreshes a type 0 row and is called from bind and from FocusChangeListener kind 0. It is
     * valid only while items holds CatchupModel entries and payload holds the ThreeArgCallback.
     * Gaining focus reports the category, position and FALSE to the callback, while the highlight
     * follows focusedPosition regardless of focus.
     */
    public void updateItemState(HighlightTitleViewHolder holder, int position, boolean hasFocus) {
        CatchupModel category = (CatchupModel) ((ArrayList) this.items).get(position);
        if (hasFocus) {
            ((ThreeArgCallback) this.payload).invoke(category, position, Boolean.FALSE);
            holder.a.setBackgroundResource(R.color.category_focus);
        } else {
            holder.a.setBackgroundResource(R.color.category_idle);
        }
        if (position == this.focusedPosition) {
            holder.title.setTextColor(((Context) this.context).getResources().getColor(R.color.selected));
            holder.highlight.setVisibility(0);
        } else {
            holder.title.setTextColor(((Context) this.context).getResources().getColor(R.color.unselected));
            holder.highlight.setVisibility(8);
        }
    }

    /**
     * Replaces the list reference and the selection together before calling d, so later binds see
     * a matching pair.
     */
    public void setItems(int i, List list) {
        this.items = list;
        this.focusedPosition = i;
        d();
    }
}
