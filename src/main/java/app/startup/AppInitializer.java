/*
 * Runs component initializers named in a metadata bundle, each once, creating their declared
 * dependencies first. A lazily created singleton holds the application context and a map from each
 * initializer class to the object it produced. discoverInitializers fills the pending set from the
 * bundle and walks it; initializeWithDependencies recurses depth first and uses a set of classes
 * in progress to detect cycles.
 */
package app.startup;

import cydarex.fourkplayer.R;

import errors.InitializationException;

import tracing.TraceFlags;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    /**
     * Maps each initializer class to the result of its create call; a hit here skips re-creation.
     */
    public final HashMap initializedComponents;
    public final HashSet pendingInitializers;
    public final Context context;

    public AppInitializer(Context ctx) {
        this.context = ctx.getApplicationContext();
        this.pendingInitializers = new HashSet();
        this.initializedComponents = new HashMap();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the synchronized second check stops two threads from creating one each. Later
     * calls ignore their context argument.
     */
    public static AppInitializer getInstance(Context ctx) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(ctx);
                }
            }
        }
        return instance;
    }

    // Registers every metadata key whose value is the marker string and which names an Initializer, then runs them all.
    public final void discoverInitializers(Bundle bundle) {
        String ID = this.context.getString(R.string.initializer_component_id);

        HashSet hashSet = new HashSet();
        Iterator<String> iter;
        if (bundle != null) {
            try {
                for (iter = bundle.keySet().iterator(); iter.hasNext();) {
                    String str = iter.next();
                    // Keys whose value is missing (default null) or differs from the marker are
                    // skipped.
                    if (ID.equals(bundle.getString(str, null))) {
                        Class<?> cls = Class.forName(str);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.pendingInitializers.add(cls);
                        }
                    }
                }

                // One in-progress set is shared across all roots; it is empty again after each
                // root finishes normally.
                for (Class cls : (HashSet<Class>) this.pendingInitializers) {
                    initializeWithDependencies(cls, hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new InitializationException(e);
            }
        }
    }

    public final Object initializeWithDependencies(Class<?> cls, HashSet<Class<?>> hashSet) {
        Object result;
        boolean traceStarted = TraceFlags.isEnabled();
        try {
            if (traceStarted) {
                Trace.beginSection(cls.getSimpleName());
            }
            // A class already on the current path means a chain such as A needs B needs A, so it
            // fails instead of recursing forever.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            } else if (this.initializedComponents.containsKey(cls)) {
                result = this.initializedComponents.get(cls);
            } else {
                hashSet.add(cls);
                try {
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor().newInstance();
                    List<Class<?>> dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<?> dep : dependencies) {
                            // Dependencies that were already created are skipped; the others are
                            // created and cached before this initializer's create runs.
                            if (!this.initializedComponents.containsKey(dep)) {
                                initializeWithDependencies(dep, hashSet);
                            }
                        }
                    }

                    result = initializer.create(this.context);
                    hashSet.remove(cls);
                    this.initializedComponents.put(cls, result);
                } catch (Throwable e) {
                    // Any failure from construction, from dependencies or from create is wrapped,
                    // including a nested cycle IllegalStateException.
                    throw new InitializationException(e);
                }
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }
}
