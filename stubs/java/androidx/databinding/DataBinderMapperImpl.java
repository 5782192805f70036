// Stands for androidx.databinding.DataBinderMapperImpl, the class the data-binding compiler generates in an
// app from its layouts (the compiler is not served). It maps the app's layout ids to the project's
// hand-written binding classes.
package androidx.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import android.widget.TextView;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.databinding.SettingsBindingImpl;
import cydarex.fourkplayer.databinding.HomeBinding;
import cydarex.fourkplayer.databinding.LiveSettingsBinding;
import cydarex.fourkplayer.databinding.VodFragmentBinding;

/**
 * Layout id to binding: home 2131624013, movies tab 2131624020, settings 2131624027, series tab
 * R.layout.fragment_series.
 */
public class DataBinderMapperImpl {

  /**
   * The binding of the inflated layoutId whose root is view; null for a layout without one.
   */
  public ViewDataBinding getDataBinder(final View view, final int layoutId) {
    // The generated mapper throws when the root lacks its layout tag; this one binds any view by
    // its id alone.
    switch (layoutId) {
      case 2131624013:
        return new HomeBinding(view);
      case 2131624020:
        return new VodFragmentBinding(view);
      case 2131624027:
        // The settings binding takes its views from SettingsBindingImpl's own slots.
        final Object[] bindings = ViewDataBinding.mapBindings(view, 12, SettingsBindingImpl.VIEW_ID_MAP);
        return new SettingsBindingImpl(view, (AppCompatButton) bindings[7], (AppCompatButton) bindings[6],
            (RecyclerView) bindings[10], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[9]);
      default:
        if (layoutId == R.layout.fragment_series) {
          return new LiveSettingsBinding(view);
        }
        return null;
    }
  }
}
