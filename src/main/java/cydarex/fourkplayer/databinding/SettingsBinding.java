/*
 * Holds six final view references for the settings layout, each set once from the constructor
 * arguments. Calling super(null, view, 0) passes no binding component and declares no observable
 * fields, so subclasses decide when a bind is pending.
 */
package cydarex.fourkplayer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the settings layout's binding: two buttons, the rows' list and three text views, all final.
 */
public abstract class SettingsBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE;

  public final AppCompatButton nextButton;

  public final AppCompatButton prevButton;

  public final RecyclerView epgList;

  public final TextView headerView;

  public final TextView titleView;

  public final TextView timeView;

  static {
    DEFAULT_VALUE = 0;
  }

  public SettingsBinding(
      final View view,
      final AppCompatButton nextButton,
      final AppCompatButton prevButton,
      final RecyclerView epgList,
      final TextView headerView,
      final TextView titleView,
      final TextView timeView) {
    // No component and zero observable fields, so nothing here is tracked for changes.
    super(null, view, 0);
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.epgList = epgList;
    this.headerView = headerView;
    this.titleView = titleView;
    this.timeView = timeView;
  }
}
