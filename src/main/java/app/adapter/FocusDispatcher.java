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

import callbacks.ItemCallback;

import channels.ChannelListAdapter;

import app.fragments.ChannelSelectCallback;

import home.ContentCallback;

import java.io.Serializable;

import app.player.SettingsClickHandler;

import listitems.ChannelListItem;
import listitems.SeriesListHolder;

import app.ui.home.PosterAdapter;
import posters.PosterCardViewHolder;

import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;

import series.SeriesDetailFragment2Callback;

// Shared focus listener; kind selects which adapter and holder pair it serves.
public final class FocusDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final RecyclerAdapter owner;
    public final int position;
    public final Object item;
    public final Object extra;

    /**
     * This constructor always uses kind 12, which falls to the default poster branch.
     */
    public FocusDispatcher(PosterAdapter owner, int position, PosterCardViewHolder item, BaseModel extra) {
        this.kind = 12;
        this.owner = owner;
        this.position = position;
        this.item = item;
        this.extra = extra;
    }

    /**
     * In this form item usually holds the model and extra the view holder, while the last
     * constructor holds them the other way round; each case casts accordingly.
     */
    public FocusDispatcher(RecyclerAdapter owner, Object item, int position, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.item = item;
        this.extra = extra;
    }

    public FocusDispatcher(RecyclerAdapter owner, RecyclerViewHolder item, Serializable extra, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.extra = extra;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Each case casts owner, item and extra to the types its caller passed, so reusing a kind
        // with another adapter breaks at runtime.
        switch (this.kind) {
            case 0:
                CastViewHolder castViewHolder = (CastViewHolder) this.extra;
                ContentAdapter2 castAdapter = (ContentAdapter2) this.owner;
                if (hasFocus) {
                    ((SettingsClickHandler) castAdapter.checks).onSelected((CastModel) this.item, Integer.valueOf(this.position), Boolean.FALSE);
                    // Focused items are shown at full scale and unfocused ones at 0.9 or 0.95,
                    // giving a focus zoom effect.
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
                EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) this.extra;
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) this.owner;
                if (hasFocus) {
                    episodeAdapter.presenter.onEpisodeSelected((EpisodeModel) this.item, Integer.valueOf(this.position), Boolean.FALSE);
                    episodeViewHolder.poster.setBackgroundResource(2131231296);
                    episodeViewHolder.title.setSelected(true);
                    return;
                }
                episodeAdapter.getClass();
                episodeViewHolder.poster.setBackgroundResource(2131231293);
                episodeViewHolder.title.setSelected(false);
                return;
            case 2:
                PosterViewHolder2 posterViewHolder2 = (PosterViewHolder2) this.extra;
                EpisodeListAdapter episodeListAdapter = (EpisodeListAdapter) this.owner;
                View episodeItemView = posterViewHolder2.itemView;
                if (hasFocus) {
                    ((SettingsClickHandler) episodeListAdapter.listener).onSelected((EpisodeModel) this.item, Integer.valueOf(this.position), Boolean.FALSE);
                    episodeItemView.setBackgroundResource(2131231296);
                    return;
                }
                episodeListAdapter.getClass();
                episodeItemView.setBackgroundResource(2131231293);
                return;
            case 3:
                CatchUpListAdapter catchUpListAdapter = (CatchUpListAdapter) this.owner;
                CatchUpViewHolder catchUpViewHolder = (CatchUpViewHolder) this.extra;
                if (hasFocus) {
                    catchUpListAdapter.listener.onCatchUpSelected((CatchUpEpg) this.item, Integer.valueOf(this.position), Boolean.FALSE);
                    catchUpViewHolder.badge.setSelected(true);
                    return;
                }
                catchUpListAdapter.getClass();
                catchUpViewHolder.badge.setSelected(false);
                return;
            case 4:
                CategoryGridAdapter categoryGridAdapter = (CategoryGridAdapter) this.owner;
                categoryGridAdapter.getClass();
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) this.item;
                View categoryItemView = categoryViewHolder.itemView;
                if (hasFocus) {
                    CategoryModel categoryModel = (CategoryModel) this.extra;
                    ItemCallback listener = categoryGridAdapter.listener;
                    // The title is set selected when focused, which lets a marquee text view
                    // scroll its title.
                    categoryViewHolder.title.setSelected(true);
                    listener.onItemSelected(categoryModel, Integer.valueOf(this.position), Boolean.FALSE);
                    categoryItemView.setBackgroundResource(2131231181);
                    return;
                }
                categoryItemView.setBackgroundResource(android.R.color.transparent);
                categoryViewHolder.title.setSelected(false);
                return;
            case 5:
                MultiTypeAdapter channelMultiAdapter = (MultiTypeAdapter) this.owner;
                channelMultiAdapter.getClass();
                ChannelRowViewHolder channelRowViewHolder = (ChannelRowViewHolder) this.item;
                View channelItemView = channelRowViewHolder.itemView;
                if (hasFocus) {
                    channelItemView.setBackgroundResource(2131231181);
                    ((ChannelSelectCallback) channelMultiAdapter.listener).onChannelSelected((EPGChannel) this.extra, Integer.valueOf(this.position), Boolean.FALSE, Boolean.FALSE);
                    channelRowViewHolder.title.setSelected(true);
                    return;
                }
                channelItemView.setBackgroundResource(android.R.color.transparent);
                channelRowViewHolder.title.setSelected(false);
                return;
            case 6:
                ContentAdapter2 channelContentAdapter = (ContentAdapter2) this.owner;
                channelContentAdapter.getClass();
                ChannelCardViewHolder channelCardViewHolder = (ChannelCardViewHolder) this.item;
                View cardItemView = channelCardViewHolder.itemView;
                if (hasFocus) {
                    cardItemView.setScaleX(1.0f);
                    cardItemView.setScaleY(1.0f);
                    channelCardViewHolder.title.setSelected(true);
                    ((ContentCallback) channelContentAdapter.checks).onContentSelected((EPGChannel) this.extra, Integer.valueOf(this.position), Boolean.FALSE);
                    return;
                }
                // Only the unfocused state sets a background here, so a focused card keeps
                // whatever background it had.
                cardItemView.setScaleX(0.95f);
                cardItemView.setScaleY(0.95f);
                channelCardViewHolder.title.setSelected(false);
                cardItemView.setBackgroundResource(2131231298);
                return;
            case 7:
                ContentAdapter2 seriesContentAdapter = (ContentAdapter2) this.owner;
                seriesContentAdapter.getClass();
                SeriesTitleViewHolder seriesTitleViewHolder = (SeriesTitleViewHolder) this.item;
                if (hasFocus) {
                    seriesTitleViewHolder.icon.setScaleX(1.0f);
                    seriesTitleViewHolder.icon.setScaleY(1.0f);
                    seriesTitleViewHolder.title.setSelected(true);
                    seriesTitleViewHolder.icon.setBackgroundResource(2131231296);
                    ((ContentCallback) seriesContentAdapter.checks).onContentSelected((SeriesModel) this.extra, Integer.valueOf(this.position), Boolean.FALSE);
                    return;
                }
                seriesTitleViewHolder.icon.setScaleX(0.95f);
                seriesTitleViewHolder.icon.setScaleY(0.95f);
                seriesTitleViewHolder.title.setSelected(false);
                seriesTitleViewHolder.icon.setBackgroundResource(2131231293);
                return;
            case 8:
                CategoryAdapter categoryAdapter = (CategoryAdapter) this.owner;
                categoryAdapter.getClass();
                View categoryRowView = ((CategoryViewHolder) this.extra).itemView;
                if (hasFocus) {
                    categoryAdapter.listener.onItemSelected((CategoryModel) this.item, Integer.valueOf(this.position), Boolean.FALSE);
                    categoryRowView.setBackgroundResource(2131231181);
                    return;
                }
                categoryRowView.setBackgroundResource(android.R.color.transparent);
                return;
            case 9:
                ContentAdapter2 movieContentAdapter = (ContentAdapter2) this.owner;
                movieContentAdapter.getClass();
                TitleViewHolder titleViewHolder = (TitleViewHolder) this.item;
                if (hasFocus) {
                    titleViewHolder.icon.setScaleX(1.0f);
                    titleViewHolder.icon.setScaleY(1.0f);
                    titleViewHolder.title.setSelected(true);
                    titleViewHolder.icon.setBackgroundResource(2131231296);
                    ((ContentCallback) movieContentAdapter.checks).onContentSelected((MovieModel) this.extra, Integer.valueOf(this.position), Boolean.FALSE);
                    return;
                }
                titleViewHolder.icon.setScaleX(0.95f);
                titleViewHolder.icon.setScaleY(0.95f);
                titleViewHolder.title.setSelected(false);
                titleViewHolder.icon.setBackgroundResource(2131231293);
                return;
            case 10:
                TitleViewHolder2 titleViewHolder2 = (TitleViewHolder2) this.item;
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) this.owner;
                multiTypeAdapter.getClass();
                View seasonItemView = titleViewHolder2.itemView;
                if (hasFocus) {
                    // The background is updated for both states before the season is reported,
                    // which only happens on gaining focus.
                    seasonItemView.setBackgroundResource(2131100558);
                } else {
                    seasonItemView.setBackgroundResource(2131100553);
                }
                if (hasFocus) {
                    ((SeriesDetailFragment2Callback) multiTypeAdapter.listener).onSeasonSelected((Season) this.extra, Integer.valueOf(this.position), Boolean.FALSE);
                    return;
                }
                return;
            case 11:
                SeriesListHolder seriesListHolder = (SeriesListHolder) this.item;
                ChannelListAdapter channelListAdapter = (ChannelListAdapter) this.owner;
                // The adapter updates focus styling itself for both states before the selection is
                // reported.
                channelListAdapter.updateFocus(hasFocus, seriesListHolder);
                if (hasFocus) {
                    ((SettingsClickHandler) channelListAdapter.listener).onSelected(Integer.valueOf(this.position), (ChannelListItem) this.extra, Boolean.FALSE);
                    return;
                }
                return;
            default:
                PosterAdapter posterAdapter = (PosterAdapter) this.owner;
                posterAdapter.getClass();
                int itemPosition = this.position;
                // The first callback is true only when focus lands on position 0, and the second
                // only when this adapter's rowIndex is 0; both receive false when focus is lost.
                posterAdapter.clickCallback.invoke(Boolean.valueOf(hasFocus && itemPosition == 0));
                posterAdapter.focusCallback.invoke(Boolean.valueOf(hasFocus && posterAdapter.rowIndex == 0));
                View posterItemView = ((PosterCardViewHolder) this.item).itemView;
                if (hasFocus) {
                    posterItemView.setScaleX(1.0f);
                    posterItemView.setScaleY(1.0f);
                    // The selection callback fires only on gaining focus, after the card is scaled
                    // up.
                    posterAdapter.selectCallback.onPosterSelected(Integer.valueOf(itemPosition), Boolean.FALSE, (BaseModel) this.extra);
                    return;
                }
                posterItemView.setScaleX(0.95f);
                posterItemView.setScaleY(0.95f);
                return;
        }
    }
}
