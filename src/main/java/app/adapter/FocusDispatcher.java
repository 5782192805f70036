/*
 * Reacts to focus changes on rows of many different adapters, choosing the behavior by kind. Each
 * case casts owner to one adapter type and item and extra to that row's holder and model; gaining
 * focus usually calls the adapter's callback with the model, the position and Boolean.FALSE and
 * applies the focused style, and losing focus restores the resting style. The holder is in extra
 * for kinds 0 to 3 and 8 and in item for the rest, so a kind that does not match the arguments
 * fails with ClassCastException on the first focus change.
 */
package app.adapter;

import android.view.View;

import cydarex.fourkplayer.models.BaseModel;
import cydarex.fourkplayer.models.CastModel;
import cydarex.fourkplayer.models.CatchUpEpg;
import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.models.EPGChannel;
import cydarex.fourkplayer.models.EpisodeModel;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.Season;
import cydarex.fourkplayer.models.SeriesModel;

import app.functions.ThreeArgCallback;

import app.picker.PickerAdapter;

import app.fragments.ChannelSelectCallback;

import java.io.Serializable;

import app.player.SettingsClickHandler;

import app.options.PickerItem;
import listitems.PickerRowHolder;

import app.ui.home.PosterAdapter;

import androidx.recyclerview.widget.RecyclerView;

// Shared focus listener; kind selects which adapter and holder pair it serves.
public final class FocusDispatcher implements View.OnFocusChangeListener {
    /**
     * Values 0 to 11 select a specific adapter; any other value, including 12 from the
     * PosterAdapter constructor, runs the default branch.
     */
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final int position;
    public final Object item;
    public final Object extra;

    /**
     * Fixes kind to 12, which only the default PosterAdapter branch handles.
     */
    public FocusDispatcher(PosterAdapter owner, int position, RecyclerView.ViewHolder item, BaseModel extra) {
        this.kind = 12;
        this.owner = owner;
        this.position = position;
        this.item = item;
        this.extra = extra;
    }

    public FocusDispatcher(RecyclerView.Adapter owner, Object item, int position, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.item = item;
        this.extra = extra;
    }

    /**
     * Sets the same fields as the previous constructor but takes extra before position; the
     * argument types decide which overload a call site gets.
     */
    public FocusDispatcher(RecyclerView.Adapter owner, RecyclerView.ViewHolder item, Serializable extra, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.extra = extra;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                // The cast image returns to full scale and takes one background on focus, and
                // shrinks to 0.9 and takes another on blur; the callback runs before the restyle.
                CastViewHolder castViewHolder = (CastViewHolder) this.extra;
                ListContentAdapter castAdapter = (ListContentAdapter) this.owner;
                if (hasFocus) {
                    ((SettingsClickHandler) castAdapter.callback).invoke((CastModel) this.item, Integer.valueOf(this.position), Boolean.FALSE);
                    castViewHolder.image.setScaleX(1.0f);
                    castViewHolder.image.setScaleY(1.0f);
                    castViewHolder.image.setBackgroundResource(2131230898);
                    return;
                }
                castAdapter.getClass();
                castViewHolder.image.setScaleX(0.9f);
                castViewHolder.image.setScaleY(0.9f);
                castViewHolder.image.setBackgroundResource(2131100553);
                return;
            case 1:
                // Episode rows: the poster background switches between two resources and the
                // title's selected state follows focus; the presenter is called only on gain.
                EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) this.extra;
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) this.owner;
                if (hasFocus) {
                    episodeAdapter.presenter.invoke((EpisodeModel) this.item, Integer.valueOf(this.position), Boolean.FALSE);
                    episodeViewHolder.poster.setBackgroundResource(2131231296);
                    episodeViewHolder.title.setSelected(true);
                    return;
                }
                episodeAdapter.getClass();
                episodeViewHolder.poster.setBackgroundResource(2131231293);
                episodeViewHolder.title.setSelected(false);
                return;
            case 2:
                // Only the whole item's background changes here, and listener is cast to
                // SettingsClickHandler before the call.
                PlayerEpisodeViewHolder episodeHolder = (PlayerEpisodeViewHolder) this.extra;
                PlayerEpisodeAdapter episodeListAdapter = (PlayerEpisodeAdapter) this.owner;
                View episodeItemView = episodeHolder.itemView;
                if (hasFocus) {
                    ((SettingsClickHandler) episodeListAdapter.listener).invoke((EpisodeModel) this.item, Integer.valueOf(this.position), Boolean.FALSE);
                    episodeItemView.setBackgroundResource(2131231296);
                    return;
                }
                episodeListAdapter.getClass();
                episodeItemView.setBackgroundResource(2131231293);
                return;
            case 3:
                // Only the badge's selected state follows focus; the listener gets the CatchUpEpg
                // only on gain.
                EpgAdapter catchUpListAdapter = (EpgAdapter) this.owner;
                CatchUpViewHolder catchUpViewHolder = (CatchUpViewHolder) this.extra;
                if (hasFocus) {
                    catchUpListAdapter.listener.invoke((CatchUpEpg) this.item, Integer.valueOf(this.position), Boolean.FALSE);
                    catchUpViewHolder.badge.setSelected(true);
                    return;
                }
                catchUpListAdapter.getClass();
                catchUpViewHolder.badge.setSelected(false);
                return;
            case 4:
                // The title is marked selected before listener runs, and on blur the background
                // becomes transparent.
                CategoryRowAdapter categoryGridAdapter = (CategoryRowAdapter) this.owner;
                categoryGridAdapter.getClass();
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) this.item;
                View categoryItemView = categoryViewHolder.itemView;
                if (hasFocus) {
                    CategoryModel categoryModel = (CategoryModel) this.extra;
                    ThreeArgCallback listener = categoryGridAdapter.listener;
                    categoryViewHolder.title.setSelected(true);
                    listener.invoke(categoryModel, Integer.valueOf(this.position), Boolean.FALSE);
                    categoryItemView.setBackgroundResource(2131231181);
                    return;
                }
                categoryItemView.setBackgroundResource(android.R.color.transparent);
                categoryViewHolder.title.setSelected(false);
                return;
            case 5:
                // Unlike the other kinds, payload is cast to ChannelSelectCallback and onItemEvent
                // receives a fourth argument, also Boolean.FALSE; the background is set before the
                // callback and the name is selected after it.
                MultiTypeAdapter channelMultiAdapter = (MultiTypeAdapter) this.owner;
                channelMultiAdapter.getClass();
                EpgChannelViewHolder channelRowViewHolder = (EpgChannelViewHolder) this.item;
                View channelItemView = channelRowViewHolder.itemView;
                if (hasFocus) {
                    channelItemView.setBackgroundResource(2131231181);
                    ((ChannelSelectCallback) channelMultiAdapter.payload).onItemEvent((EPGChannel) this.extra, Integer.valueOf(this.position), Boolean.FALSE, Boolean.FALSE);
                    channelRowViewHolder.name.setSelected(true);
                    return;
                }
                channelItemView.setBackgroundResource(android.R.color.transparent);
                channelRowViewHolder.name.setSelected(false);
                return;
            case 6:
                // The card scales to 1.0 on focus and 0.95 on blur, but a background is set only
                // on blur, so a focused card keeps the background it already had.
                ListContentAdapter channelContentAdapter = (ListContentAdapter) this.owner;
                channelContentAdapter.getClass();
                ChannelCardViewHolder channelCardViewHolder = (ChannelCardViewHolder) this.item;
                View cardItemView = channelCardViewHolder.itemView;
                if (hasFocus) {
                    cardItemView.setScaleX(1.0f);
                    cardItemView.setScaleY(1.0f);
                    channelCardViewHolder.title.setSelected(true);
                    ((ThreeArgCallback) channelContentAdapter.callback).invoke((EPGChannel) this.extra, Integer.valueOf(this.position), Boolean.FALSE);
                    return;
                }
                cardItemView.setScaleX(0.95f);
                cardItemView.setScaleY(0.95f);
                channelCardViewHolder.title.setSelected(false);
                cardItemView.setBackgroundResource(2131231298);
                return;
            case 7:
                // Series titles: image scale, title selection and image background all follow
                // focus, and the callback with the SeriesModel runs last.
                ListContentAdapter seriesContentAdapter = (ListContentAdapter) this.owner;
                seriesContentAdapter.getClass();
                SeriesViewHolder seriesTitleViewHolder = (SeriesViewHolder) this.item;
                if (hasFocus) {
                    seriesTitleViewHolder.image.setScaleX(1.0f);
                    seriesTitleViewHolder.image.setScaleY(1.0f);
                    seriesTitleViewHolder.title.setSelected(true);
                    seriesTitleViewHolder.image.setBackgroundResource(2131231296);
                    ((ThreeArgCallback) seriesContentAdapter.callback).invoke((SeriesModel) this.extra, Integer.valueOf(this.position), Boolean.FALSE);
                    return;
                }
                seriesTitleViewHolder.image.setScaleX(0.95f);
                seriesTitleViewHolder.image.setScaleY(0.95f);
                seriesTitleViewHolder.title.setSelected(false);
                seriesTitleViewHolder.image.setBackgroundResource(2131231293);
                return;
            case 8:
                // Serves CategoryAdapter, whose model is in item and holder in extra; only the row
                // background changes, and it becomes transparent on blur.
                CategoryAdapter categoryAdapter = (CategoryAdapter) this.owner;
                categoryAdapter.getClass();
                View categoryRowView = ((CategoryViewHolder) this.extra).itemView;
                if (hasFocus) {
                    categoryAdapter.listener.invoke((CategoryModel) this.item, Integer.valueOf(this.position), Boolean.FALSE);
                    categoryRowView.setBackgroundResource(2131231181);
                    return;
                }
                categoryRowView.setBackgroundResource(android.R.color.transparent);
                return;
            case 9:
                // Movie titles: on focus the icon returns to full scale, the title is selected and
                // the icon background switches, then the callback gets the MovieModel; blur undoes
                // all three at 0.95 scale.
                ListContentAdapter movieContentAdapter = (ListContentAdapter) this.owner;
                movieContentAdapter.getClass();
                TitleViewHolder titleViewHolder = (TitleViewHolder) this.item;
                if (hasFocus) {
                    titleViewHolder.icon.setScaleX(1.0f);
                    titleViewHolder.icon.setScaleY(1.0f);
                    titleViewHolder.title.setSelected(true);
                    titleViewHolder.icon.setBackgroundResource(2131231296);
                    ((ThreeArgCallback) movieContentAdapter.callback).invoke((MovieModel) this.extra, Integer.valueOf(this.position), Boolean.FALSE);
                    return;
                }
                titleViewHolder.icon.setScaleX(0.95f);
                titleViewHolder.icon.setScaleY(0.95f);
                titleViewHolder.title.setSelected(false);
                titleViewHolder.icon.setBackgroundResource(2131231293);
                return;
            case 10:
                // The background follows focus in both directions, but the payload callback with
                // the Season runs only on gaining focus.
                HighlightTitleViewHolder highlightHolder = (HighlightTitleViewHolder) this.item;
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) this.owner;
                multiTypeAdapter.getClass();
                View seasonItemView = highlightHolder.itemView;
                if (hasFocus) {
                    seasonItemView.setBackgroundResource(2131100558);
                } else {
                    seasonItemView.setBackgroundResource(2131100553);
                }
                if (hasFocus) {
                    ((ThreeArgCallback) multiTypeAdapter.payload).invoke((Season) this.extra, Integer.valueOf(this.position), Boolean.FALSE);
                    return;
                }
                return;
            case 11:
                // updateFocus gets every change, gaining and losing; the listener runs only on
                // gain, with the position first and the PickerItem second, unlike the other kinds.
                PickerRowHolder rowHolder = (PickerRowHolder) this.item;
                PickerAdapter channelListAdapter = (PickerAdapter) this.owner;
                channelListAdapter.updateFocus(hasFocus, rowHolder);
                if (hasFocus) {
                    ((SettingsClickHandler) channelListAdapter.listener).invoke(Integer.valueOf(this.position), (PickerItem) this.extra, Boolean.FALSE);
                    return;
                }
                return;
            default:
                // selectCallback gets true only when focused at position 0, and focusCallback only
                // when focused while the adapter's rowIndex is 0; both run on every change, so
                // losing focus sends false to each. E.g. position 3 gaining focus with rowIndex 0
                // sends false, then true. clickCallback then gets the position, Boolean.FALSE and
                // the BaseModel.
                PosterAdapter posterAdapter = (PosterAdapter) this.owner;
                posterAdapter.getClass();
                int itemPosition = this.position;
                posterAdapter.selectCallback.invoke(Boolean.valueOf(hasFocus && itemPosition == 0));
                posterAdapter.focusCallback.invoke(Boolean.valueOf(hasFocus && posterAdapter.rowIndex == 0));
                View posterItemView = ((RecyclerView.ViewHolder) this.item).itemView;
                if (hasFocus) {
                    posterItemView.setScaleX(1.0f);
                    posterItemView.setScaleY(1.0f);
                    posterAdapter.clickCallback.invoke(Integer.valueOf(itemPosition), Boolean.FALSE, (BaseModel) this.extra);
                    return;
                }
                posterItemView.setScaleX(0.95f);
                posterItemView.setScaleY(0.95f);
                return;
        }
    }
}
