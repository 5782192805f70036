package com.google.android.gms.internal.play_billing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Stand-in for an R8 outline holder (no library's class): each method is the one library call that
 * the app's lines stand for.
 */
public final class w1_2 {

    /** Inflates a layout with the parent's context. */
    public static View b(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** Removes the fragment that is shown, on the back stack, and commits. */
    public static void j(FragmentTransaction transaction, Fragment fragment, String name, boolean allowStateLoss) {
        transaction.remove(fragment).addToBackStack(name);
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
