// Stands for androidx.databinding.ViewDataBinding (databinding-runtime), which Maven Central does not serve.
// Only the members the project's hand-written binding classes and their users call; the root view
// keeps its shrunk name r.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of a layout's binding: holds the root view and runs the pending bindings.
 */
public abstract class ViewDataBinding {

  /**
   * The root view of the bound layout (the real class's mRoot, read through getRoot()).
   */
  public final View r;

  /**
   * The bindings pass no component and no observed fields.
   */
  protected ViewDataBinding(final Object bindingComponent, final View root, final int localFieldCount) {
    this.r = root;
  }

  /**
   * The root view of the bound layout.
   */
  public View getRoot() {
    return r;
  }

  /**
   * Applies what is dirty and clears the flags.
   */
  public abstract void executeBindings();

  /**
   * True while a flag is set.
   */
  public abstract boolean hasPendingBindings();

  /**
   * Runs executeBindings() when something is pending.
   */
  public void executePendingBindings() {
    if (hasPendingBindings()) {
      executeBindings();
    }
  }

  /**
   * Slot 0 is the root, and every view under it whose id is in viewsWithIds goes to
   * that id's slot.
   */
  protected static Object[] mapBindings(final View root, final int numBindings, final SparseIntArray viewsWithIds) {
    final Object[] bindings = new Object[numBindings];
    bindings[0] = root;
    if (root instanceof ViewGroup) {
      mapChildren((ViewGroup) root, bindings, viewsWithIds);
    }
    return bindings;
  }

  private static void mapChildren(final ViewGroup parent, final Object[] bindings, final SparseIntArray viewsWithIds) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      final View child = parent.getChildAt(i);
      final int id = child.getId();
      if (id != View.NO_ID && viewsWithIds != null) {
        final int slot = viewsWithIds.get(id, -1);
        if (slot >= 0 && slot < bindings.length && bindings[slot] == null) {
          bindings[slot] = child;
        }
      }
      if (child instanceof ViewGroup) {
        mapChildren((ViewGroup) child, bindings, viewsWithIds);
      }
    }
  }

  /**
   * The first pass runs at once (no variables wait for a frame here).
   */
  protected void requestRebind() {
    executePendingBindings();
  }

  /**
   * Ties the root to this binding, so DataBindingUtil.getBinding finds it.
   */
  protected void setRootTag(final View view) {
    // The library keeps the binding under the R.id.dataBinding keyed tag, but this stub takes the
    // view's plain tag, which a later setTag overwrites.
    view.setTag(this);
  }
}
