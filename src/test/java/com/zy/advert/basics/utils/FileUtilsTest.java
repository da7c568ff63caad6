/*
 * Tests where FileUtils creates its folders. A named folder goes directly under external storage.
 * For a null name, a "download" folder is used in the external cache while storage is mounted, or
 * in the internal cache when it is not. The tests also cover creating, checking and deleting a
 * file by folder and name.
 */
package com.zy.advert.basics.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts with storage mounted, so getFileDir chooses external locations.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void fileDirIsMadeUnderExternalStorage() {
        File dir = FileUtils.getFileDir(app, "ads");

        assertEquals(new File(Environment.getExternalStorageDirectory(), "ads"), dir);
        assertTrue(dir.isDirectory());
    }

    @Test
    public void defaultAndUnmountedDirsAndFileHelpers() throws Exception {
        File external = FileUtils.getFileDir(app, null);
        assertEquals(new File(app.getExternalCacheDir(), "download"), external);
        assertTrue(external.isDirectory());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        File internal = FileUtils.getFileDir(app, null);
        assertEquals(new File(app.getCacheDir(), "download"), internal);
        assertTrue(internal.isDirectory());

        String path = new File(internal, "a/b").getPath();
        FileUtils.createDirDirectory(path);
        assertTrue(new File(path).isDirectory());
        assertFalse(FileUtils.fileExists(path, "x.apk"));
        // createFile only builds the File; createNewFile returning true shows it did not exist
        // yet.
        assertTrue(FileUtils.createFile(path, "x.apk").createNewFile());
        assertTrue(FileUtils.fileExists(path, "x.apk"));
        assertTrue(FileUtils.delete(path, "x.apk"));
        // Deleting a file that is already gone returns false.
        assertFalse(FileUtils.delete(path, "x.apk"));
    }
}
