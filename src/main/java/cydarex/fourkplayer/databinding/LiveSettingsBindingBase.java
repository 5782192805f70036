/*
 * Holds 24 typed view references for the live settings screen, each final and set once by the
 * constructor. This class does no view lookup; subclasses pass in the views they have found or
 * built. Calling super(null, view, 0) supplies no binding component and declares zero observable
 * local fields, so no data changes are watched.
 */
package cydarex.fourkplayer.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import cydarex.fourkplayer.base.view.LiveHorizontalGridView;

public abstract class LiveSettingsBindingBase extends ViewDataBinding {

  public static final int DEFAULT_VALUE;

  public final TextView channelNameView;
  public final ImageButton backButton;
  public final AppCompatButton primaryButton;
  public final AppCompatButton secondaryButton;
  public final AppCompatButton tertiaryButton;
  public final TextView channelInfoView;
  public final TextView clockView;
  public final TextView statusView;

  public final ImageView channelLogoView;
  public final ImageView channelView;
  public final ImageView imageView;
  public final ImageView currentView;
  public final ImageView logoView;
  public final LinearLayout controlsLayout;
  public final LiveHorizontalGridView channelGrid;
  public final LiveHorizontalGridView categoryGrid;
  public final ScrollView scrollContainer;
  public final TextView channelDescView;
  public final TextView genreView;
  public final TextView dateView;
  public final TextView durationView;
  public final TextView ratingView;
  public final TextView timeView;
  public final TextView headerView;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * Stores each argument as given, in parameter order, with no null check. A null view shows up
   * only when code later uses that field.
   */
  public LiveSettingsBindingBase(final View view, final TextView channelNameView, final ImageButton backButton, final AppCompatButton primaryButton, final AppCompatButton secondaryButton, final AppCompatButton tertiaryButton, final TextView channelInfoView, final TextView clockView, final TextView statusView, final ImageView channelLogoView, final ImageView channelView, final ImageView imageView, final ImageView currentView, final ImageView logoView, final LinearLayout controlsLayout, final LiveHorizontalGridView channelGrid, final LiveHorizontalGridView categoryGrid, final ScrollView scrollContainer, final TextView channelDescView, final TextView genreView, final TextView dateView, final TextView durationView, final TextView ratingView, final TextView timeView, final TextView headerView) {
    // null means no DataBindingComponent; 0 is the count of observable local fields.
    super(null, view, 0);
    this.channelNameView = channelNameView;
    this.backButton = backButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.channelInfoView = channelInfoView;
    this.clockView = clockView;
    this.statusView = statusView;
    this.channelLogoView = channelLogoView;
    this.channelView = channelView;
    this.imageView = imageView;
    this.currentView = currentView;
    this.logoView = logoView;
    this.controlsLayout = controlsLayout;
    this.channelGrid = channelGrid;
    this.categoryGrid = categoryGrid;
    this.scrollContainer = scrollContainer;
    this.channelDescView = channelDescView;
    this.genreView = genreView;
    this.dateView = dateView;
    this.durationView = durationView;
    this.ratingView = ratingView;
    this.timeView = timeView;
    this.headerView = headerView;
  }
}
