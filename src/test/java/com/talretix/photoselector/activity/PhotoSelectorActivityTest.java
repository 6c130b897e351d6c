/*
 * Runs PhotoSelectorActivity under Robolectric against a fake media store. It checks that a path
 * preselected through the intent comes back checked, that a pick past the maximum is refused with
 * a toast, and that the done button returns the chosen paths and the full-image flag.
 * MediaStoreProvider keeps one DATA column of file paths. Each insert adds a row, and every query
 * returns that same cursor, so any media query gets the three rows the test inserts. The static
 * PhotoSelectorSetting fields are set before the activity is built, and the four-column assertion
 * checks that they take effect.
 */
package com.talretix.photoselector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelio.small_bee.R;
import com.calrelio.small_bee.Servers;
import com.talretix.photoselector.models.PhotoSelectorSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorActivityTest {

    /** The device's media store: the images inserted into it, as path rows. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * One shared cursor backs every query, so rows added later appear to any caller that
         * queries afterwards. If a caller closes it, it is closed for all later queries too.
         */
        final MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores the URI, projection, selection, arguments and sort order. Every caller gets
            // all rows in insert order, with the read position that the last reader left.
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.addRow(new Object[]{values.getAsString(MediaStore.Images.Media.DATA)});
            // The new row's URI ends with the row count, so the first insert gives
            // EXTERNAL_CONTENT_URI/1 and the third gives EXTERNAL_CONTENT_URI/3.
            return Uri.withAppendedPath(uri, String.valueOf(rows.getCount()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Delete and update change nothing and report zero rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksUpToTheMaximumFromThePreselectedListAndReturnsThePathsAndFullImage() throws Exception {
        // "media" is the authority that MediaStore.Images.Media.EXTERNAL_CONTENT_URI uses, so
        // resolver calls on that URI, including the inserts below, reach this provider.
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreProvider());
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Writes a real 8×8 JPEG, so each stored path points at an image that can be
                // decoded and shown.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            // Goes through the resolver to the registered provider, so pic0, pic1 and pic2 become
            // rows 1 to 3. The grid cells 0 to 2 then line up with the indices of paths.
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            paths.add(file.getPath());
        }

        // as the comment bars and the feedback screen start it
        PhotoSelectorSetting.MAX_PHOTO_SUM = 2;
        PhotoSelectorSetting.COLUMN_COUNT = 4;
        ArrayList<String> before = new ArrayList<>();
        // Only pic2 is preselected, so with a maximum of 2 one more pick is allowed and the
        // counter reads 完成(1/2): selected, then maximum.
        before.add(paths.get(2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSelectorActivity.class)
                .putExtra("last_modified_list", before);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // grid has laid out its cells before the assertions.
        Activity activity = Robolectric.buildActivity(PhotoSelectorActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.gv_photos);
        TextView done = activity.findViewById(R.id.tv_photo_done);
        assertEquals(4, grid.getNumColumns());
        assertEquals(3, grid.getChildCount());
        assertTrue(((CheckBox) grid.getChildAt(2).findViewById(R.id.cb_photo)).isChecked());
        assertFalse(((CheckBox) grid.getChildAt(0).findViewById(R.id.cb_photo)).isChecked());
        assertEquals("完成(1/2)", done.getText().toString());
        ImageView shown = grid.getChildAt(0).findViewById(R.id.iv_photo);
        // Waits, through Servers.waitFor, until the first cell's ImageView has a drawable, so the
        // clicks below happen after that thumbnail is shown.
        Servers.waitFor(() -> shown.getDrawable() != null);

        // Picking image 0 brings the count to 2 of 2. The click on image 1 would then be a third
        // pick, so it is refused with the toast and its box stays unchecked.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        // Runs the work queued on the main looper, so anything the clicks posted has finished
        // before the checkboxes are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) grid.getChildAt(0).findViewById(R.id.cb_photo)).isChecked());
        assertFalse(((CheckBox) grid.getChildAt(1).findViewById(R.id.cb_photo)).isChecked());
        // Turns the full-image option on, which the result must carry as SELECTED_FULL_IMAGE =
        // true.
        activity.findViewById(R.id.cb_full_image).performClick();
        done.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result follows selection order: the preselected pic2 first, then the clicked pic0.
        // Grid order would give pic0 and then pic2.
        assertEquals(List.of(paths.get(2), paths.get(0)), result.getStringArrayListExtra("last_modified_list"));
        assertTrue(result.getBooleanExtra(PhotoSelectorSetting.SELECTED_FULL_IMAGE, false));
    }
}
