/*
 * Counts the completions of asynchronous repository updates for the resume dialog. Every callback
 * in one batch shares one AtomicInteger and the same total. Only the callback whose increment
 * lands exactly on total acts, so the batch's action runs once whatever order or thread the
 * completions arrive on. A batch that gets fewer than total completions never acts. Kind chooses
 * between series and movies, and between the first and second round.
 */
package app.fragments;

import app.data.CompletionListener;
import data.ContentRepository;

import cydarex.fourkplayer.models.ResumeModel;
import cydarex.fourkplayer.models.ResumeSeriesModel;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ResumeCallback implements CompletionListener
{
    public final AtomicInteger counter;
    public final ResumeFragment fragment;
    public final ArrayList items;
    /**
     * total is the batch size; the counter goes past it without effect, because only equality
     * triggers the action. With total 3, the third increment returns 3 and acts, and a fourth
     * returns 4 and doesn't.
     */
    public final int kind, total;

    public ResumeCallback(ResumeFragment resumeFragment, AtomicInteger atomicInteger, int total, ArrayList arrayList, int kind)
    {
        this.kind = kind;
        this.fragment = resumeFragment;
        this.counter = atomicInteger;
        this.total = total;
        this.items = arrayList;
    }

    @Override
    public final void onComplete()
    {
        final int i = kind;
        ResumeFragment resumeFragment = fragment;
        // kinds 0 and 1 start a second round of updates, 2 and 3 publish the list once all of them finished
        switch (i)
        {
            case 0:
                if (counter.incrementAndGet() == total)
                {
                    ArrayList arrayList = this.items;
                    // An empty list would start no second-round updates, and so no callback would
                    // ever publish it; it is handed over and the dialog closed at once.
                    if (arrayList.isEmpty())
                    {
                        resumeFragment.resumeListener.onSeriesResumesLoaded(arrayList);
                        resumeFragment.dismiss();
                        return;
                    }
                    final int size = arrayList.size();
                    // A new counter per round stops the first round's count from carrying into the
                    // second.
                    final AtomicInteger atomicInteger = new AtomicInteger(0);
                    for (Object obj : arrayList)
                    {
                        ResumeSeriesModel resumeSeriesModel = (ResumeSeriesModel) obj;
                        // Every update of the round gets its own kind-2 callback bound to the same
                        // list, counter and size, so the last one to finish publishes the whole
                        // list.
                        ContentRepository.getInstance(resumeFragment.context).updateSeriesProgress(resumeSeriesModel.getName(), true, resumeSeriesModel.getSeason_pos(), resumeSeriesModel.getEpisode_pos(), new ResumeCallback(resumeFragment, atomicInteger, size, arrayList, 2));
                    }
                    return;
                }
                return;
            case 1:
                if (counter.incrementAndGet() == total)
                {
                    ArrayList arrayList = this.items;
                    if (arrayList.isEmpty())
                    {
                        resumeFragment.resumeListener.onMovieResumesLoaded(arrayList);
                        resumeFragment.dismiss();
                        return;
                    }
                    final int size = arrayList.size();
                    final AtomicInteger atomicInteger = new AtomicInteger(0);
                    for (Object obj : arrayList)
                    {
                        ResumeModel resumeModel = (ResumeModel) obj;
                        // The movie version of the round above: stream and tmdb ids, last position
                        // and pro go out, and kind-3 callbacks come back.
                        ContentRepository.getInstance(resumeFragment.context).updateMovieProgress(resumeModel.getStream_id(), resumeModel.getTmdb_id(), true, resumeModel.getLast_position(), resumeModel.getPro(), new ResumeCallback(resumeFragment, atomicInteger, size, arrayList, 3));
                    }
                    return;
                }
                return;
            case 2:
                if (counter.incrementAndGet() == this.total)
                {
                    resumeFragment.resumeListener.onSeriesResumesLoaded(items);
                    resumeFragment.dismiss();
                    return;
                }
                return;
            default:
                // Covers kind 3 and any other value: once all movie updates have finished, the
                // list goes to the listener and the dialog closes.
                if (counter.incrementAndGet() == this.total)
                {
                    resumeFragment.resumeListener.onMovieResumesLoaded(items);
                    resumeFragment.dismiss();
                    return;
                }
        }
    }
}
