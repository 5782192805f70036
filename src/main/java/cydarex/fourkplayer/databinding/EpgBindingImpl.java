package cydarex.fourkplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Concrete EPG binding; the views come from the caller, not from VIEW_ID_MAP.
 */
public final class EpgBindingImpl extends EpgBindingBase {

  public static final SparseIntArray VIEW_ID_MAP;

  /**
   * Starts at 0, so hasPendingBindings() is false until a flag is set elsewhere.
   */
  public long mDirtyFlags;

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
      return;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags == 0) return false;
    }
    return true;
  }

  public EpgBindingImpl(final View view, final AppCompatButton nextButton, final AppCompatButton prevButton,
      final RecyclerView epgList, final TextView headerView, final TextView titleView, final TextView timeView) {
    // Passes the views through unchanged in the base's positional order.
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
    // Eleven slots, 1 to 11; none of them is read in this class.
    EpgBindingImpl.VIEW_ID_MAP.put(2131428384, 2);
    EpgBindingImpl.VIEW_ID_MAP.put(2131427712, 3);
    EpgBindingImpl.VIEW_ID_MAP.put(2131428310, 4);
    EpgBindingImpl.VIEW_ID_MAP.put(2131427924, 5);
    EpgBindingImpl.VIEW_ID_MAP.put(2131427486, 6);
    EpgBindingImpl.VIEW_ID_MAP.put(2131427498, 7);
    EpgBindingImpl.VIEW_ID_MAP.put(2131428342, 8);
    EpgBindingImpl.VIEW_ID_MAP.put(2131428371, 9);
    EpgBindingImpl.VIEW_ID_MAP.put(2131428122, 10);
    EpgBindingImpl.VIEW_ID_MAP.put(2131428103, 11);
  }


}
