/*
 * Shows the movies credited to one cast member. onCreate reads a cast id and a movie name from the
 * intent, binds the views and sets up a horizontal list. The list's adapter is given the same
 * ArrayList as `credits`, plus the presenter. The last step asks the presenter to load credits for
 * that id. showCredits refills the shared list and displays the first entry, and showCredit swaps
 * the poster and title for any single entry.
 */
package cydarex.fourkplayer.pages.movie;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MultiTypeAdapter;
import app.imaging.ImageLoader;
import app.playback.MovieCreditPresenter;
import app.security.StringResolver;

import core.CategoryFilters;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.MovieCreditModel;

import java.util.ArrayList;

/**
 * An actor's screen, opened from a movie's cast (SettingsClickHandler kind 4): the movies the
 * credit service lists for the actor (MultiTypeAdapter viewType 1), the chosen one's poster and
 * title.
 */
public class MovieCreditActivity extends AppCompatActivity {
    public int castId;
    public String movieName;
    public MovieCreditPresenter presenter;
    public MultiTypeAdapter adapter;
    /**
     * The adapter is handed this exact instance in onCreate, so it must only be changed in place,
     * never reassigned.
     */
    public ArrayList<MovieCreditModel> credits = new ArrayList<>();
    public TextView titleText;
    public TextView creditTitle;
    public ImageView creditPoster;
    public RecyclerView creditList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_credit);
        // The same keys SettingsClickHandler puts the extras with.
        this.castId = getIntent().getIntExtra(StringResolver.resolve("ScKit-280b4c6e15af768a9e6caaaed972cd5e", "ScKit-25c98bf301edd97e"), 0);
        // If the cast id extra is absent, getIntExtra yields 0, and that 0 is still passed to
        // loadCredits below.
        this.movieName = getIntent().getStringExtra(StringResolver.resolve("ScKit-1323625ca61aedebca99bdd2075c2aaf", "ScKit-c9cd895719e1f1f9"));
        this.titleText = findViewById(R.id.title_text);
        this.creditTitle = findViewById(R.id.name_text);
        this.creditPoster = findViewById(R.id.backdrop_image);
        this.creditList = findViewById(R.id.credit_list);
        this.titleText.setText(this.movieName);
        this.creditList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.presenter = new MovieCreditPresenter(this);
        this.adapter = new MultiTypeAdapter(1);
        this.adapter.context = this;
        // Sharing the list lets showCredits update the rows with clear, addAll and
        // notifyDataSetChanged, without giving the adapter a new list.
        this.adapter.items = this.credits;
        this.adapter.payload = this.presenter;
        // Starts at row 0, which matches showCredits displaying `credits.get(0)` after a load.
        this.adapter.focusedPosition = 0;
        this.creditList.setAdapter(this.adapter);
        // Runs last, once the views and adapter exist, because showCredits and showCredit use
        // both.
        this.presenter.loadCredits(this.castId);
    }

    /**
     * Lists the actor's movies and shows the first.
     */
    public void showCredits(ArrayList<MovieCreditModel> list) {
        // Replaces the contents rather than the list object, so the adapter's reference stays
        // valid. An empty result leaves the rows empty and the previous poster and title on
        // screen.
        this.credits.clear();
        this.credits.addAll(list);
        this.adapter.notifyDataSetChanged();
        if (!this.credits.isEmpty()) {
            showCredit(this.credits.get(0));
        }
    }

    /**
     * Shows a movie of the list: its poster and title.
     */
    public void showCredit(MovieCreditModel credit) {
        this.creditTitle.setText(credit.getTitle());
        // The image URL is imageBaseUrl followed by the poster path. Both fallback drawable
        // arguments are `default_backdrop`.
        ImageLoader.load(this, this.creditPoster, CategoryFilters.imageBaseUrl + credit.getPoster_path(), R.drawable.default_backdrop, R.drawable.default_backdrop, 240, 360);
    }
}
