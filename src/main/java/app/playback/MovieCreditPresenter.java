package app.playback;

import app.actions.MultiCallback;
import app.listeners.JsonReplyListener;

import api.ApiClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.CategoryFilters;

import cydarex.fourkplayer.models.MovieCreditModel;
import cydarex.fourkplayer.pages.movie.MovieCreditActivity;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads an actor's movies from the credit service for MovieCreditActivity (its view); a chosen
 * movie goes to view.showCredit (ClickDispatcher kind 4).
 */
public final class MovieCreditPresenter implements JsonReplyListener {
    public final MovieCreditActivity view;

    public MovieCreditPresenter(MovieCreditActivity view) {
        this.view = view;
    }

    /**
     * Asks the credit service for the movies of the person with this id.
     */
    public final void loadCredits(int personId) {
        try {
            // MultiCallback kind 13 delivers the reply, or null, to onJsonReply.
            ApiClient.create(CategoryFilters.creditHost).getPersonCredits(personId).enqueue(new MultiCallback(13, this));
        } catch (Exception e) {
            // A request that cannot even be built is treated like a failed reply, and the view
            // gets an empty list.
            onJsonReply(null);
        }
    }

    /**
     * The service's answer: its "cast" entries are the movies (none when it failed).
     */
    @Override
    public final void onJsonReply(JSONObject reply) {
        // Starts empty, so the view always gets a list and never null.
        ArrayList<MovieCreditModel> credits = new ArrayList<>();
        if (reply != null && reply.optJSONArray("cast") != null) {
            // Each "cast" entry is mapped onto MovieCreditModel's fields by Gson.
            credits = new Gson().fromJson(reply.optJSONArray("cast").toString(), new TypeToken<ArrayList<MovieCreditModel>>() {
            }.getType());
        }
        // A reply that arrives while the activity is closing is dropped.
        if (!this.view.isFinishing()) {
            this.view.showCredits(credits);
        }
    }
}
