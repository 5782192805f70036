/*
 * Routes item events from channel and content lists to the fragment that owns them, choosing the
 * branch by kind: 0 serves a LiveSearchFragment, 2 a HomeFragment, and 1 and every other value a
 * LiveChannelFragment. Each event brings four untyped arguments whose meaning depends on kind, and
 * the host is cast to the matching fragment type, so a kind paired with the wrong host throws
 * ClassCastException. A click either picks or plays a channel, asks for the parental code, or
 * opens a movie or series detail screen. A favorite event toggles the stored favorite, and a plain
 * focus event moves the host's focus state and refreshes its info panels. Every branch returns
 * null.
 */
package app.fragments;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.BaseModel;
import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.models.EPGChannel;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.SeriesModel;

import callbacks.TransactionCallback;
import core.CategoryFilters;
import app.base.CategoryType;
import channels.FavoriteCallback;

import com.google.android.gms.internal.play_billing.w1_2;

import data.ContentRepository;
import data.FavoriteUpdate;
import events.ItemEventListener;
import app.util.AppHelper;
import app.ui.home.HomeFragment;
import io.realm.Realm;
import app.player2.LiveChannelFragment;
import app.playback.MovieDetailFragment;
import app.series.ui.SeriesDetailFragment;
import tasks.DelayedTask;

import java.util.ArrayList;

import app.security.StringResolver;

public final class ChannelSelectCallback implements ItemEventListener {
    /**
     * Fixed at construction, it selects the switch branch and therefore the type the host is cast
     * to.
     */
    public final int kind;
    public final Fragment host;

    public ChannelSelectCallback(int kind, Fragment host) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * The argument order is (channel, position, click flag, favorite flag) for kind 0, kind 1 and
     * the default branch, and (row, column, click flag, model) for kind 2. The Integer and Boolean
     * arguments are unboxed when used, so a null one throws NullPointerException.
     */
    @Override
    public final Object onItemEvent(Object p1, Object p2, Object p3, Object p4) {
        // Both category ids are decoded on every call, although only kind 1 and the default branch
        // compare them, ignoring case, with the selected category's id.
        String idA = StringResolver.decode("ScKit-820445737962ccb4afa2a401d0ccc45b", "ScKit-684b5372fcd27cca");
        String idB = StringResolver.decode("ScKit-8024a17a1490ec7a7c088496c167f7b1", "ScKit-684b5372fcd27cca");
        switch (kind) {
            // LiveSearchFragment host: p1 channel, p2 position, p3 click flag, p4 favorite flag, which
            // this branch ignores.
            case 0: {
                EPGChannel channel = (EPGChannel) p1;
                Integer index = (Integer) p2;
                Boolean isClick = (Boolean) p3;
                Boolean isFavorite = (Boolean) p4;

                LiveSearchFragment session = (LiveSearchFragment) host;
                // The position is stored before the click test, so focus-only events also update
                // it. Events that are not clicks stop here.
                session.selectedPosition = index;
                if (isClick) {
                    // Mode 4 or an unlocked channel selects the channel directly, except in mode
                    // 2, where its category is checked first. A locked channel in any mode other
                    // than 4 goes straight to the PIN dialog below.
                    if (session.mode == 4 || !channel.is_locked()) {
                        if (session.mode != 2) {
                            session.channelListener.onChannelSelected(channel);
                            session.dismiss();
                            return null;
                        }
                        String categoryId = channel.getCategory_id();
                        String currentCategoryName = channel.getCategory_name();
                        // True when the channel belongs to a category that needs the parental code
                        boolean foundInCategory = true;
                        // With category names, the category counts as locked when its name
                        // contains any of three decoded words. Otherwise its id must be in
                        // lockedLiveCategoryIds.
                        if (session.preferences.usesCategoryNames()) {
                            if (!currentCategoryName.contains(StringResolver.decode("ScKit-155d7b45e912ebbec8d5cb3c5685759f", "ScKit-387ceefd8d71e58d")) &&
                                !currentCategoryName.contains(StringResolver.decode("ScKit-6dab7506bdbcac58602f42515cd8b683", "ScKit-387ceefd8d71e58d")) &&
                                !currentCategoryName.contains(StringResolver.decode("ScKit-4ceec0ee8681d37607229dffb84e9de1", "ScKit-387ceefd8d71e58d"))) {
                                foundInCategory = false;
                            }
                        } else if (!CategoryFilters.lockedLiveCategoryIds.contains(categoryId)) {
                            foundInCategory = false;
                        }
                        if (!foundInCategory) {
                            session.channelListener.onChannelSelected(channel);
                            session.dismiss();
                            return null;
                        }
                    }
                    // Reached only when the parental code is needed. If a fragment with this tag
                    // already exists, it is passed to w1_2.j with the open transaction and no
                    // second dialog is shown.
                    FragmentManager fm = session.getChildFragmentManager();
                    FragmentTransaction airshipTransaction = fm.beginTransaction();
                    String tag = StringResolver.decode("ScKit-19b951f91acced0c7bc0f9ebf6437443606106a4aa9de630962d8760afc6b602", "ScKit-1500edf7c12a6c77");
                    Fragment prevFragment = fm.findFragmentByTag(tag);
                    if (prevFragment != null) {
                        w1_2.j(airshipTransaction, prevFragment, null, false);
                    } else {
                        // The dialog gets the stored parental code. The PinCallback is built with
                        // this session and the clicked channel.
                        PinDialog dialog = PinDialog.newInstance(session.preferences.getParentalCode());
                        dialog.listener = new PinCallback(session, 0, channel);
                        dialog.show(fm, tag);
                    }
                }
                return null;
            }

            // LiveChannelFragment channel list: a click plays the channel or asks to unlock it, a
            // favorite event toggles the stored favorite, and any other event only moves focus to
            // the channel column.
            case 1: {
                EPGChannel channel = (EPGChannel) p1;
                Integer index = (Integer) p2;
                Boolean isClick = (Boolean) p3;
                Boolean isFavorite = (Boolean) p4;

                LiveChannelFragment channelListFrag = (LiveChannelFragment) host;
                if (isClick) {
                    // With idB selected and CategoryFilters.isLocked true, unlock is requested.
                    // Otherwise the channel plays when isLocked is true, when idA is selected, or
                    // when the channel is not locked. Only a locked channel whose category
                    // isLocked rejects, with idA not selected, asks for unlock. For example, a
                    // locked channel clicked while idA is selected plays at once.
                    if (((CategoryModel) channelListFrag.categories.get(channelListFrag.selectedCategoryIndex)).getId().equalsIgnoreCase(idB)
                            && CategoryFilters.isLocked(channelListFrag.preferences, channel.getCategory_id(), channel.getCategory_name())) {
                        channelListFrag.requestUnlock(channel, index, 0);
                    } else if (CategoryFilters.isLocked(channelListFrag.preferences, channel.getCategory_id(), channel.getCategory_name()) ||
                            ((CategoryModel) channelListFrag.categories.get(channelListFrag.selectedCategoryIndex)).getId().equalsIgnoreCase(idA) ||
                            !channel.is_locked()) {
                        channelListFrag.selectedChannel = index;
                        channelListFrag.playSelected();
                    } else {
                        channelListFrag.requestUnlock(channel, index, 0);
                    }
                } else if (isFavorite) {
                    // Favorites change only when the selected category's id is not in
                    // lockedLiveCategoryIds. The update carries the channel name and the negation
                    // of its current flag, and goes to the repository's Realm together with a
                    // TransactionCallback that wraps a FavoriteCallback holding the position.
                    int intValue = index;
                    if (!CategoryFilters.lockedLiveCategoryIds.contains(((CategoryModel) channelListFrag.categories.get(channelListFrag.selectedCategoryIndex)).getId())) {
                        ContentRepository repository = ContentRepository.getInstance(channelListFrag.requireContext());
                        String name = channel.getName();
                        boolean favorite = !channel.is_favorite();
                        FavoriteCallback favoriteCallback = new FavoriteCallback(channelListFrag, intValue, 0);
                        FavoriteUpdate favoriteUpdate = new FavoriteUpdate(1, name, favorite);
                        TransactionCallback transactionCallback = new TransactionCallback(19, favoriteCallback);
                        ((Realm) repository.realm).x(favoriteUpdate, transactionCallback);
                    }
                    channel.is_favorite();
                } else {
                    // Focus only: the position becomes the focus of section 1 and the grid's focus
                    // lock is released.
                    channelListFrag.focusPositions[1] = index;
                    channelListFrag.focusSection = 1;
                    channelListFrag.channelGrid.focusLocked = false;
                }
                return null;
            }

            // HomeFragment rows: p1 and p2 give the row and column, p3 the click flag, and p4 the
            // focused model.
            case 2: {
                Integer selectedRow = (Integer) p1;
                Integer selectedCol = (Integer) p2;
                Boolean isClick = (Boolean) p3;
                BaseModel model = (BaseModel) p4;

                HomeFragment homeFrag = (HomeFragment) host;
                // updateTitle runs only when the row changes, so moving along one row does not
                // call it again.
                if (homeFrag.selectedRow != selectedRow) {
                    int row = homeFrag.selectedRow = selectedRow;
                    homeFrag.updateTitle(row);
                }
                homeFrag.selectedColumn = selectedCol;
                // Only valid models go further, and a category type other than VOD or SERIES falls
                // through with no action.
                if (model.isValid()) {
                    CategoryType type = model.getCategoryType();
                    if (type == CategoryType.VOD) {
                        MovieModel movie = (MovieModel) model;
                        if (isClick) {
                            String categoryName;
                            // The category label comes from the model when category names are in
                            // use. Otherwise AppHelper looks it up by id.
                            if (homeFrag.preferences.usesCategoryNames()) {
                                categoryName = movie.getCategory_name();
                            } else {
                                categoryName = AppHelper.getMovieCategoryName(movie.getCategory_id());
                            }
                            MovieDetailFragment detailFrag = MovieDetailFragment.newInstance(
                                    movie.getName(),
                                    movie.getStream_id(),
                                    categoryName,
                                    homeFrag.activity
                            );
                            // The detail screen replaces the home container and is added to the
                            // back stack, so popping the stack brings back the previous content.
                            FragmentManager fm = homeFrag.getParentFragmentManager();
                            FragmentTransaction moviewTransaction = fm.beginTransaction();
                            moviewTransaction.replace(R.id.home_container, detailFrag, null);
                            moviewTransaction.addToBackStack(null);
                            moviewTransaction.commit();
                            homeFrag.binding.contentLayout.setDescendantFocusability(131072);
                        } else {
                            // Focus without a click is debounced. Any pending update task is
                            // removed before a new one is posted 250 ms later, so if focus passes
                            // over three movies within 250 ms, only the last movie's task runs.
                            Runnable task = homeFrag.updateTask;
                            if (task != null) {
                                homeFrag.handler.removeCallbacks(task);
                            }
                            homeFrag.updateTask = new DelayedTask(homeFrag, 20, movie);
                            homeFrag.handler.postDelayed(homeFrag.updateTask, 250L);
                        }
                    } else if (type == CategoryType.SERIES) {
                        SeriesModel series = (SeriesModel) model;
                        if (isClick) {
                            String categoryName;
                            if (homeFrag.preferences.usesCategoryNames()) {
                                categoryName = series.getCategory_name();
                            } else {
                                categoryName = AppHelper.getSeriesCategoryName(series.getCategory_id());
                            }
                            SeriesDetailFragment detailFrag = SeriesDetailFragment.newInstance(
                                    series.getName(),
                                    series.getSeries_id(),
                                    categoryName,
                                    homeFrag.activity
                            );
                            FragmentManager fm = homeFrag.getParentFragmentManager();
                            FragmentTransaction seriesTransaction = fm.beginTransaction();
                            seriesTransaction.replace(R.id.home_container, detailFrag, null);
                            seriesTransaction.addToBackStack(null);
                            seriesTransaction.commit();
                            homeFrag.binding.contentLayout.setDescendantFocusability(131072);
                        } else {
                            // This is the same 250 ms debounce as for movies, here built from the
                            // series model.
                            Runnable task = homeFrag.updateTask;
                            if (task != null) {
                                homeFrag.handler.removeCallbacks(task);
                            }
                            homeFrag.updateTask = new DelayedTask(homeFrag, 19, series);
                            homeFrag.handler.postDelayed(homeFrag.updateTask, 250L);
                        }
                    }
                }
                return null;
            }

            // Player-screen LiveChannelFragment: while isBusy is set, clicks are ignored entirely.
            default: {
                EPGChannel channel = (EPGChannel) p1;
                Integer index = (Integer) p2;
                Boolean isClick = (Boolean) p3;
                Boolean isFavorite = (Boolean) p4;

                ArrayList channelCache = LiveChannelFragment.cachedChannels;
                LiveChannelFragment liveFrag = (LiveChannelFragment) host;
                if (isClick) {
                    if (!liveFrag.isBusy) {
                        // Clicking the channel that is already playing (stream ids compared
                        // ignoring case) goes fullscreen, and resets selectedChannel to 0 first
                        // when the selected category matches the decoded id.
                        if (liveFrag.currentStreamId.equalsIgnoreCase(channel.getStream_id())) {
                            if (liveFrag.categories.size() > liveFrag.selectedCategoryIndex && ((CategoryModel) liveFrag.categories.get(liveFrag.selectedCategoryIndex)).getId().equalsIgnoreCase(StringResolver.decode("ScKit-a160e6dbfa121c1d1f88d6814f946759", "ScKit-684b5372fcd27cca"))) {
                                liveFrag.selectedChannel = 0;
                            }
                            liveFrag.showFullscreen(true);
                        } else {
                            // Every categories lookup here is guarded by size() >
                            // selectedCategoryIndex. If the index is out of range, both unlock
                            // tests are false and the channel simply plays.
                            if (liveFrag.categories.size() > liveFrag.selectedCategoryIndex && ((CategoryModel) liveFrag.categories.get(liveFrag.selectedCategoryIndex)).getId().equalsIgnoreCase(idB) && CategoryFilters.isLocked(liveFrag.preferences, channel.getCategory_id(), channel.getCategory_name())) {
                                liveFrag.requestUnlock(channel, index, 0);
                            } else if (liveFrag.categories.size() > liveFrag.selectedCategoryIndex && !CategoryFilters.isLocked(liveFrag.preferences, channel.getCategory_id(), channel.getCategory_name()) && !((CategoryModel) liveFrag.categories.get(liveFrag.selectedCategoryIndex)).getId().equalsIgnoreCase(idA) && channel.is_locked()) {
                                liveFrag.requestUnlock(channel, index, 0);
                            } else {
                                liveFrag.selectedChannel = index;
                                liveFrag.playChannel(channel);
                            }
                            // After a play or an unlock request, the focus and info refresh runs
                            // only if the clicked index differs from focusedIndex. Clicking the
                            // focused channel again skips it.
                            if (liveFrag.focusedIndex != index) {
                                liveFrag.focusedIndex = index;
                                liveFrag.focusPositions[1] = index;
                                liveFrag.focusSection = 1;
                                liveFrag.channelGrid.focusLocked = false;
                                // Without category names, a pending epgTask is cancelled before
                                // the EPG is loaded for this stream id. With category names,
                                // updateEpg is called with null.
                                if (!liveFrag.preferences.usesCategoryNames()) {
                                    liveFrag.handler.removeCallbacks(liveFrag.epgTask);
                                    liveFrag.loadEpg(channel.getStream_id());
                                } else {
                                    liveFrag.updateEpg(null);
                                }
                                liveFrag.channelName = channel.getName();
                                liveFrag.updateChannelInfo();
                                liveFrag.updateFavoriteIcon(channel.is_favorite());
                                liveFrag.scrollToChannel(liveFrag.focusedIndex);
                            }
                        }
                    }
                } else if (isFavorite) {
                    // The toggle is handled by the fragment, and the icon is then set from the
                    // channel's favorite flag.
                    liveFrag.toggleFavorite(channel, index);
                    liveFrag.updateFavoriteIcon(channel.is_favorite());
                } else {
                    // Focus state is always updated, but the EPG and info refresh runs only when
                    // the fragment is not busy.
                    liveFrag.focusedIndex = index;
                    liveFrag.focusPositions[1] = index;
                    liveFrag.focusSection = 1;
                    liveFrag.channelGrid.focusLocked = false;
                    if (!liveFrag.isBusy) {
                        if (!liveFrag.preferences.usesCategoryNames()) {
                            liveFrag.handler.removeCallbacks(liveFrag.epgTask);
                            liveFrag.loadEpg(channel.getStream_id());
                        } else {
                            liveFrag.updateEpg(null);
                        }
                        liveFrag.channelName = channel.getName();
                        liveFrag.updateChannelInfo();
                        liveFrag.updateFavoriteIcon(channel.is_favorite());
                        liveFrag.scrollToChannel(liveFrag.focusedIndex);
                    }
                }
                return null;
            }
        }
    }
}
