/*
 * Receives a loaded info result, which may be null, and writes it into a fragment according to the
 * kind set at construction. For the home screen it fills the backdrop URL list, favourite icon,
 * movie badge, title, plot, genre, year, length and several detail fields using AppHelper helpers.
 * For the movie and series screens it passes the info and the model to their own show methods. The
 * constructor's model supplies fallbacks and the fields that the info result does not carry.
 */
package app.ui.home;

import android.view.View;

import app.base.BaseFragment;
import app.functions.OneArgCallback;
import app.playback.VodFragment;
import app.series.ui.SeriesBrowseFragment;
import app.util.AppHelper;

import cydarex.fourkplayer.models.InfoSerie;
import cydarex.fourkplayer.models.MovieInfo;
import cydarex.fourkplayer.models.MovieInfoResponse;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.SeriesModel;

import io.realm.RealmObject;

import java.util.ArrayList;

/**
 * Applies a loaded info result to a fragment; kind 0 and 1 target HomeFragment, 2 VodFragment, any
 * other SeriesBrowseFragment.
 */
public final class ModelBinder implements OneArgCallback {
    public final int kind;
    public final BaseFragment target;
    /**
     * A series or movie record, cast to the type that matches kind.
     */
    public final RealmObject model;

    public ModelBinder(BaseFragment target, RealmObject model, int kind) {
        this.kind = kind;
        this.target = target;
        this.model = model;
    }

    @Override
    public final Object invoke(Object result) {
        RealmObject model = this.model;
        BaseFragment target = this.target;
        // kind selects the fragment and model type the loaded info is applied to
        switch (kind) {
            case 0: {
                InfoSerie infoSerie = (InfoSerie) result;
                HomeFragment homeFragment = (HomeFragment) target;
                ArrayList posterUrls = new ArrayList();
                SeriesModel series = (SeriesModel) model;
                // Backdrops from the info come first. When the list stays empty, the series image
                // is used, then its stream icon; for example, a null result and an empty image
                // with a set icon give a one-element list holding the icon.
                if (infoSerie != null) {
                    posterUrls.addAll(infoSerie.getInfo().getBackdrop_path());
                }
                if (posterUrls.isEmpty()) {
                    if (series.getImage() != null && !series.getImage().isEmpty()) {
                        posterUrls.add(series.getImage());
                    } else if (series.getStream_icon() != null && !series.getStream_icon().isEmpty()) {
                        posterUrls.add(series.getStream_icon());
                    }
                }
                // setPosterUrls shows only the first URL, or the default backdrop when the list is
                // empty.
                homeFragment.setPosterUrls(posterUrls);
                if (series.isIs_favorite()) {
                    homeFragment.binding.favoriteIcon.setVisibility(View.VISIBLE);
                } else {
                    homeFragment.binding.favoriteIcon.setVisibility(View.GONE);
                }
                // The movie badge is hidden for series, while case 1 shows it for movies.
                homeFragment.binding.movieBadge.setVisibility(View.GONE);
                homeFragment.binding.titleText.setText(series.getName());
                homeFragment.binding.plotText.setText(series.getPlot());
                // An empty genre hides the whole genre layout instead of leaving a blank label.
                if (series.getGenre().isEmpty()) {
                    homeFragment.binding.genreLayout.setVisibility(View.GONE);
                } else {
                    homeFragment.binding.genreLayout.setVisibility(View.VISIBLE);
                    homeFragment.binding.genreText.setText(series.getGenre());
                }
                // The year is the text before the first '-', followed by " •", so "2019-04-01"
                // becomes "2019 •". A null date or an empty leading part clears the text.
                homeFragment.binding.yearText.setText(series.getReleaseDate() != null && !series.getReleaseDate().split("-")[0].isEmpty() ? new StringBuilder().append(series.getReleaseDate().split("-")[0]).append(" •").toString() : "");
                // The season count comes from the info when it lists seasons. Otherwise the length
                // still shows "1 Season", and both branches make it visible.
                if (infoSerie != null && infoSerie.getSeasons() != null && !infoSerie.getSeasons().isEmpty()) {
                    homeFragment.binding.lengthText.setVisibility(View.VISIBLE);
                    homeFragment.binding.lengthText.setText(AppHelper.formatCount(infoSerie.getSeasons().size()));
                } else {
                    homeFragment.binding.lengthText.setVisibility(View.VISIBLE);
                    homeFragment.binding.lengthText.setText("1 Season");
                }
                // Quality is always "HD" for series here.
                homeFragment.binding.qualityText.setText("HD");
                AppHelper.setTextOrHide(homeFragment.binding.ageText, series.getAge());
                AppHelper.setTextOrHide(homeFragment.binding.ratingText, String.valueOf(series.getRating()));
                AppHelper.setTextOrHide(homeFragment.binding.castText, series.getCast());
                AppHelper.setTextOrHide(homeFragment.binding.directorText, series.getDirector());
                return null;
            }
            case 1: {
                // Movies take their details from the nested MovieInfo, unlike case 0, which reads
                // them from the series model.
                MovieInfoResponse movieInfoResponse = (MovieInfoResponse) result;
                HomeFragment homeFragment = (HomeFragment) target;
                MovieInfo info = movieInfoResponse == null ? null : movieInfoResponse.getInfo();
                MovieModel movie = (MovieModel) model;
                // A Realm object that is no longer valid is skipped before any view is touched.
                if (!movie.isValid()) {
                    return null;
                }
                ArrayList posterUrls2 = new ArrayList();
                // Backdrop order: without info, only the stream icon is used. With info, the
                // backdrop list comes first, then the big cover, then the movie image. If all are
                // missing, the list stays empty and the default backdrop shows.
                if (info == null) {
                    posterUrls2.add(movie.getStreamIcon());
                } else if (info.getBackdropPath() != null && !info.getBackdropPath().isEmpty()) {
                    posterUrls2.addAll(info.getBackdropPath());
                } else if (info.getCoverBig() != null && !info.getCoverBig().isEmpty()) {
                    posterUrls2.add(info.getCoverBig());
                } else if (info.getMovieImage() != null && !info.getMovieImage().isEmpty()) {
                    posterUrls2.add(info.getMovieImage());
                }
                homeFragment.setPosterUrls(posterUrls2);
                if (movie.isIs_favorite()) {
                    homeFragment.binding.favoriteIcon.setVisibility(View.VISIBLE);
                } else {
                    homeFragment.binding.favoriteIcon.setVisibility(View.GONE);
                }
                homeFragment.binding.movieBadge.setVisibility(View.VISIBLE);
                homeFragment.binding.titleText.setText(movie.getName());
                // With no info, only the backdrop, favourite icon, badge and title change, so the
                // plot, genre and other fields keep the values of the item shown before.
                if (info == null) {
                    return null;
                }
                homeFragment.binding.plotText.setText(info.getPlot());
                if (info.getGenre().isEmpty()) {
                    homeFragment.binding.genreLayout.setVisibility(View.GONE);
                } else {
                    homeFragment.binding.genreLayout.setVisibility(View.VISIBLE);
                    homeFragment.binding.genreText.setText(info.getGenre());
                }
                // The same year rule as for series applies, but without the " •" suffix.
                homeFragment.binding.yearText.setText(info.getReleasedate() != null && !info.getReleasedate().split("-")[0].isEmpty() ? info.getReleasedate().split("-")[0] : "");
                // A duration with more than two ':' parts becomes hours and minutes, so "01:45:00"
                // gives "1h 45m". Fewer parts pass the raw string through. A null duration leaves
                // the array empty, so the raw null is passed.
                String[] durationParts = new String[0];
                if (info.getDuration() != null) {
                    durationParts = info.getDuration().split(":");
                }
                if (durationParts.length > 2) {
                    AppHelper.setTextOrHide(homeFragment.binding.lengthText, Integer.parseInt(durationParts[0]) + "h " + Integer.parseInt(durationParts[1]) + "m");
                } else {
                    AppHelper.setTextOrHide(homeFragment.binding.lengthText, info.getDuration());
                }
                AppHelper.setTextOrHide(homeFragment.binding.ageText, info.getAge());
                AppHelper.setTextOrHide(homeFragment.binding.ratingText, String.valueOf(info.getRating()));
                AppHelper.setTextOrHide(homeFragment.binding.castText, info.getActors());
                AppHelper.setTextOrHide(homeFragment.binding.directorText, info.getDirector());
                // A null rating hides the image, and a non-null one shows it again.
                if (info.getRatingMpaa() == null) {
                    homeFragment.binding.mpaaImage.setVisibility(View.GONE);
                } else {
                    // AppHelper.getIconResource maps the rating text to a drawable before the
                    // image is shown.
                    homeFragment.binding.mpaaImage.setImageResource(AppHelper.getIconResource(info.getRatingMpaa()));
                    homeFragment.binding.mpaaImage.setVisibility(View.VISIBLE);
                }
                return null;
            }
            case 2: {
                // The nested info is unwrapped, and null is passed when the response itself is
                // null, so VodFragment also receives the no-info case.
                MovieInfoResponse movieInfoResponse = (MovieInfoResponse) result;
                VodFragment vodFragment = (VodFragment) target;
                MovieInfo movieInfo = movieInfoResponse == null ? null : movieInfoResponse.getInfo();
                vodFragment.showMovieDetails(movieInfo, (MovieModel) model);
                return null;
            }
            default: {
                // Any kind other than 0, 1 or 2 treats the result as series info, which may be
                // null.
                InfoSerie infoSerie = (InfoSerie) result;
                ((SeriesBrowseFragment) target).showSeriesDetails(infoSerie, (SeriesModel) model);
                return null;
            }
        }
    }
}
