package app.startup;

import android.content.Context;

import java.util.List;

/** One start-up component: built by AppInitializer once, after the ones it depends on. */
public interface Initializer<T> {
    T create(Context context);

    /**
     * The classes whose create must run before this one's.
     */
    List<Class<?>> dependencies();
}
