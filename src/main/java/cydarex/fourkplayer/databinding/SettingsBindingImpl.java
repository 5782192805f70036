/*
 * Concrete SettingsBinding that hands its six arguments to the base unchanged. executeBindings()
 * clears the dirty flags under the instance lock, and hasPendingBindings() reports whether any
 * flag is set. Construction requests no rebind. The static map pairs 11 view ids with slots 1 to
 * 11.
 */
package cydarex.fourkplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Concrete settings binding; the views come from the caller, not from VIEW_ID_MAP.
 */
public final class SettingsBindingImpl extends SettingsBinding {

  /**
   * Keys are layout view ids and values are slots 1 to 11, filled once when the class loads.
   */
  public static final SparseIntArray VIEW_ID_MAP;

  /**
   * Starts at 0, so hasPendingBindings() is false until a flag is set elsewhere.
   */
  public long mDirtyFlags;

  /**
   * Resets the flags to 0 and returns; no view is written.
   */
  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
      return;
    }
  }

  /**
   * Reads under the lock executeBindings() writes with, so the 64-bit value is never seen half
   * updated.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags == 0) return false;
    }
    return true;
  }

  /**
   * Does no lookup or check; a null argument leaves that base field null.
   */
  public SettingsBindingImpl(final View view, final AppCompatButton nextButton, final AppCompatButton prevButton,
      final RecyclerView epgList, final TextView headerView, final TextView titleView, final TextView timeView) {
    super(
      view,
      nextButton,
      prevButton,
      epgList,
      headerView,
      titleView,
      timeView
    );
  }

  static {
    (VIEW_ID_MAP = new SparseIntArray()).put(2131427790, 1);
    SettingsBindingImpl.VIEW_ID_MAP.put(2131428384, 2);
    SettingsBindingImpl.VIEW_ID_MAP.put(2131427712, 3);
    SettingsBindingImpl.VIEW_ID_MAP.put(2131428310, 4);
    SettingsBindingImpl.VIEW_ID_MAP.put(2131427924, 5);
    SettingsBindingImpl.VIEW_ID_MAP.put(2131427486, 6);
    SettingsBindingImpl.VIEW_ID_MAP.put(2131427498, 7);
    SettingsBindingImpl.VIEW_ID_MAP.put(2131428342, 8);
    SettingsBindingImpl.VIEW_ID_MAP.put(2131428371, 9);
    SettingsBindingImpl.VIEW_ID_MAP.put(2131428122, 10);
    SettingsBindingImpl.VIEW_ID_MAP.put(2131428103, 11);
  }


}
