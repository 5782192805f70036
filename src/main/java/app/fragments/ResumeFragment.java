package app.fragments;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/**
 * The dialog that refreshes the resume marks (ResumeCallback counts its store writes) and hands
 * the movie or series list to resumeListener; FragmentKeyListener kind 1 moves focus between its
 * three buttons. Nothing in the tree opens it.
 */
public class ResumeFragment extends DialogFragment {
    public Context context;
    /**
     * The three buttons that FragmentKeyListener kind 1 moves focus between.
     */
    public View leftView, centerView, rightView;
    public ResumeListener resumeListener;

    /** Gets the lists once every resume mark of a round has been written. */
    public interface ResumeListener {
        /**
         * The list is untyped, so the receiver casts its elements. The movie list arrives through
         * its own method.
         */
        void onSeriesResumesLoaded(ArrayList list);

        void onMovieResumesLoaded(ArrayList list);
    }
}
