/*
 * Wraps the home tab's inflated view in a ViewDataBinding that only caches its child views. The
 * constructor finds each view by id under the given root, and the two overrides report that there
 * is never anything to bind, so the data-binding framework leaves the views alone and the tab
 * fills them itself.
 */
package cydarex.fourkplayer.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cydarex.fourkplayer.R;

/**
 * Binding of the home tab's layout (2131624013): the rows, their title, the backdrop and the
 * focused poster's details; home_container above contentLayout holds an opened detail.
 */
public class HomeBinding extends ViewDataBinding {
    public final ViewGroup contentLayout;
    public final RecyclerView categoryList;
    public final TextView sectionTitle;
    public final ImageView backdropImage;
    public final ImageView favoriteIcon;
    public final View movieBadge;
    public final TextView titleText;
    public final TextView plotText;
    public final View genreLayout;
    public final TextView genreText;
    public final TextView yearText;
    public final TextView lengthText;
    public final TextView qualityText;
    public final TextView ageText;
    public final TextView ratingText;
    public final TextView castText;
    public final TextView directorText;
    public final ImageView mpaaImage;

    public HomeBinding(View root) {
        // The base gets no binding component and zero observed fields, so no variable change can
        // mark this binding dirty.
        super(null, root, 0);
        // A view the layout lacks leaves its field null, so any code reading these fields needs
        // those ids to be present in the layout.
        contentLayout = root.findViewById(R.id.content_layout);
        categoryList = root.findViewById(R.id.category_list);
        sectionTitle = root.findViewById(R.id.section_title);
        backdropImage = root.findViewById(R.id.backdrop_image);
        favoriteIcon = root.findViewById(R.id.favorite_icon);
        movieBadge = root.findViewById(R.id.movie_badge);
        titleText = root.findViewById(R.id.title_text);
        plotText = root.findViewById(R.id.plot_text);
        genreLayout = root.findViewById(R.id.genre_layout);
        genreText = root.findViewById(R.id.genre_text);
        yearText = root.findViewById(R.id.year_text);
        lengthText = root.findViewById(R.id.length_text);
        qualityText = root.findViewById(R.id.quality_text);
        ageText = root.findViewById(R.id.age_text);
        ratingText = root.findViewById(R.id.rating_text);
        castText = root.findViewById(R.id.cast_text);
        directorText = root.findViewById(R.id.director_text);
        mpaaImage = root.findViewById(R.id.mpaa_image);
    }

    /** Nothing is bound through variables: the home tab sets the views itself. */
    @Override
    public void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
