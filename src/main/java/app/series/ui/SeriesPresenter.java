package app.series.ui;

import app.functions.ThreeArgCallback;

import cydarex.fourkplayer.models.EpisodeModel;

/**
 * The series detail's lists: kind 0 its seasons (a focused or clicked season shows its episodes),
 * kind 1 its episodes (EpisodeAdapter.presenter: a click plays the episode in the series player, a
 * focus remembers it). Called as invoke(item, position, selected).
 */
public final class SeriesPresenter implements ThreeArgCallback {
    public final int kind;
    public final SeriesDetailFragment target;

    public SeriesPresenter(int kind, SeriesDetailFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object item, Object position, Object selected) {
        // Position arrives boxed; anything but an Integer throws ClassCastException here.
        int index = (Integer) position;
        switch (this.kind) {
            case 0:
                // Focusing or clicking the season already shown does nothing, so its episode list
                // is not rebuilt.
                if (index != this.target.seasonPosition) {
                    this.target.selectSeason(index, -1);
                }
                return null;
            default:
                // Every focus or click of an episode records its position; only a click (selected
                // true) plays it.
                this.target.episodePosition = index;
                if ((Boolean) selected) {
                    this.target.playEpisode((EpisodeModel) item, index);
                }
                return null;
        }
    }
}
