/*
 * Shows one series' detail screen. When the view is built, it reads the stored series by its id,
 * fills the details and favourite state, and asks the provider for the series info, which arrives
 * in invoke(). invoke() fills the seasons list and picks a season from the resume mark.
 * selectSeason() then fills the episodes list from the info's episode map, and updateProgress()
 * attaches each episode's progress. SeriesPresenter sends list focus and clicks back into
 * selectSeason() and playEpisode(). Both adapters hold this fragment's own seasons and episodes
 * lists, so those lists are only cleared and refilled, never replaced, and each refill is followed
 * by a notify call.
 */
package app.series.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EpisodeAdapter;
import app.adapter.MultiTypeAdapter;
import app.base.BaseFragment;
import app.functions.OneArgCallback;
import app.playback.InfoResponseCallback;
import app.util.AppHelper;

import api.ApiClient;

import com.bumptech.glide.Glide;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.EpisodeModel;
import cydarex.fourkplayer.models.InfoSerie;
import cydarex.fourkplayer.models.ResumeSeriesModel;
import cydarex.fourkplayer.models.Season;
import cydarex.fourkplayer.models.SeriesModel;
import cydarex.fourkplayer.pages.MainActivity;
import cydarex.fourkplayer.pages.series.SeriesMobilePlayerActivity;
import cydarex.fourkplayer.pages.series.SeriesPlayerActivity;

import data.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A series' detail screen: its details, the favourite toggle, its seasons (MultiTypeAdapter
 * viewType 3) and the chosen season's episodes with their watch progress (EpisodeAdapter); an
 * episode plays in the series player. The seasons come from the provider's series info.
 */
public class SeriesDetailFragment extends BaseFragment implements View.OnClickListener, OneArgCallback {
    /**
     * Set by newInstance, or taken from the context in onAttach when newInstance left it null.
     */
    public MainActivity activity;
    /**
     * The series row from the local Realm store that matches seriesId. It is null when none is
     * stored, which hides the favourite button and leaves the detail texts as the layout has them.
     */
    public SeriesModel series;
    /**
     * The provider's answer. It is null until invoke() runs, or when the request failed.
     */
    public InfoSerie info;
    public String name;
    public String seriesId;
    public String categoryName;
    /**
     * The same list object as seasonAdapter.items, so it is only cleared and refilled in place.
     */
    public List<Season> seasons = new ArrayList<>();
    /**
     * The same list object as episodeAdapter.episodes; it holds only the chosen season's episodes.
     */
    public List<EpisodeModel> episodes = new ArrayList<>();
    /**
     * Index into seasons of the chosen season, or -1 until one is chosen. onResume refreshes
     * progress only once it is set, and SeriesPresenter skips re-selecting the same index.
     */
    public int seasonPosition = -1;
    /**
     * Index of the episode last focused or clicked, set by SeriesPresenter.
     */
    public int episodePosition = -1;
    public View root;
    public ImageView backdropImage;
    public ImageView favoriteIcon;
    public TextView nameText;
    public TextView plotText;
    public TextView genreText;
    public TextView yearText;
    public TextView seasonsText;
    public TextView ageText;
    public TextView ratingText;
    public TextView directorText;
    public TextView castText;
    public Button favoriteButton;
    public RecyclerView seasonList;
    public RecyclerView episodeList;
    public MultiTypeAdapter seasonAdapter;
    public EpisodeAdapter episodeAdapter;
    /**
     * The arguments go in a Bundle so onCreate can read them back when the system recreates the
     * fragment. The activity reference is set directly and is null after such a recreation, which
     * onAttach covers.
     */
    public static SeriesDetailFragment newInstance(String name, String seriesId, String categoryName, MainActivity activity) {
        SeriesDetailFragment fragment = new SeriesDetailFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("series_id", seriesId);
        args.putString("category_name", categoryName);
        fragment.setArguments(args);
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.activity == null && context instanceof MainActivity) {
            this.activity = (MainActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null) {
            this.name = args.getString("name");
            this.seriesId = args.getString("series_id");
            this.categoryName = args.getString("category_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.root = inflater.inflate(R.layout.fragment_series_detail, container, false);
        this.backdropImage = this.root.findViewById(R.id.backdrop_image);
        this.favoriteIcon = this.root.findViewById(R.id.favorite_icon);
        this.nameText = this.root.findViewById(R.id.name_text);
        this.plotText = this.root.findViewById(R.id.plot_text);
        this.genreText = this.root.findViewById(R.id.genre_text);
        this.yearText = this.root.findViewById(R.id.year_text);
        this.seasonsText = this.root.findViewById(R.id.seasons_text);
        this.ageText = this.root.findViewById(R.id.age_text);
        this.ratingText = this.root.findViewById(R.id.rating_text);
        this.directorText = this.root.findViewById(R.id.director_text);
        this.castText = this.root.findViewById(R.id.cast_text);
        this.favoriteButton = this.root.findViewById(R.id.btn_favorite);
        this.seasonList = this.root.findViewById(R.id.season_list);
        this.episodeList = this.root.findViewById(R.id.episode_list);
        // Looks up the stored series here, after onCreate has read seriesId. findFirst gives null
        // when the store has no row with that id.
        this.series = this.preferences.realm.where(SeriesModel.class).equalTo("series_id", this.seriesId).findFirst();
        this.seasonList.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.episodeList.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.seasonAdapter = new MultiTypeAdapter(3);
        this.seasonAdapter.context = requireContext();
        // The adapter gets the fragment's own list, so later clear and addAll calls plus
        // notifyDataSetChanged are what refresh it.
        this.seasonAdapter.items = this.seasons;
        // -1 marks that no season is chosen until selectSeason sets it.
        this.seasonAdapter.focusedPosition = -1;
        this.seasonAdapter.payload = new SeriesPresenter(0, this);
        this.seasonList.setAdapter(this.seasonAdapter);
        this.episodeAdapter = new EpisodeAdapter();
        this.episodeAdapter.context = requireContext();
        this.episodeAdapter.episodes = this.episodes;
        this.episodeAdapter.presenter = new SeriesPresenter(1, this);
        // Starts empty; updateProgress replaces it with one value per episode.
        this.episodeAdapter.progressValues = new ArrayList<>();
        this.episodeAdapter.selectedPosition = -1;
        this.episodeList.setAdapter(this.episodeAdapter);
        this.favoriteButton.setOnClickListener(this);
        // Shows the stored details at once, before the provider answers. info is still null here,
        // so the backdrop comes from the stored series image and the season count stays hidden.
        showDetails();
        updateFavorite();
        loadInfo();
        this.favoriteButton.requestFocus();
        return this.root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with blockHost(false) in onPause, so this state holds only while this screen is
        // resumed.
        blockHost(true);
        // Back from the player: the watch progress may have changed.
        if (this.seasonPosition != -1) {
            updateProgress();
        }
    }

    @Override
    public void onPause() {
        blockHost(false);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as gone. invoke() and the favourite callback check root, so an answer
        // that arrives later does not touch released views.
        this.root = null;
    }

    @Override
    public boolean requestInitialFocus() {
        // Returns false when the view is not built or the button cannot take focus, for example
        // when it is hidden.
        return this.favoriteButton != null && this.favoriteButton.requestFocus();
    }

    /**
     * Asks the provider for the seasons and episodes; the answer comes to invoke().
     */
    public final void loadInfo() {
        try {
            // The provider call runs asynchronously; InfoResponseCallback is given this fragment
            // as the receiver of the answer.
            ApiClient.create(this.preferences.getServerUrl()).getSeriesInfo(this.preferences.getUsername(), this.preferences.getPassword(), this.seriesId).enqueue(new InfoResponseCallback(this, 1));
        } catch (Exception e) {
            // If building or enqueuing the request throws, the screen goes straight to the
            // empty-answer path. It keeps the stored details and shows no seasons.
            invoke(null);
        }
    }

    /**
     * The provider's answer: an InfoSerie, or null.
     */
    @Override
    public Object invoke(Object result) {
        // The answer can arrive after onDestroyView; with no view there is nothing to fill.
        if (this.root == null) {
            return null;
        }
        this.info = (InfoSerie) result;
        // Cleared first, so a null answer or one without seasons leaves an empty list rather than
        // old seasons.
        this.seasons.clear();
        if (this.info != null && this.info.getSeasons() != null) {
            this.seasons.addAll(this.info.getSeasons());
        }
        this.seasonAdapter.notifyDataSetChanged();
        // Run again now that info may supply a backdrop and the season count.
        showDetails();
        if (this.seasons.isEmpty()) {
            // With no seasons, seasonPosition keeps its value and no episodes load.
            return null;
        }
        // Opens at the season and episode where the series was left, if it has a mark.
        ResumeSeriesModel mark = this.series == null ? null : this.preferences.realm.where(ResumeSeriesModel.class).equalTo("name", this.series.getName()).findFirst();
        // A stored season index past the end falls back to the first season. For example, a mark
        // at season 4 with three seasons opens season 0. The episode index is checked in
        // selectSeason.
        int season = mark != null && mark.getSeason_pos() < this.seasons.size() ? mark.getSeason_pos() : 0;
        selectSeason(season, mark != null ? mark.getEpisode_pos() : -1);
        return null;
    }

    /**
     * Shows season position's episodes; selectedEpisode (or -1) gets the focus and the badge.
     */
    public final void selectSeason(int position, int selectedEpisode) {
        // Precondition: position must be a valid index into seasons, since seasons.get throws
        // otherwise.
        this.seasonPosition = position;
        this.seasonAdapter.focusedPosition = position;
        // Redraws the season rows so the focus mark moves to the new season.
        this.seasonAdapter.notifyDataSetChanged();
        this.episodes.clear();
        Season season = this.seasons.get(position);
        // The info's episode map is keyed by season number as text. A season without a positive
        // number uses its place plus one, so position 2 with number 0 looks up key "3".
        String key = String.valueOf(season.getSeason_number() > 0 ? season.getSeason_number() : position + 1);
        // A missing key leaves the episode list empty.
        if (this.info != null && this.info.getEpisodes() != null && this.info.getEpisodes().get(key) != null) {
            this.episodes.addAll(this.info.getEpisodes().get(key));
        }
        this.episodeAdapter.seasonNumber = position;
        // An index beyond this season's episodes clears the selection; for example, 5 with three
        // episodes gives -1.
        this.episodeAdapter.selectedPosition = selectedEpisode < this.episodes.size() ? selectedEpisode : -1;
        updateProgress();
    }

    /**
     * Each episode's watch progress, from its resume mark.
     */
    public final void updateProgress() {
        // Builds a new list in step with episodes, with value i for episode i, and swaps it in
        // whole.
        ArrayList<Integer> progress = new ArrayList<>();
        for (EpisodeModel episode : this.episodes) {
            // An episode without an id counts as 0 progress.
            progress.add(episode.getId() == null ? 0 : this.preferences.getProgress(episode.getId()));
        }
        this.episodeAdapter.progressValues = progress;
        this.episodeAdapter.notifyDataSetChanged();
    }

    /**
     * Plays the season's episodes from position in the series player (the TV one on tablets and
     * TVs).
     */
    public final void playEpisode(EpisodeModel episode, int position) {
        Context context = requireContext();
        // Back from the player, the focus returns to this episode.
        this.episodeAdapter.selectedPosition = position;
        Intent intent = new Intent(context, DataLoader.isTablet(context) ? SeriesPlayerActivity.class : SeriesMobilePlayerActivity.class);
        intent.putExtra("name", this.series != null ? this.series.getName() : this.name);
        intent.putExtra("series_id", this.seriesId);
        // A copy of the current season's episodes, so the player gets the list as it is now.
        intent.putExtra("episodes", new ArrayList<>(this.episodes));
        intent.putExtra("episode_index", position);
        // This is the season's index in seasons, not its season number.
        intent.putExtra("season_pos", this.seasonPosition);
        startActivity(intent);
    }

    /**
     * Fills the details from the stored series, and the season count from the info.
     */
    public final void showDetails() {
        this.nameText.setText(this.series != null ? this.series.getName() : this.name);
        String image = null;
        // Prefers the first backdrop in the provider info, then the stored series image, then the
        // default drawable.
        if (this.info != null && this.info.getInfo() != null && this.info.getInfo().getBackdrop_path() != null && !this.info.getInfo().getBackdrop_path().isEmpty()) {
            image = this.info.getInfo().getBackdrop_path().get(0);
        } else if (this.series != null) {
            image = this.series.getImage();
        }
        if (!TextUtils.isEmpty(image)) {
            Glide.with(this).load(image).into(this.backdropImage);
        } else {
            this.backdropImage.setImageResource(R.drawable.default_backdrop);
        }
        if (this.series != null) {
            SeriesBrowseFragment.setTextOrHide(this.plotText, this.series.getPlot());
            SeriesBrowseFragment.setTextOrHide(this.genreText, this.series.getGenre());
            // Keeps only the year, so "2019-05-01" becomes "2019"; a null date hides the view.
            SeriesBrowseFragment.setTextOrHide(this.yearText, this.series.getReleaseDate() == null ? "" : this.series.getReleaseDate().split("-")[0]);
            SeriesBrowseFragment.setTextOrHide(this.ageText, this.series.getAge());
            SeriesBrowseFragment.setTextOrHide(this.ratingText, this.series.getRating());
            SeriesBrowseFragment.setTextOrHide(this.directorText, this.series.getDirector());
            SeriesBrowseFragment.setTextOrHide(this.castText, this.series.getCast());
        }
        // Hidden while there are no seasons; three seasons read "3 Seasons".
        SeriesBrowseFragment.setTextOrHide(this.seasonsText, this.seasons.isEmpty() ? "" : AppHelper.formatCount(this.seasons.size()));
    }

    /**
     * Shows the favourite mark and the toggle's label.
     */
    public final void updateFavorite() {
        // Realm's isValid is false once the object has been deleted or its Realm closed, so such a
        // series shows as not favourite.
        boolean favorite = this.series != null && this.series.isValid() && this.series.isIs_favorite();
        this.favoriteIcon.setVisibility(favorite ? View.VISIBLE : View.GONE);
        this.favoriteButton.setText(favorite ? R.string.detail_remove_favorite : R.string.detail_add_favorite);
        // The toggle needs a stored series, so it is hidden without one.
        this.favoriteButton.setVisibility(this.series == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view == this.favoriteButton && this.series != null) {
            // Asks for the opposite of the current flag; the lambda then redraws the mark and
            // notifies the parent.
            this.preferences.setSeriesFavorite(this.series.getName(), !this.series.isIs_favorite(), () -> {
                // The view may be gone by the time the callback runs.
                if (this.root != null) {
                    updateFavorite();
                }
                // Tells the parent's listeners under the "refresh" key to reload, with type 2.
                Bundle result = new Bundle();
                result.putBoolean("refresh", true);
                result.putInt("type", 2);
                // getParentFragmentManager throws when the fragment is not attached, so the result
                // is posted only while it is added.
                if (isAdded()) {
                    getParentFragmentManager().setFragmentResult("refresh", result);
                }
            });
        }
    }
}
