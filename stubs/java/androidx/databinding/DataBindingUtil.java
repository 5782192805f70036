// Stands for androidx.databinding.DataBindingUtil (databinding-runtime), which Maven Central does not
// serve. Only the members the app calls: inflate a layout and give back its binding from the app's mapper.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout and binds it through DataBinderMapperImpl.
 */
public final class DataBindingUtil {

  private static final DataBinderMapperImpl sMapper = new DataBinderMapperImpl();

  private DataBindingUtil() {
  }

  /**
   * Inflates layoutId into parent and returns its binding (null for a layout without one).
   */
  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T inflate(final LayoutInflater inflater, final int layoutId,
      final ViewGroup parent, final boolean attachToParent) {
    final boolean useChildren = parent != null && attachToParent;
    final int startChildren = useChildren ? parent.getChildCount() : 0;
    final View view = inflater.inflate(layoutId, parent, attachToParent);
    if (useChildren) {
      // This binds only the first added child; the library binds every added child.
      return (T) sMapper.getDataBinder(parent.getChildAt(startChildren), layoutId);
    }
    return (T) sMapper.getDataBinder(view, layoutId);
  }
}
