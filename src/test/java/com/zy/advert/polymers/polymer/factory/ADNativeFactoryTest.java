/*
 * Checks ADNativeFactory's lookup by platform name and slot. "toutiao" yields an ADNativeModelOfTT
 * for slots 1, 2 and 3. Slots 0 and 4, the name "admob" or a null name yield null. hasPlatform is
 * true only for "toutiao" among the names tried.
 */
package com.zy.advert.polymers.polymer.factory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zy.advert.polymers.ttad.ADNativeModelOfTT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ADNativeFactoryTest {

    @Test
    public void toutiaoModelIsRegisteredForEachSlot() {
        assertTrue(ADNativeFactory.createNative("toutiao", 1) instanceof ADNativeModelOfTT);
        assertTrue(ADNativeFactory.createNative("toutiao", 2) instanceof ADNativeModelOfTT);
        assertTrue(ADNativeFactory.createNative("toutiao", 3) instanceof ADNativeModelOfTT);
        assertTrue(ADNativeFactory.hasPlatform("toutiao"));
    }

    @Test
    public void unknownSlotOrPlatformGivesNothing() {
        // These are the values just outside the accepted range 1 to 3, one on each side.
        assertNull(ADNativeFactory.createNative("toutiao", 0));
        assertNull(ADNativeFactory.createNative("toutiao", 4));
        assertNull(ADNativeFactory.createNative("admob", 1));
        // A null platform name gives null rather than an exception.
        assertNull(ADNativeFactory.createNative(null, 2));
        assertFalse(ADNativeFactory.hasPlatform("admob"));
        assertFalse(ADNativeFactory.hasPlatform(""));
        assertFalse(ADNativeFactory.hasPlatform(null));
    }
}
