/*
 * Checks, under Robolectric, that the config wrapper reached through AdvertManager returns the
 * local config params as a map. Here the map holds the single pair appkey to example-app.
 */
package com.zy.advert.polymers.polymer.wrapper;

import static org.junit.Assert.assertEquals;

import com.zy.advert.polymers.polymer.AdvertManager;
import com.zy.storage.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConfigWrapperImplTest {

    /** The key/values under res.params of the app's assets/config.json. */
    @Test
    public void getConfigReadsTheLocalConfigParams() {
        // The shared application context is set before the config is read, and the test depends on
        // that order.
        AppContext.setContext(RuntimeEnvironment.getApplication());

        assertEquals(Collections.singletonMap("appkey", "example-app"),
                AdvertManager.get().getConfigWrapper().getConfig());
    }
}
