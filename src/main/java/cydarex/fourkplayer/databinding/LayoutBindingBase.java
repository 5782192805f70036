/*
 * Declares the series tab's views as final fields of a ViewDataBinding and fills them only from
 * constructor arguments, so a subclass does the view lookup and passes the views in. The static
 * inflate goes through DataBindingUtil, which returns the binding class registered for
 * fragment_series; that class has to extend this one, or the returned value fails the cast to
 * LayoutBindingBase.
 */
package cydarex.fourkplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.base.view.CustomSpinner;
import cydarex.fourkplayer.base.view.LiveVerticalGridView;

/**
 * Base for the series tab's binding (layout fragment_series): the category and series grids, the
 * sort spinner and the details panel; LiveSettingsBinding fills it.
 */
public abstract class LayoutBindingBase extends ViewDataBinding {

  public final TextView ageText;
  public final TextView castText;
  public final TextView directorText;
  public final TextView genreText;
  public final ImageView backdropImage;
  /**
   * The panel behind the details.
   */
  public final ImageView detailsLayout;
  public final ImageView favoriteIcon;
  public final ImageView loadingView;
  public final LinearLayout genreLayout;
  public final LiveVerticalGridView categoryGrid;
  public final LiveVerticalGridView seriesGrid;
  public final CustomSpinner sortSpinner;
  public final TextView nameText;
  public final TextView plotText;
  public final TextView qualityText;
  public final TextView ratingText;
  public final TextView seasonsText;
  public final TextView yearText;
  public final TextView titleText;

  /**
   * Arguments are positional, in LiveSettingsBinding's order.
   */
  public LayoutBindingBase(final View view, final TextView ageText, final TextView castText,
      final TextView directorText, final TextView genreText, final ImageView backdropImage,
      final ImageView detailsLayout, final ImageView favoriteIcon, final ImageView loadingView,
      final LinearLayout genreLayout, final LiveVerticalGridView categoryGrid,
      final LiveVerticalGridView seriesGrid, final CustomSpinner sortSpinner, final TextView nameText,
      final TextView plotText, final TextView qualityText, final TextView ratingText,
      final TextView seasonsText, final TextView yearText, final TextView titleText) {
    // The base gets no binding component and no observed fields; the view is the layout root.
    super(null, view, 0);
    // These are plain copies: a null argument leaves that field null. Swapping two arguments of
    // the same type, such as the many TextViews, still compiles but wires the wrong view to the
    // field.
    this.ageText = ageText;
    this.castText = castText;
    this.directorText = directorText;
    this.genreText = genreText;
    this.backdropImage = backdropImage;
    this.detailsLayout = detailsLayout;
    this.favoriteIcon = favoriteIcon;
    this.loadingView = loadingView;
    this.genreLayout = genreLayout;
    this.categoryGrid = categoryGrid;
    this.seriesGrid = seriesGrid;
    this.sortSpinner = sortSpinner;
    this.nameText = nameText;
    this.plotText = plotText;
    this.qualityText = qualityText;
    this.ratingText = ratingText;
    this.seasonsText = seasonsText;
    this.yearText = yearText;
    this.titleText = titleText;
  }

  /**
   * Inflates the series tab's layout and binds it.
   */
  public static LayoutBindingBase inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root, so root must be non-null; the
    // binding is returned either way.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_series, root, attachToRoot);
  }
}
