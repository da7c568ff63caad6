/*
 * Checks that ReadProperties.load fills a PropertiesBean with the url and appkey from the
 * application's config properties.
 */
package com.zy.advert.polymers.polymer.utils;

import static org.junit.Assert.assertEquals;

import com.zy.advert.polymers.polymer.bean.PropertiesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadPropertiesTest {

    /** The url and appkey of the app's assets/config.properties. */
    @Test
    public void loadReadsUrlAndAppKey() {
        PropertiesBean bean = ReadProperties.load(RuntimeEnvironment.getApplication());

        // These literals must match the properties file bundled with the test app.
        assertEquals("http://127.0.0.1:8088/", bean.getUrl());
        assertEquals("example-app", bean.getAppKey());
    }
}
