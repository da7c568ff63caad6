/*
 * Checks that KeyValueStore keeps ints in the private SharedPreferences file key_val_id of the
 * application given to AppContext. It also checks that an empty or null key stores nothing and
 * loads only the default.
 */
package com.zy.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The context is set before every test, ahead of any KeyValueStore call.
        AppContext.setContext(app);
    }

    @Test
    public void savedIntIsLoadedBack() {
        KeyValueStore.saveInt("level", 7);

        assertEquals(7, KeyValueStore.loadInt("level", -1));
        // Reading the file directly proves the value went to key_val_id, not just to memory.
        assertEquals(7, app.getSharedPreferences("key_val_id", Context.MODE_PRIVATE).getInt("level", -1));
    }

    @Test
    public void missingOrEmptyKeysGiveTheDefault() {
        // Writes with an empty or null key are dropped. The file has no empty key, and loads with
        // either key return the caller's default.
        KeyValueStore.saveInt("", 5);
        KeyValueStore.saveInt(null, 6);

        SharedPreferences sp = app.getSharedPreferences("key_val_id", Context.MODE_PRIVATE);
        assertFalse(sp.contains(""));
        assertEquals(3, KeyValueStore.loadInt("absent", 3));
        assertEquals(9, KeyValueStore.loadInt("", 9));
        assertEquals(9, KeyValueStore.loadInt(null, 9));
    }
}
