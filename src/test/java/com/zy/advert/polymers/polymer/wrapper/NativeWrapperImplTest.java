/*
 * Drives NativeWrapperImpl.loadNativeView with a listener that counts its callbacks. A null config
 * must be reported as exactly one failure. A given config, or a call with no listener, must report
 * nothing.
 */
package com.zy.advert.polymers.polymer.wrapper;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.zy.advert.basics.data.ADMetaData;
import com.zy.advert.basics.listener.OnNativeListener;
import com.zy.advert.polymers.polymer.AdvertManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeWrapperImplTest {

    /**
     * Both counters start at zero in each test, since JUnit builds a new instance for every test
     * method.
     */
    private int failures;
    private int successes;

    private final OnNativeListener<ADMetaData> listener = new OnNativeListener<ADMetaData>() {
        @Override
        public void onSuccess(ADMetaData data) {
            successes++;
        }

        @Override
        public void onFailure() {
            failures++;
        }
    };

    @Test
    public void missingConfigIsReportedAsFailure() {
        NativeWrapperImpl wrapper = AdvertManager.get().getNativeWrapper();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // A null config gives one onFailure and no onSuccess; the parent view plays no part in
        // that result.
        wrapper.loadNativeView(RuntimeEnvironment.getApplication(), parent, null, listener);

        assertEquals(1, failures);
        assertEquals(0, successes);
    }

    @Test
    public void configGivenOrNoListenerReportsNothing() {
        NativeWrapperImpl wrapper = AdvertManager.get().getNativeWrapper();

        // An empty anonymous ADMetaData counts as a given config, so no callback comes even with a
        // null parent.
        wrapper.loadNativeView(RuntimeEnvironment.getApplication(), null, new ADMetaData() {
        }, listener);
        // With a null listener there is nothing to report to, and the call must still return
        // without throwing.
        wrapper.loadNativeView(RuntimeEnvironment.getApplication(), null, null, null);

        assertEquals(0, failures);
        assertEquals(0, successes);
    }
}
