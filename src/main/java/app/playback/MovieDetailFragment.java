/*
 * Shows one movie's detail screen and plays it. onCreateView binds the views, reads the stored
 * movie for streamId, draws what that movie alone gives, and starts loadInfo. The provider's
 * answer reaches invoke, which redraws through showInfo and, when the info carries a TMDB id, asks
 * the credit service for the cast that onJsonReply lists. Replies can arrive after the view is
 * gone, so onDestroyView clears root and every reply path checks it before touching views. Play
 * sends the stream to the player the settings choose, and the favourite toggle saves the new
 * state, then tells the parent fragment manager to refresh.
 */
package app.playback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.MultiCallback;
import app.adapter.ListContentAdapter;
import app.base.BaseFragment;
import app.functions.OneArgCallback;
import app.listeners.JsonReplyListener;
import app.player.SettingsClickHandler;
import app.util.AppHelper;

import api.ApiClient;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.CategoryFilters;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.CastModel;
import cydarex.fourkplayer.models.MovieInfo;
import cydarex.fourkplayer.models.MovieInfoResponse;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.pages.MainActivity;
import cydarex.fourkplayer.pages.movie.MovieMobilePlayerActivity;
import cydarex.fourkplayer.pages.movie.MoviePlayerActivity;

import data.DataLoader;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A movie's detail screen: its details from the provider's VOD info, its cast from the credit
 * service (an actor opens MovieCreditActivity through SettingsClickHandler kind 4), play (the app's
 * player or the external one the settings name) and the favourite toggle.
 */
public class MovieDetailFragment extends BaseFragment implements View.OnClickListener, OneArgCallback, JsonReplyListener {
    /**
     * Set by newInstance; onAttach fills it from the context only when it is still null, as after
     * the system re-creates the fragment through its no-argument constructor.
     */
    public MainActivity activity;
    /**
     * The stored movie for streamId, or null. With null the favourite button is hidden and play
     * builds the URL with the "mp4" extension.
     */
    public MovieModel movie;
    /**
     * Null until the provider answers, and stays null when the call or its parsing fails.
     */
    public MovieInfo info;
    public String name;
    /**
     * Taken from the arguments; keys the stored movie, the VOD info request and the built stream
     * URL.
     */
    public String streamId;
    public String categoryName;
    /**
     * Starts MovieCreditActivity (SettingsClickHandler kind 4).
     */
    public ActivityResultLauncher<Intent> launcher;
    public View root;
    public ImageView backdropImage;
    public ImageView favoriteIcon;
    public ImageView mpaaImage;
    public TextView nameText;
    public TextView plotText;
    public TextView genreText;
    public TextView yearText;
    public TextView durationText;
    public TextView ageText;
    public TextView ratingText;
    public TextView directorText;
    public TextView castText;
    public TextView castTitle;
    public Button playButton;
    public Button favoriteButton;
    public RecyclerView castList;
    public ListContentAdapter castAdapter;
    /**
     * Name, stream id and category go into the arguments, which survive re-creation; the activity
     * field does not.
     */
    public static MovieDetailFragment newInstance(String name, String streamId, String categoryName, MainActivity activity) {
        MovieDetailFragment fragment = new MovieDetailFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("stream_id", streamId);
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
        // Without arguments, name, streamId and categoryName stay null.
        Bundle args = getArguments();
        if (args != null) {
            this.name = args.getString("name");
            this.streamId = args.getString("stream_id");
            this.categoryName = args.getString("category_name");
        }
        // Registered in onCreate because AndroidX requires registerForActivityResult before the
        // fragment is started; the result is ignored.
        this.launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.root = inflater.inflate(R.layout.fragment_movie_detail, container, false);
        this.backdropImage = this.root.findViewById(R.id.backdrop_image);
        this.favoriteIcon = this.root.findViewById(R.id.favorite_icon);
        this.mpaaImage = this.root.findViewById(R.id.mpaa_image);
        this.nameText = this.root.findViewById(R.id.name_text);
        this.plotText = this.root.findViewById(R.id.plot_text);
        this.genreText = this.root.findViewById(R.id.genre_text);
        this.yearText = this.root.findViewById(R.id.year_text);
        this.durationText = this.root.findViewById(R.id.duration_text);
        this.ageText = this.root.findViewById(R.id.age_text);
        this.ratingText = this.root.findViewById(R.id.rating_text);
        this.directorText = this.root.findViewById(R.id.director_text);
        this.castText = this.root.findViewById(R.id.cast_text);
        this.castTitle = this.root.findViewById(R.id.cast_title);
        this.playButton = this.root.findViewById(R.id.btn_play);
        this.favoriteButton = this.root.findViewById(R.id.btn_favorite);
        this.castList = this.root.findViewById(R.id.cast_list);
        // Read before updateFavorite and showInfo, which both depend on it.
        this.movie = this.preferences.getMovie(this.streamId);
        this.nameText.setText(this.name);
        this.castList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // The cast list starts empty and stays empty until onJsonReply replaces its items.
        this.castAdapter = new ListContentAdapter(0);
        this.castAdapter.context = requireContext();
        this.castAdapter.items = new ArrayList<CastModel>();
        this.castAdapter.callback = new SettingsClickHandler(4, this);
        this.castList.setAdapter(this.castAdapter);
        this.playButton.setOnClickListener(this);
        this.favoriteButton.setOnClickListener(this);
        updateFavorite();
        // info is still null here, so this draws only the stored movie's icon or the default
        // backdrop.
        showInfo();
        loadInfo();
        this.playButton.requestFocus();
        return this.root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // blockHost(true) here and blockHost(false) in onPause bracket exactly the span in which
        // this screen is resumed.
        blockHost(true);
    }

    @Override
    public void onPause() {
        blockHost(false);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null root is the sign that invoke, onJsonReply and the favourite callback check, so
        // that late replies leave the destroyed views alone.
        this.root = null;
    }

    @Override
    public boolean requestInitialFocus() {
        // Returns false before onCreateView has bound the button.
        return this.playButton != null && this.playButton.requestFocus();
    }

    /**
     * Asks the provider for the movie's info; the answer comes to invoke().
     */
    public final void loadInfo() {
        try {
            ApiClient.create(this.preferences.getServerUrl()).getVodInfo(this.preferences.getUsername(), this.preferences.getPassword(), this.streamId).enqueue(new InfoResponseCallback(this, 0));
        } catch (Exception e) {
            // A request that cannot even be built is treated as a failed answer: only the stored
            // data is shown and no cast is asked for.
            invoke(null);
        }
    }

    /**
     * The provider's answer: a MovieInfoResponse, or null.
     */
    @Override
    public Object invoke(Object result) {
        if (this.root == null) {
            return null;
        }
        MovieInfoResponse response = (MovieInfoResponse) result;
        this.info = response == null ? null : response.getInfo();
        showInfo();
        // The cast is requested only with a non-empty TMDB id and a known credit host; otherwise
        // the cast title and list keep their layout visibility.
        if (this.info != null && !TextUtils.isEmpty(this.info.getTmdb_id()) && CategoryFilters.creditHost != null) {
            try {
                ApiClient.create(CategoryFilters.creditHost).getMovieCredits(this.info.getTmdb_id()).enqueue(new MultiCallback(13, this));
            } catch (Exception e) {
                // Reporting no reply hides the cast title and list.
                onJsonReply(null);
            }
        }
        return null;
    }

    /**
     * The credit service's answer for the movie: its "cast" fills the cast list.
     */
    @Override
    public void onJsonReply(JSONObject reply) {
        if (this.root == null) {
            return;
        }
        ArrayList<CastModel> cast = new ArrayList<>();
        if (reply != null && reply.optJSONArray("cast") != null) {
            cast = new Gson().fromJson(reply.optJSONArray("cast").toString(), new TypeToken<ArrayList<CastModel>>() {
            }.getType());
        }
        this.castAdapter.items = cast;
        this.castAdapter.notifyDataSetChanged();
        // An empty cast, including a failed or cast-less reply, hides both the title and the list.
        int visibility = cast.isEmpty() ? View.GONE : View.VISIBLE;
        this.castTitle.setVisibility(visibility);
        this.castList.setVisibility(visibility);
    }

    /**
     * Fills the details from the info (or, without it, from the stored movie).
     */
    public final void showInfo() {
        // The backdrop is the first of: the first backdrop path, the big cover, the movie image,
        // then the stored movie's stream icon. With none of them, the default drawable is used.
        MovieInfo movieInfo = this.info;
        String image = null;
        if (movieInfo != null) {
            if (movieInfo.getBackdropPath() != null && !movieInfo.getBackdropPath().isEmpty()) {
                image = movieInfo.getBackdropPath().get(0);
            } else if (!TextUtils.isEmpty(movieInfo.getCoverBig())) {
                image = movieInfo.getCoverBig();
            } else if (!TextUtils.isEmpty(movieInfo.getMovieImage())) {
                image = movieInfo.getMovieImage();
            }
        }
        if (image == null && this.movie != null) {
            image = this.movie.getStreamIcon();
        }
        if (!TextUtils.isEmpty(image)) {
            Glide.with(this).load(image).into(this.backdropImage);
        } else {
            this.backdropImage.setImageResource(R.drawable.default_backdrop);
        }
        // Without info the text fields keep whatever they held before.
        if (movieInfo == null) {
            return;
        }
        VodFragment.setTextOrHide(this.plotText, movieInfo.getPlot());
        VodFragment.setTextOrHide(this.genreText, movieInfo.getGenre());
        // The year is the part before the first dash: "2019-05-03" gives "2019", and a date
        // without a dash is shown whole.
        String year = movieInfo.getReleasedate() == null ? "" : movieInfo.getReleasedate().split("-")[0];
        VodFragment.setTextOrHide(this.yearText, year);
        String[] parts = movieInfo.getDuration() == null ? new String[0] : movieInfo.getDuration().split(":");
        // Only a three-part time is reworded: "01:45:30" splits into 01, 45 and 30 and shows as
        // "1h 45m". "01:45" or "105 min" is shown as given.
        if (parts.length > 2 && TextUtils.isDigitsOnly(parts[0]) && TextUtils.isDigitsOnly(parts[1])) {
            VodFragment.setTextOrHide(this.durationText, Integer.parseInt(parts[0]) + "h " + Integer.parseInt(parts[1]) + "m");
        } else {
            VodFragment.setTextOrHide(this.durationText, movieInfo.getDuration());
        }
        VodFragment.setTextOrHide(this.ageText, movieInfo.getAge());
        VodFragment.setTextOrHide(this.ratingText, movieInfo.getRating());
        VodFragment.setTextOrHide(this.directorText, movieInfo.getDirector());
        VodFragment.setTextOrHide(this.castText, movieInfo.getActors());
        // A null MPAA rating, or one with no icon (resource 0), hides the image.
        int mpaa = movieInfo.getRatingMpaa() == null ? 0 : AppHelper.getIconResource(movieInfo.getRatingMpaa());
        if (mpaa == 0) {
            this.mpaaImage.setVisibility(View.GONE);
        } else {
            this.mpaaImage.setImageResource(mpaa);
            this.mpaaImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the favourite mark and the toggle's label.
     */
    public final void updateFavorite() {
        // A movie counts as a favourite only when it exists, is still valid and is flagged.
        boolean favorite = this.movie != null && this.movie.isValid() && this.movie.isIs_favorite();
        this.favoriteIcon.setVisibility(favorite ? View.VISIBLE : View.GONE);
        this.favoriteButton.setText(favorite ? R.string.detail_remove_favorite : R.string.detail_add_favorite);
        this.favoriteButton.setVisibility(this.movie == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view == this.playButton) {
            playMovie();
        } else if (view == this.favoriteButton && this.movie != null) {
            // Saves the opposite of the current flag. The callback redraws only while the view
            // exists, and posts the "refresh" result (type 1) only while the fragment is added,
            // since getParentFragmentManager throws when it is not attached.
            this.preferences.setMovieFavorite(this.movie.getName(), !this.movie.isIs_favorite(), () -> {
                if (this.root != null) {
                    updateFavorite();
                }
                Bundle result = new Bundle();
                result.putBoolean("refresh", true);
                result.putInt("type", 1);
                if (isAdded()) {
                    getParentFragmentManager().setFragmentResult("refresh", result);
                }
            });
        }
    }

    /**
     * Plays the movie in the player the settings name: 0 the app's (it offers the resume mark), 1
     * VLC, 2 another player app; a missing external player asks to install one.
     */
    public final void playMovie() {
        Context context = requireContext();
        // With a stored movie and category names in use, the movie's own URL is played. Otherwise
        // the URL is built from the server, credentials, streamId and the movie's extension ("mp4"
        // when there is no stored movie).
        String url = this.movie != null && this.preferences.usesCategoryNames() ? this.movie.getUrl()
                : DataLoader.buildStreamUrl(this.preferences.getServerUrl(), this.preferences.getUsername(), this.preferences.getPassword(), this.streamId, this.movie == null ? "mp4" : this.movie.getExtension());
        // 0 or any unknown value falls to the app's own player.
        switch (this.preferences.getExternalPlayer()) {
            case 2: {
                ActivityInfo player = AppHelper.findEnabledPlayer(context);
                if (player == null) {
                    showExternalPlayerDialog(2);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClassName(player.packageName, player.name);
                // Sent to the found activity as an HLS stream.
                intent.setDataAndType(Uri.parse(url), "application/x-mpegURL");
                startActivity(intent);
                return;
            }
            case 1: {
                // VLC must be found before the intent is pinned to its package; without it, the
                // install question is shown instead.
                if (AppHelper.findEnabledAppInfo(context) == null) {
                    showExternalPlayerDialog(1);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage(ExternalPlayerListener.VLC_PACKAGE);
                // The normalizing setter lowercases the URI scheme and the MIME type before they
                // are set.
                intent.setDataAndTypeAndNormalize(Uri.parse(url), "video/*");
                intent.putExtra("title", this.name);
                // These extras give VLC the title and have it start from the beginning.
                intent.putExtra("from_start", true);
                startActivity(intent);
                return;
            }
            default: {
                // Tablets get MoviePlayerActivity, other devices MovieMobilePlayerActivity. The
                // player receives the stream id and names rather than the URL.
                Intent intent = new Intent(context, DataLoader.isTablet(context) ? MoviePlayerActivity.class : MovieMobilePlayerActivity.class);
                intent.putExtra("name", this.name);
                intent.putExtra("stream_id", this.streamId);
                intent.putExtra("description", "");
                intent.putExtra("category_name", this.categoryName);
                startActivity(intent);
            }
        }
    }

    /**
     * The "install external player?" question, as VodFragment asks it.
     */
    public final void showExternalPlayerDialog(int playerType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(this.labels.getInstall_external_player());
        builder.setMessage(this.labels.getWant_external_player());
        // Not cancelable, so only OK (the store page for playerType) or Cancel closes it.
        builder.setCancelable(false);
        // Kind 2 marks this screen as the caller; playerType picks the VLC page or the video
        // player search.
        builder.setPositiveButton(this.labels.getOk(), new ExternalPlayerListener(this, playerType, 2));
        builder.setNegativeButton(this.labels.getCancel(), new DialogCancelListener(1));
        builder.create().show();
    }
}
