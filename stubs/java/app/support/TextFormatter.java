package app.support;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Stand-in for an R8 outline holder (no library's class) under the name SettingsClickHandler
 * imports: each method is the one library call that the app's lines stand for.
 */
public final class TextFormatter {

    /** Begins a transaction. */
    public static FragmentTransaction beginTransaction(FragmentManager manager, FragmentManager unused) {
        return manager.beginTransaction();
    }
}
