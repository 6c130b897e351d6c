/*
 * Robolectric tests for publishing a post, the draft box, opening a paid column and changing its
 * settings. Each test gets a BeeServer in setUp and hands it to Servers.stop in tearDown. mainAs
 * logs a user in and builds MainActivity, and the tests then drive the screens by taps. Results
 * are checked in the views and in server.state; the posts helper counts a user's published posts
 * or drafts, so one publish or one deletion shows as a change of one.
 */
package com.calrelio.small_bee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calrelio.small_bee.activitys.MainActivity;
import com.calrelio.small_bee.activitys.home.AuthorInfoActivity;
import com.calrelio.small_bee.activitys.mine.column.ChooseColumnInfosActivity;
import com.calrelio.small_bee.activitys.mine.column.ColumnRulerAboutSexActivity;
import com.calrelio.small_bee.activitys.mine.column.ColumnRulerWholeActivity;
import com.calrelio.small_bee.activitys.mine.column.OpenColumnActivity;
import com.calrelio.small_bee.activitys.mine.setting.ColumnActivity;
import com.calrelio.small_bee.activitys.mine.setting.SettingActivity;
import com.calrelio.small_bee.activitys.release.ReleaseActivity;
import com.calrelio.small_bee.utils.SpUtils;
import com.talretix.photoselector.activity.PhotoSelectorActivity;
import com.talretix.photoselector.activity.PhotoSelectorActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.BeeServer;
import standin.State;

/** Publishing, the draft box, opening a paid column and its settings. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    private BeeServer server;

    @Before
    public void setUp() throws Exception {
        server = Servers.start();
    }

    @After
    public void tearDown() throws Exception {
        Servers.stop(server);
    }

    /**
     * Logs in before building MainActivity so the activity starts as this user.
     */
    private MainActivity mainAs(String userId) {
        Walk.logIn(server, userId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Counts only this user's posts whose draft flag equals drafts; true counts drafts and false
     * counts published posts.
     */
    private long posts(String userId, boolean drafts) {
        return server.state.posts.stream().filter(p -> p.user.equals(userId) && p.draft == drafts).count();
    }

    private static void click(Activity activity, int id) {
        Walk.tap(activity.findViewById(id));
    }

    /**
     * Looks inside the dialog's own view tree, since a dialog's views are not in the activity's
     * window.
     */
    private static void clickIn(Dialog dialog, int id) {
        Walk.tap(dialog.findViewById(id));
    }

    @Test
    public void publishTextAndAPictureFromThePickerThenItShowsOnTheAuthorsPostsTab() throws Exception {
        // Registers MediaStoreProvider for the "media" authority so the photo picker can list
        // images.
        ShadowContentResolver.registerProviderInternal("media", new PhotoSelectorActivityTest.MediaStoreProvider());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fund.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a 40 by 30 JPEG and inserts its path as a MediaStore image row, so the
            // picker's grid has one photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, photo.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        MainActivity main = mainAs("54000101");
        // With isopen set to "1", the publish button opens ReleaseActivity; the column test,
        // without this, reaches OpenColumnActivity instead.
        SpUtils.putString("isopen", "1");
        click(main, R.id.btn_fb);
        ReleaseActivity release = Walk.next(ReleaseActivity.class);
        long before = posts("54000101", false);

        click(release, R.id.tv_title_right);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());

        EditText text = release.findViewById(R.id.edit_content);
        text.setText("定投第100期");
        // The counter counts characters: the seven characters of "定投第100期" show as "(7/256)".
        assertEquals("(7/256)", ((TextView) release.findViewById(R.id.tv_content_num)).getText().toString());
        click(release, R.id.img_release_smileface);
        assertEquals(View.VISIBLE, release.findViewById(R.id.fl_emogi).getVisibility());
        click(release, R.id.img_release_pic);
        ShadowActivity.IntentForResult pick = shadowOf(release).getNextStartedActivityForResult();
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, pick.intent).setup().get();
        GridView grid = picker.findViewById(R.id.gv_photos);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        click(picker, R.id.tv_photo_done);
        // Hands the picker's own result code and intent back to the release screen, as the system
        // would.
        shadowOf(release).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(1, ((RecyclerView) release.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        click(release, R.id.tv_title_right);
        Servers.waitFor(release::isFinishing);
        // Exactly one more published post for this user.
        assertEquals(before + 1, posts("54000101", false));
        State.Post post = server.state.posts.get(server.state.posts.size() - 1);
        assertEquals("定投第100期", post.text);
        assertEquals(1, post.pics.size());

        click(main, R.id.btn_me);
        // The Me tab's post counter must equal the new published count, so it counts published
        // posts.
        Servers.waitFor(() -> main.findViewById(R.id.ll_friend) != null
                && ((TextView) main.findViewById(R.id.tv_friendnum)).getText().toString().equals(String.valueOf(before + 1)));
        click(main, R.id.ll_friend);
        AuthorInfoActivity author = Walk.next(AuthorInfoActivity.class);
        // The author page's list must show the new post's text in its first row.
        Servers.waitFor(() -> {
            RecyclerView list = author.findViewById(R.id.ll_include).findViewById(R.id.recyclerView);
            return list != null && list.getChildCount() > 0
                    && ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString().contains("定投第100期");
        });
    }

    @Test
    public void leavingKeepsTheTextAsADraftThenTheDraftBoxSendsOneAndClearsTheRest() throws Exception {
        mainAs("54000101");
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        ((EditText) release.findViewById(R.id.edit_content)).setText("周末读书会");
        click(release, R.id.tv_title_left);
        Servers.waitFor(release::isFinishing);
        // Leaving with text keeps it as a draft. The count of 2 shows this user already had one
        // draft.
        assertEquals(2, posts("54000101", true));

        release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        click(release, R.id.tv_draftbox);
        Dialog box = ShadowDialog.getLatestDialog();
        // The draft list is the first child of the AlertDialog's custom frame.
        RecyclerView list = (RecyclerView) ((ViewGroup) box.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        Servers.waitFor(() -> list.getChildCount() == 2);
        assertEquals("周末读书会", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        long published = posts("54000101", false);

        // Sending a draft removes its row and adds a published post with the same text.
        Walk.tap(list.getChildAt(0).findViewById(R.id.tv_send));
        Servers.waitFor(() -> list.getChildCount() == 1);
        assertEquals(published + 1, posts("54000101", false));
        assertTrue(server.state.posts.stream().anyMatch(p -> p.text.equals("周末读书会") && !p.draft));

        // A long press asks for confirmation; accepting deletes the last draft, which leaves none
        // on the server.
        list.getChildAt(0).performLongClick();
        Walk.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Servers.waitFor(() -> list.getChildCount() == 0);
        assertEquals(0, posts("54000101", true));
    }

    @Test
    public void openingAColumnNeedsACategoryThenOpensItAndMeRefusesASecondOpening() throws Exception {
        MainActivity main = mainAs("54000200");
        click(main, R.id.btn_fb);
        OpenColumnActivity open = Walk.next(OpenColumnActivity.class);
        click(open, R.id.tv_rule);
        Walk.next(ColumnRulerWholeActivity.class);
        click(open, R.id.tv_agreement);
        Walk.next(ColumnRulerAboutSexActivity.class);
        // The rb_type2 option with a fee of 128 is saved as column_type "2" and sub_fee "128.00",
        // with two decimals.
        click(open, R.id.rb_type2);
        ((EditText) open.findViewById(R.id.et_fee)).setText("128");
        click(open, R.id.btn_next);
        ChooseColumnInfosActivity choose = Walk.next(ChooseColumnInfosActivity.class);

        click(choose, R.id.tv1);
        // With only tv1 tapped, finishing is refused with a toast.
        click(choose, R.id.btn_finish);
        assertEquals("请选择专栏类型", ShadowToast.getTextOfLatestToast());
        click(choose, R.id.tv7);
        click(choose, R.id.tv2);
        click(choose, R.id.btn_finish);
        Walk.next(ReleaseActivity.class);
        State.User user = server.state.user("54000200");
        assertEquals("1", user.isopen);
        assertEquals("2", user.column_type);
        assertEquals("128.00", user.sub_fee);
        // After tv7 and tv2 are tapped, the saved categories are two names joined by a comma.
        assertEquals("基金,理财", user.categories);
        assertFalse(user.end_time.isEmpty());

        click(main, R.id.btn_me);
        Servers.waitFor(() -> main.findViewById(R.id.tv_open_column) != null);
        // Once the column is open, this row shows a toast and starts no screen.
        click(main, R.id.tv_open_column);
        assertEquals("您已开过专栏", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void columnSettingsFromSettingsShowTheValidityAndKeepPriceDiscountAndShareRate() throws Exception {
        MainActivity main = mainAs("54000102");
        State.User user = server.state.user("54000102");
        click(main, R.id.btn_me);
        Servers.waitFor(() -> main.findViewById(R.id.tv_username) != null
                && ((TextView) main.findViewById(R.id.tv_username)).getText().length() > 0);
        click(main, R.id.tv_setting);
        SettingActivity setting = Walk.next(SettingActivity.class);
        click(setting, R.id.tv_column);
        ColumnActivity column = Walk.next(ColumnActivity.class);
        // The validity text is built from the server's open_time and end_time.
        assertEquals("有效期：" + user.open_time + "至" + user.end_time,
                ((TextView) column.findViewById(R.id.tv_setTimes)).getText().toString());

        click(column, R.id.tv_setTime);
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.et_money)).setText("3001");
        clickIn(price, R.id.tv_save);
        assertTrue(price.isShowing());
        ((EditText) price.findViewById(R.id.et_money)).setText("120");
        clickIn(price, R.id.tv_save);
        assertFalse(price.isShowing());
        Servers.waitFor(() -> user.sub_fee.equals("120.00"));

        click(column, R.id.ll_discount);
        Dialog discount = ShadowDialog.getLatestDialog();
        // The first discount choice stores renew_fee "108.00", which is 120 × 0.9, and shows
        // "9.0折".
        clickIn(discount, R.id.tv_first);
        clickIn(discount, R.id.tv_submit);
        Servers.waitFor(() -> user.renew_fee.equals("108.00"));
        assertEquals("9.0折", ((TextView) column.findViewById(R.id.tv_zhekou)).getText().toString());

        click(column, R.id.lin_sharefc);
        Dialog share = ShadowDialog.getLatestDialog();
        // The third share choice stores rebate_rate "20" and leaves sub_fee at "120.00".
        clickIn(share, R.id.tv_third1);
        clickIn(share, R.id.tv_submit1);
        Servers.waitFor(() -> user.rebate_rate.equals("20"));
        assertEquals("120.00", user.sub_fee);
    }
}
