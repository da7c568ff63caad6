/*
 * Checks that AppReceiver, on a package-added broadcast, sends a GET to each install URL stored
 * for that package through InstallUtils. It also checks that replace and remove actions, intents
 * without a package, and packages with nothing stored send nothing. setUp hands the application to
 * AppContext before any data is stored, and a fresh ConfigServer per test records the requests
 * that arrive. Those requests come asynchronously, so awaitRequests polls the server before the
 * assertions read its list.
 */
package com.zy.advert.polymers.polymer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zy.advert.polymers.ydt.utils.InstallUtils;
import com.zy.storage.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adstub.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class AppReceiverTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // This runs before store() and before the receiver is called in any test.
        AppContext.setContext(app);
        server = ConfigServer.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Turns server-relative paths into absolute URLs on this test's server; for example,
     * "report/b" becomes baseUrl plus "report/b".
     */
    private void store(String pkg, String... paths) {
        InstallUtils.Data data = new InstallUtils.Data();
        data.installUrls = new ArrayList<>();
        for (String path : paths) {
            data.installUrls.add(server.baseUrl() + path);
        }
        InstallUtils.saveData(pkg, data);
    }

    /**
     * A null pkg leaves the intent without any data, which is how the tests build a broadcast that
     * names no package.
     */
    private static Intent intent(String action, String pkg) {
        Intent intent = new Intent(action);
        if (pkg != null) {
            intent.setData(Uri.parse("package:" + pkg));
        }
        return intent;
    }

    /** Waits (bounded) until the server has count requests, idling the main looper meanwhile. */
    private List<String> awaitRequests(int count) throws InterruptedException {
        // Polls for up to five seconds in 20 ms steps; if the count never arrives it returns
        // whatever came, and the caller's assertion then fails.
        long end = System.currentTimeMillis() + 5000;
        while (server.requests().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The extra 100 ms after the count is reached lets a surplus request arrive, so an
        // unexpected extra report shows up in the returned list.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return server.requests();
    }

    @Test
    public void installOfPackageSendsEachStoredReport() throws Exception {
        store("com.example.game", "report/a?id=1", "report/b");

        new AppReceiver().onReceive(app, intent(Intent.ACTION_PACKAGE_ADDED, "com.example.game"));

        List<String> requests = awaitRequests(2);
        // The two reports can arrive in either order, so sorting makes the comparison independent
        // of timing.
        Collections.sort(requests);
        assertEquals(Arrays.asList("GET /report/a?id=1", "GET /report/b"), requests);
    }

    @Test
    public void replacementsRemovalsAndIntentsWithoutDataSendNothing() throws Exception {
        store("com.example.kept", "report/kept");
        store("com.example.marker", "report/marker");
        AppReceiver receiver = new AppReceiver();

        receiver.onReceive(app, intent("android.intent.action.PACKAGE_REPLACED", "com.example.kept"));
        receiver.onReceive(app, intent("android.intent.action.PACKAGE_REMOVED", "com.example.kept"));
        receiver.onReceive(app, intent(Intent.ACTION_PACKAGE_ADDED, null));
        // A package with no stored URLs sends nothing either.
        receiver.onReceive(app, intent(Intent.ACTION_PACKAGE_ADDED, "com.example.none"));
        // The one report that may arrive: sent last, so it bounds the wait for the others.
        receiver.onReceive(app, intent(Intent.ACTION_PACKAGE_ADDED, "com.example.marker"));

        // Waiting for one request ends once the marker's report arrives, and any report sent by
        // the earlier broadcasts would appear in the same list.
        assertEquals(Collections.singletonList("GET /report/marker"), awaitRequests(1));
        // Receiving a broadcast for a package with no data must not create an entry for it.
        assertNull(InstallUtils.getData("com.example.none"));
    }
}
