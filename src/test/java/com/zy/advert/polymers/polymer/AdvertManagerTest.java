/*
 * Checks that AdvertManager.loadImage fetches an image over HTTP from a local ConfigServer and
 * sets it on an ImageView, and that a null URL or a null view causes no request. Each test gets
 * its own server, rooted in a temporary folder, started in setUp and stopped in tearDown. The load
 * completes asynchronously, so the tests wait in short sleeps and idle the Robolectric main looper
 * so that work posted to it runs.
 */
package com.zy.advert.polymers.polymer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import adstub.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class AdvertManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        // The server is rooted in the per-test temporary folder, so a file the test writes there
        // becomes reachable through baseUrl.
        server = ConfigServer.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        // @After runs even when the test fails, so the server is stopped after every test.
        server.stop();
    }

    @Test
    public void loadImageShowsTheServedImage() throws Exception {
        // The 4-pixel width is the value the intrinsic-width assertion checks after the load.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The PNG is written into the server's root folder and is requested below as img/ad.png.
        FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "ad.png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ImageView imageView = new ImageView(RuntimeEnvironment.getApplication());

        AdvertManager.get().loadImage(imageView, server.baseUrl() + "img/ad.png");

        // The wait lasts up to five seconds in 20 ms steps, and each step idles the main looper so
        // callbacks posted there can set the drawable.
        long end = System.currentTimeMillis() + 5000;
        while (imageView.getDrawable() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(imageView.getDrawable());
        assertEquals(4, imageView.getDrawable().getIntrinsicWidth());
        // Exactly one GET means the image was fetched once, with no extra request.
        assertEquals(Collections.singletonList("GET /img/ad.png"), server.requests());
    }

    @Test
    public void nullUrlOrViewLoadsNothing() throws Exception {
        ImageView imageView = new ImageView(RuntimeEnvironment.getApplication());

        AdvertManager.get().loadImage(imageView, null);
        AdvertManager.get().loadImage(null, server.baseUrl() + "img/none.png");

        // No callback signals that nothing happened, so a fixed 200 ms pause followed by idling
        // gives a stray request time to appear.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(imageView.getDrawable());
        assertEquals(0, server.requests().size());
    }
}
