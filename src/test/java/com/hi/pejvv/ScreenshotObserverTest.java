/*
 * Tests ScreenshotContentObserver against FakeMedia, a ContentProvider registered under the
 * "media" authority. Each addImage writes a real PNG into a temporary folder and inserts its row,
 * which notifies the observer; it then returns the latest popup window. The screen is 360×640 dp
 * at xxhdpi, which is 3×, so 1080×1920 pixels, the size the tests treat as a screenshot.
 */
package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.widget.PopupWindow;

import com.hi.pejvv.util.ScreenshotContentObserver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreenshotObserverTest {

    /** The media store: rows (date added in s, path), newest first; an insert or delete notifies observers. */
    public static class FakeMedia extends ContentProvider {
        /**
         * Rows in insertion order; query walks them backwards so that the newest comes first.
         */
        final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores projection, selection, arguments and sort, and always returns the date-added and
         * path columns.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Media.DATE_ADDED, Media.DATA});
            for (int i = rows.size() - 1; i >= 0; i--) cursor.addRow(rows.get(i));
            return cursor;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(new Object[]{values.getAsLong(Media.DATE_ADDED), values.getAsString(Media.DATA)});
            // notifyChange is what wakes the observer; a null observer argument excludes no
            // registered observer.
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Removes the most recently inserted row whatever the arguments, and notifies just as
         * insert does.
         */
        @Override public int delete(Uri uri, String s, String[] a) {
            rows.remove(rows.size() - 1);
            getContext().getContentResolver().notifyChange(uri, null);
            return 1;
        }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Rule
    public final TemporaryFolder storage = new TemporaryFolder();
    private Activity activity;

    /**
     * A nanoTime file name keeps repeated images from colliding. Date added is the current time in
     * seconds minus ageSeconds. The returned popup is whatever the application shadow saw last,
     * which may come from an earlier image.
     */
    private PopupWindow addImage(String folder, int width, int height, long ageSeconds) throws Exception {
        File file = new File(storage.getRoot(), folder + "/IMG_" + System.nanoTime() + ".png");
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        ContentValues values = new ContentValues();
        values.put(Media.DATE_ADDED, System.currentTimeMillis() / 1000 - ageSeconds);
        values.put(Media.DATA, file.getPath());
        activity.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void onlyANewScreenSizedScreenshotOpensThePopup() throws Exception {
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenshotContentObserver observer = new ScreenshotContentObserver(activity);
        observer.startObserve();
        // Trace: a half-size image in Screenshots, a full-size one in DCIM/Camera and a full-size
        // one dated 5 s back each open no popup. Only a full-size, current image in
        // Pictures/Screenshots does.
        assertNull(addImage("Pictures/Screenshots", 540, 960, 0));
        assertNull(addImage("DCIM/Camera", 1080, 1920, 0));
        assertNull(addImage("Pictures/Screenshots", 1080, 1920, 5));
        PopupWindow popup = addImage("Pictures/Screenshots", 1080, 1920, 0);
        assertNotNull(popup);
        assertEquals(true, popup.isShowing());

        // After stopObserve, a new screenshot opens nothing, so the latest popup is still the
        // dismissed one.
        observer.stopObserve();
        popup.dismiss();
        assertEquals(popup, addImage("Pictures/Screenshots", 1080, 1920, 0));
    }

    @Test
    public void aScreenshotAfterADeletionIsReported() throws Exception {
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The observer is neither kept nor stopped; the test only needs it registered.
        new ScreenshotContentObserver(activity).startObserve();
        PopupWindow first = addImage("Pictures/Screenshots", 1080, 1920, 0);
        assertNotNull(first);
        first.dismiss();
        // Deleting the row also sends a change notification; the next screenshot after it must
        // still open a new popup.
        activity.getContentResolver().delete(Media.EXTERNAL_CONTENT_URI, null, null);
        assertNotSame(first, addImage("Pictures/Screenshots", 1080, 1920, 0));
    }
}
