/*
 * Binds the live settings layout. The static map gives each view id a slot, and the constructor
 * has ViewDataBinding.mapBindings fill a 32-slot array from the view tree. It then passes chosen
 * slots to LayoutBindingBase, clears the root tag, sets the dirty flag and requests a rebind.
 * executeBindings() only clears the flags, so the rebind writes no view.
 */
package cydarex.fourkplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cydarex.fourkplayer.base.view.CustomSpinner;
import cydarex.fourkplayer.base.view.LiveVerticalGridView;

public final class LiveSettingsBinding extends LayoutBindingBase {

  /**
   * Keys are layout view ids and values are array slots 1 to 31; slot 0 is cast to the root
   * ConstraintLayout.
   */
  public static final SparseIntArray VIEW_ID_MAP;

  /**
   * Starts at -1, with all bits set, until the constructor sets it to 1; any non-zero value makes
   * hasPendingBindings() true.
   */
  public long mDirtyFlags = -1L;

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
      return;
    }
  }

  /**
   * The lock makes the 64-bit read see a whole value written by executeBindings() or the
   * constructor, never half of one.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags == 0) return false;
    }
    return true;
  }

  public LiveSettingsBinding(final View view) {
    // 32 is the slot count: the root at 0 plus the 31 mapped views.
    this(view, ViewDataBinding.mapBindings(view, 32, VIEW_ID_MAP));
  }

  private LiveSettingsBinding(
      final View view, final Object[] bindings) {
    // Passes 19 slots in the order the base constructor expects; the other slots are looked up but
    // not kept. A view of another type in a slot makes its cast throw ClassCastException.
    super(
      view,
      (TextView)bindings[25],
      (TextView)bindings[21],
      (TextView)bindings[26],
      (TextView)bindings[24],
      (ImageView)bindings[1],
      (ImageView)bindings[14],
      (ImageView)bindings[15],
      (ImageView)bindings[12],
      (LinearLayout)bindings[22],
      (LiveVerticalGridView)bindings[10],
      (LiveVerticalGridView)bindings[30],
      (CustomSpinner)bindings[31],
      (TextView)bindings[11],
      (TextView)bindings[19],
      (TextView)bindings[17],
      (TextView)bindings[16],
      (TextView)bindings[18],
      (TextView)bindings[13],
      (TextView)bindings[5]
    );
    ((ConstraintLayout)bindings[0]).setTag(null);
    // Tags the root with this binding so the binding can later be found from the view.
    this.setRootTag(view);
    synchronized (this) {
      // Flag 1 requests the initial bind; set under the lock that executeBindings() and hasPendingBindings() use.
      this.mDirtyFlags = 1L;
    }
    // Schedules executeBindings() to run later instead of binding now.
    this.requestRebind();
  }

  static {
    (VIEW_ID_MAP = new SparseIntArray()).put(2131427785, 1);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131427790, 2);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131428384, 3);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131427766, 4);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131428310, 5);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131428382, 6);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131427768, 7);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131427767, 8);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131428383, 9);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131428110, 10);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131428278, 11);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131427837, 12);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131428309, 13);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131427786, 14);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131427787, 15);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131428307, 16);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131428305, 17);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131428308, 18);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131428303, 19);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131428149, 20);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131427569, 21);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131427866, 22);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131427789, 23);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131427714, 24);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131427410, 25);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131427590, 26);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131427858, 27);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131427488, 28);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131427483, 29);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131428121, 30);
    LiveSettingsBinding.VIEW_ID_MAP.put(2131428182, 31);
  }
}
