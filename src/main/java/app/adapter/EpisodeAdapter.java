package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import app.series.ui.SeriesPresenter;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.models.EpisodeModel;

import com.google.android.gms.internal.play_billing.w1_2;

import java.util.ArrayList;
import java.util.List;

import v1.W_2;
import v1.x_2;

/* Adapter used to show list of episodes */
public final class EpisodeAdapter extends x_2 {
    // Context
    public Context context;

    // Episode list
    public List episodes;

    // Presenter
    public SeriesPresenter presenter;

    // Season number
    public int seasonNumber;

    // Holds progress progress values
    public ArrayList<Integer> progressValues;

    // Holds selected Item
    public int selectedPosition;

    /**
     * Returns 0 before any episode list is set.
     */
    @Override
    /* Get the item count */
    public int a() {
        // if null return 0
        if (episodes == null) {
            return 0;
        }

        // Return
        return episodes.size();
    }

    @Override
    /* Bind view holder */
    public void g(W_2 viewHolder, int i) {
        // Holder
        EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) viewHolder;

        // Get episode for current index
        EpisodeModel seasonModel = (EpisodeModel) episodes.get(i);

        // Set Episode No.
        String str = String.format("S%d .E%d", new Object[]{Integer.valueOf(seasonNumber + 1), Integer.valueOf(i + 1)});
        episodeViewHolder.label.setText(str);

        // Set Title
        String title = seasonModel.getTitle();
        episodeViewHolder.title.setText(title);

        // Episode duration
        String duration_ep = "0h 0m";

        // if duration is available/not null
        if (seasonModel.getInfo() != null && seasonModel.getInfo().getDuration() != null) {
            // Get duration
            String duration = seasonModel.getInfo().getDuration();

            // Split (text other than one to three whole numbers, such as "" or "0:45:30.5", is left
            // unparsed and stays hidden)
            String[] parts = duration.matches("(\\d+:){0,2}\\d+") ? duration.split(":") : new String[0];

            // If length is 3 -> 00:00:00 -> Hours:Minutes:Seconds
            if (parts.length == 3) {
                // Get values
                int h = Integer.parseInt(parts[0]);
                int m = Integer.parseInt(parts[1]);
                int sec = Integer.parseInt(parts[2]);

                // Save forma
                duration_ep = h+"h " + m+"m " + sec+"s";
            }
            // 00:00
            // Hours:Minutes
            else if (parts.length == 2) {
                // get values
                int h = Integer.parseInt(parts[0]);
                // "01:05" gives "1h 5m"; "0:0" gives "0h 0m", which is hidden below.
                int m = Integer.parseInt(parts[1]);

                // Save format
                duration_ep = h+"h " + m+"m";
            }
            // (00)
            // Minutes
            else if (parts.length == 1) {
                // Get value
                int m = Integer.parseInt(parts[0]);

                // Save format
                duration_ep = m+"m";
            }
        }

        // If duration is 0,0
        if (duration_ep.matches("[^1-9]*")) {
            // Hide views
            episodeViewHolder.duration.setVisibility(View.GONE);
        }
        else {
            // Show view
            episodeViewHolder.duration.setVisibility(View.VISIBLE);

            // Set duration
            episodeViewHolder.duration.setText(duration_ep);
        }

        // If no progress values
        if (progressValues == null || progressValues.size() <= i) {
            // Hide progress bar
            episodeViewHolder.progress.setVisibility(View.GONE);
        } else {
            // Episode progress
            double episodeProgress = (double) progressValues.get(i).intValue();

            // If more than 0.0
            if (episodeProgress > 0.0d) {
                // Show progress
                episodeViewHolder.progress.setVisibility(View.VISIBLE);

                // Set max
                episodeViewHolder.progress.setMax(100);

                // Set progress
                episodeViewHolder.progress.setProgress((int) episodeProgress);
            } else {
                // Hide
                episodeViewHolder.progress.setVisibility(View.INVISIBLE);
            }
        }

        // Poster URL
        String posterUrl = "";

        // Settings prefs
        SharedPreferences sp_settings = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);

        // Created but not used
        com.google.gson.Gson gsonBuilder = new com.google.gson.Gson();

        // if is M3U
        boolean is_m3u = false;

        // A stored value of the wrong type makes getBoolean throw; it is caught and M3U stays
        // false.
        try {
            // Get m3u value
            is_m3u = sp_settings.getBoolean("is_m3u", false);
        }
        catch (Exception e) {
        }

        // if booting from m3u check for icon
        if (is_m3u) { posterUrl = seasonModel.getStream_icon(); }
        else {
            // if API check for movie image
            if (seasonModel.getInfo() != null) { posterUrl = seasonModel.getInfo().getMovie_image(); }
            // No info
            else {
                // Use stream icon
                posterUrl = seasonModel.getStream_icon();
            }
        }

        // Load image once the poster has been measured
        episodeViewHolder.poster.getViewTreeObserver().addOnPreDrawListener(new PosterPreDrawListener(this, episodeViewHolder, posterUrl));

        // Click event
        episodeViewHolder.a.setOnClickListener(new ClickDispatcher(this, seasonModel, i, 2));
        // Focus event on holder item
        episodeViewHolder.a.setOnFocusChangeListener(new FocusDispatcher(this, seasonModel, i, episodeViewHolder, 1));

        // If is selected pos is current position
        if (selectedPosition == i) {
            // Focus on episode
            episodeViewHolder.a.requestFocus();

            // Show it is selected
            episodeViewHolder.badge.setVisibility(View.VISIBLE);
        } else {
            // Set selected to not selected
            episodeViewHolder.badge.setVisibility(View.GONE);
        }
    }

    @Override // v1.x_2
    /* Inflate view holder */
    public W_2 h(ViewGroup viewGroup, int i) {
        // Inflate item layout
        View w = w1_2.b(viewGroup, R.layout.episode_card_item_layout, viewGroup, false);

        // Setup Holder
        EpisodeViewHolder episodeViewHolder = new EpisodeViewHolder(w);

        // Set episode title
        episodeViewHolder.title = w.findViewById(R.id.tv_name);

        // Set episode number
        episodeViewHolder.label = w.findViewById(R.id.txtSerialEpisode);

        // Set episode badge/icon
        episodeViewHolder.badge = w.findViewById(R.id.recSerialBadge);

        // Set episode poster
        episodeViewHolder.poster = w.findViewById(R.id.recMovieCardPoster);

        // Set episode duration
        episodeViewHolder.duration = w.findViewById(R.id.movieDuration);

        // Set episode progress
        episodeViewHolder.progress = w.findViewById(R.id.recCardItemProgressBar);

        // Return
        return episodeViewHolder;
    }
}
