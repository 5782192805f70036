/*
 * Tests AppInitializer's discovery of Initializer classes from a metadata Bundle that maps class
 * names to values, where the app's initializer_component_id string marks an entry to build. The
 * nested classes share Base's create, which records each class's simple name in the static built
 * list, and differ only in their declared dependencies, so the list shows build order; Ping and
 * Pong depend on each other to form a cycle.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;

import cydarex.fourkplayer.R;

import errors.InitializationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Static because AppInitializer creates the initializer instances, not the test; fresh()
     * clears it before each test.
     */
    static final List<String> built = new ArrayList<>();

    public static class Base implements Initializer<String> {
        public String create(Context context) {
            // Recording the simple name lets the tests compare build order by name.
            built.add(getClass().getSimpleName());
            return getClass().getSimpleName();
        }

        public List<Class<?>> dependencies() {
            return Collections.emptyList();
        }
    }

    public static class Store extends Base {
        public List<Class<?>> dependencies() {
            return Arrays.asList(Base.class);
        }
    }

    public static class Player extends Base {
        public List<Class<?>> dependencies() {
            // Base is reached through Store and again directly, which must not build it twice.
            return Arrays.asList(Store.class, Base.class);
        }
    }

    public static class Ping extends Base {
        public List<Class<?>> dependencies() {
            return Arrays.asList(Pong.class);
        }
    }

    public static class Pong extends Base {
        public List<Class<?>> dependencies() {
            return Arrays.asList(Ping.class);
        }
    }

    AppInitializer initializer;
    String marker;

    @Before
    public void fresh() {
        built.clear();
        initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        // The metadata value that marks an entry as an initializer to build.
        marker = RuntimeEnvironment.getApplication().getString(R.string.initializer_component_id);
    }

    @Test
    public void buildsEachDiscoveredInitializerOnceAfterItsDependencies() {
        Bundle metaData = new Bundle();
        metaData.putString(Player.class.getName(), marker);
        metaData.putString(Store.class.getName(), marker);
        // String is no Initializer and Ping's value is not the marker; neither adds to built.
        metaData.putString(String.class.getName(), marker);
        metaData.putString(Ping.class.getName(), "other");
        initializer.discoverInitializers(metaData);
        // Dependencies come first and each is built once: Base for Store, then Store, then Player.
        assertEquals(Arrays.asList("Base", "Store", "Player"), built);
        // A second request for Store returns the instance cached in initializedComponents without
        // calling create again, so built still holds three.
        assertSame(initializer.initializedComponents.get(Store.class), initializer.initializeWithDependencies(Store.class, new java.util.HashSet<>()));
        assertEquals(3, built.size());
    }

    @Test
    public void reportsACycle() {
        Bundle metaData = new Bundle();
        metaData.putString(Ping.class.getName(), marker);
        try {
            initializer.discoverInitializers(metaData);
            fail();
        } catch (InitializationException e) {
            // The cycle error arrives wrapped; the innermost cause is an IllegalStateException
            // naming the cycle.
            Throwable cause = e;
            while (cause.getCause() != null) cause = cause.getCause();
            assertTrue(cause instanceof IllegalStateException);
            assertTrue(cause.getMessage().contains("Cycle detected"));
        }
    }

    @Test(expected = InitializationException.class)
    public void unknownClassFails() {
        Bundle metaData = new Bundle();
        // A class name that cannot be loaded makes discovery throw InitializationException.
        metaData.putString("app.startup.Missing", marker);
        initializer.discoverInitializers(metaData);
    }
}
