/*
 * Concrete form of LiveSettingsBindingBase. Its constructor forwards 24 views from the caller
 * straight to the base; it does not call mapBindings, tag the root or request a rebind. The static
 * map pairs 30 view ids with slots 1 to 30, but the constructor never reads it. mDirtyFlags is the
 * only mutable state, read and cleared under the instance lock.
 */
package cydarex.fourkplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import cydarex.fourkplayer.base.view.LiveHorizontalGridView;

public final class LiveSettingsBindingImpl extends LiveSettingsBindingBase {

  /**
   * Keys are layout view ids and values are slots 1 to 30; it is filled once, when the class
   * loads.
   */
  public static final SparseIntArray VIEW_ID_MAP;

  /**
   * Left at 0 by default and never raised here, so hasPendingBindings() returns false until something else sets a
   * flag.
   */
  public long mDirtyFlags;

  /**
   * Clears the flags under the lock and returns without writing any view.
   */
  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
      return;
    }
  }

  /**
   * Uses the same lock as executeBindings(), so a clear in progress on another thread is never
   * seen half done.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags == 0) return false;
    }
    return true;
  }

  /**
   * No lookup or check happens here; a null argument leaves the matching base field null.
   */
  public LiveSettingsBindingImpl(final View view, final TextView channelNameView, final ImageButton backButton,
      final AppCompatButton primaryButton, final AppCompatButton secondaryButton,
      final AppCompatButton tertiaryButton, final TextView channelInfoView, final TextView clockView,
      final TextView statusView, final ImageView channelLogoView, final ImageView channelView,
      final ImageView imageView, final ImageView currentView, final ImageView logoView,
      final LinearLayout controlsLayout, final LiveHorizontalGridView channelGrid,
      final LiveHorizontalGridView categoryGrid, final ScrollView scrollContainer,
      final TextView channelDescView, final TextView genreView, final TextView dateView,
      final TextView durationView, final TextView ratingView, final TextView timeView,
      final TextView headerView) {
    super(view, channelNameView, backButton, primaryButton, secondaryButton, tertiaryButton, channelInfoView,
        clockView, statusView, channelLogoView, channelView, imageView, currentView, logoView, controlsLayout,
        channelGrid, categoryGrid, scrollContainer, channelDescView, genreView, dateView, durationView,
        ratingView, timeView, headerView);
  }

  static {
    VIEW_ID_MAP = new SparseIntArray();
    VIEW_ID_MAP.put(2131427785, 1);
    VIEW_ID_MAP.put(2131427790, 2);
    VIEW_ID_MAP.put(2131428384, 3);
    VIEW_ID_MAP.put(2131427870, 4);
    VIEW_ID_MAP.put(2131427469, 5);
    VIEW_ID_MAP.put(2131428310, 6);
    VIEW_ID_MAP.put(2131427768, 7);
    VIEW_ID_MAP.put(2131427820, 8);
    VIEW_ID_MAP.put(2131428278, 9);
    VIEW_ID_MAP.put(2131427837, 10);
    VIEW_ID_MAP.put(2131428309, 11);
    VIEW_ID_MAP.put(2131427786, 12);
    VIEW_ID_MAP.put(2131427787, 13);
    VIEW_ID_MAP.put(2131428307, 14);
    VIEW_ID_MAP.put(2131428305, 15);
    VIEW_ID_MAP.put(2131428308, 16);
    VIEW_ID_MAP.put(2131428303, 17);
    VIEW_ID_MAP.put(2131428149, 18);
    VIEW_ID_MAP.put(2131427569, 19);
    VIEW_ID_MAP.put(2131427866, 20);
    VIEW_ID_MAP.put(2131427789, 21);
    VIEW_ID_MAP.put(2131427714, 22);
    VIEW_ID_MAP.put(2131427410, 23);
    VIEW_ID_MAP.put(2131427590, 24);
    VIEW_ID_MAP.put(2131427858, 25);
    VIEW_ID_MAP.put(2131427488, 26);
    VIEW_ID_MAP.put(2131427497, 27);
    VIEW_ID_MAP.put(2131427475, 28);
    VIEW_ID_MAP.put(2131428120, 29);
    VIEW_ID_MAP.put(2131428116, 30);
  }


}
