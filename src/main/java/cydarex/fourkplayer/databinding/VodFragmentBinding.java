/*
 * Caches the movies tab's views in a ViewDataBinding: mapBindings walks the inflated tree once and
 * puts each view whose id is in VIEW_ID_MAP into that id's slot. The private constructor copies
 * slots 1 to 19 into typed fields, marks the binding dirty and requests a rebind. executeBindings
 * only clears the dirty flag, so the pending state ends at the first bind without touching any
 * view.
 */
package cydarex.fourkplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.base.view.CustomSpinner;
import cydarex.fourkplayer.base.view.LiveVerticalGridView;

/**
 * Binding of the movies tab (layout 2131624020, fragment_vod): the category list, the movie grid,
 * the sort spinner and the details panel.
 */
public final class VodFragmentBinding extends ViewDataBinding {

  /**
   * Read once by VodFragment before inflating; always 0.
   */
  public static int bindingId;

  /**
   * Maps a layout id to its slot in the array mapBindings returns. The slot numbers must match the
   * indexes the private constructor reads, and some fields take a view with a differently named
   * id, such as infoText from quality_text and detailsLayout from details_background.
   */
  public static final SparseIntArray VIEW_ID_MAP;

  /**
   * Dirty bits guarded by this binding's lock; nonzero means a bind is pending.
   */
  public long mDirtyFlags = -1L;

  public final LiveVerticalGridView categoryList;
  public final LiveVerticalGridView movieGrid;
  public final CustomSpinner sortSpinner;
  public final TextView titleText;
  public final TextView nameText;
  public final TextView plotText;
  public final TextView genreText;
  public final TextView yearText;
  public final TextView infoText;
  public final TextView durationText;
  public final TextView ageText;
  public final TextView ratingText;
  public final TextView actorsText;
  public final TextView directorText;
  public final ImageView backdropImage;
  public final ImageView mpaaImage;
  public final ImageView favoriteIcon;
  public final ImageView detailsLayout;
  public final LinearLayout genreLayout;

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  public VodFragmentBinding(final View view) {
    // The array is sized 20 so that index 19 fits; this class never reads slot 0.
    this(view, ViewDataBinding.mapBindings(view, 20, VIEW_ID_MAP));
  }

  private VodFragmentBinding(final View view, final Object[] bindings) {
    super(null, view, 0);
    // Each cast assumes the view at that id has the field's type, so a mismatch throws
    // ClassCastException while the binding is built. An id missing from the layout leaves a null
    // field.
    this.categoryList = (LiveVerticalGridView) bindings[1];
    this.movieGrid = (LiveVerticalGridView) bindings[2];
    this.sortSpinner = (CustomSpinner) bindings[3];
    this.titleText = (TextView) bindings[4];
    this.nameText = (TextView) bindings[5];
    this.plotText = (TextView) bindings[6];
    this.genreText = (TextView) bindings[7];
    this.yearText = (TextView) bindings[8];
    this.infoText = (TextView) bindings[9];
    this.durationText = (TextView) bindings[10];
    this.ageText = (TextView) bindings[11];
    this.ratingText = (TextView) bindings[12];
    this.actorsText = (TextView) bindings[13];
    this.directorText = (TextView) bindings[14];
    this.backdropImage = (ImageView) bindings[15];
    this.mpaaImage = (ImageView) bindings[16];
    this.favoriteIcon = (ImageView) bindings[17];
    this.detailsLayout = (ImageView) bindings[18];
    this.genreLayout = (LinearLayout) bindings[19];
    this.setRootTag(view);
    synchronized (this) {
      // The flag is set before requestRebind, so the scheduled bind finds work pending and
      // hasPendingBindings reports true until that bind runs.
      this.mDirtyFlags = 1L;
    }
    this.requestRebind();
  }

  static {
    VIEW_ID_MAP = new SparseIntArray();
    VIEW_ID_MAP.put(R.id.category_grid, 1);
    VIEW_ID_MAP.put(R.id.content_grid, 2);
    VIEW_ID_MAP.put(R.id.sort_spinner, 3);
    VIEW_ID_MAP.put(R.id.title_text, 4);
    VIEW_ID_MAP.put(R.id.name_text, 5);
    VIEW_ID_MAP.put(R.id.plot_text, 6);
    VIEW_ID_MAP.put(R.id.genre_text, 7);
    VIEW_ID_MAP.put(R.id.year_text, 8);
    VIEW_ID_MAP.put(R.id.quality_text, 9);
    VIEW_ID_MAP.put(R.id.duration_text, 10);
    VIEW_ID_MAP.put(R.id.age_text, 11);
    VIEW_ID_MAP.put(R.id.rating_text, 12);
    VIEW_ID_MAP.put(R.id.cast_text, 13);
    VIEW_ID_MAP.put(R.id.director_text, 14);
    VIEW_ID_MAP.put(R.id.backdrop_image, 15);
    VIEW_ID_MAP.put(R.id.mpaa_image, 16);
    VIEW_ID_MAP.put(R.id.favorite_icon, 17);
    VIEW_ID_MAP.put(R.id.details_background, 18);
    VIEW_ID_MAP.put(R.id.genre_layout, 19);
  }
}
