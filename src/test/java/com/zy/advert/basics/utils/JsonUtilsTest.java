/*
 * Tests JsonUtils. getKeyMap turns a JSON object into a string map, getList turns a JSON array
 * into a string list, and getJson reads an asset as one string with its line breaks removed.
 * Malformed, wrongly shaped or null input, and a missing asset, give empty results rather than
 * exceptions.
 */
package com.zy.advert.basics.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void keyMapKeepsNonEmptyValuesAsText() {
        Map<String, String> expected = new HashMap<>();
        expected.put("a", "1");
        expected.put("c", "x");
        expected.put("d", "{\"k\":true}");

        // The number 1 becomes "1", the empty "b" is dropped and the nested object is kept as its
        // JSON text.
        assertEquals(expected, JsonUtils.getKeyMap("{\"a\":1,\"b\":\"\",\"c\":\"x\",\"d\":{\"k\":true}}"));
    }

    @Test
    public void malformedOrMissingInputReadsAsEmpty() {
        assertTrue(JsonUtils.getKeyMap("{\"a\":").isEmpty());
        assertTrue(JsonUtils.getKeyMap("[1]").isEmpty());
        assertTrue(JsonUtils.getKeyMap(null).isEmpty());
        // Empty strings are dropped from lists too, and the number 2 becomes "2".
        assertEquals(Arrays.asList("a", "2"), JsonUtils.getList("[\"a\",\"\",2]"));
        assertTrue(JsonUtils.getList("[\"a\"").isEmpty());
        assertTrue(JsonUtils.getList(null).isEmpty());
        assertEquals("", JsonUtils.getJson(RuntimeEnvironment.getApplication(), "no-such-file.json"));
    }

    @Test
    public void assetLinesAreJoined() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InputStream in = app.getAssets().open("PrivacyAgreement.html");
        // The \A delimiter makes the scanner return the whole asset as one token.
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();

        String joined = JsonUtils.getJson(app, "PrivacyAgreement.html");

        assertTrue(text.contains("\n"));
        assertEquals(text.replace("\r", "").replace("\n", ""), joined);
    }
}
