/*
 * Robolectric tests for the signed-in user's Me tab and the screens it opens. They cover the
 * profile and unread badge, approving comments, editing the profile with a new avatar, feedback
 * with pictures, logout, the version check and download, and the startup job. Each test gets a
 * BeeServer in setUp and hands it to Servers.stop in tearDown, logs a user in with Walk.logIn,
 * drives the screens by taps, then checks both the views and the server's recorded state. The
 * helpers meTab and backToMain share the fields main and me, so meTab must run before anything
 * that reads them. Tests that need an endpoint to fail replace its handler with server.on.
 */
package com.calrelio.small_bee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.activitys.MainActivity;
import com.calrelio.small_bee.activitys.SplashActivity;
import com.calrelio.small_bee.activitys.home.AuthorInfoActivity;
import com.calrelio.small_bee.activitys.home.ReallyLikeActivity;
import com.calrelio.small_bee.activitys.login.WxLoginActivity;
import com.calrelio.small_bee.activitys.mine.message.MessageListActivity;
import com.calrelio.small_bee.activitys.mine.mysubscription.MySubActivity;
import com.calrelio.small_bee.activitys.mine.setting.AboutActivity;
import com.calrelio.small_bee.activitys.mine.setting.HelpFeedbackActivity;
import com.calrelio.small_bee.activitys.mine.setting.MeInfoActivity;
import com.calrelio.small_bee.activitys.mine.setting.SettingActivity;
import com.calrelio.small_bee.activitys.mine.wallet.MyWalletActivity;
import com.calrelio.small_bee.adapter.MyMessageSecondAdapter;
import com.calrelio.small_bee.base.MyApplication;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.UserBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.service.DownLoadIntentService;
import com.calrelio.small_bee.service.VMDaemonJobService;
import com.calrelio.small_bee.utils.SpUtils;
import com.talretix.photoselector.activity.PhotoSelectorActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BeeServer;
import standin.State;

/**
 * The fields main and me are set only by meTab, so tests that build their own activities leave
 * them null and must not call backToMain or read me.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Replaced in each setUp. Tests read and change its state directly to arrange data and to
     * check what the app sent.
     */
    private BeeServer server;
    /**
     * Kept as a controller rather than an activity so backToMain can drive its lifecycle.
     */
    private ActivityController<MainActivity> main;
    /**
     * Root view of the fragment tagged "fragmentMe", taken only once that fragment exists.
     */
    private View me;

    @Before
    public void setUp() throws Exception {
        server = Servers.start();
    }

    @After
    public void tearDown() throws Exception {
        Servers.stop(server);
    }

    /** The signed-in user's main screen on the Me tab, once the profile has loaded. */
    private void meTab(String userId) throws Exception {
        // Logging in before MainActivity is built lets the activity start as this user.
        Walk.logIn(server, userId);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Walk.tap(main.get().findViewById(R.id.btn_me));
        // The fragment may not be attached right after the tap, so this waits until its tag
        // resolves before reading its view.
        Servers.waitFor(() -> main.get().getSupportFragmentManager().findFragmentByTag("fragmentMe") != null);
        me = main.get().getSupportFragmentManager().findFragmentByTag("fragmentMe").getView();
        // The username stays empty until the profile answer arrives, so a non-empty name is the
        // sign that the profile has loaded.
        Servers.waitFor(() -> text(me, R.id.tv_username).length() > 0);
    }

    /** Back on the main screen from the screens above it: the Me tab loads the profile again. */
    private void backToMain(Activity... above) {
        for (Activity activity : above) {
            activity.finish();
        }
        // Robolectric does not move the main activity's lifecycle when the screens above it
        // finish. Pausing and resuming it by hand is what makes the tab reload.
        main.pause().resume();
    }


    /**
     * Casts to TextView, so an id that names another view type throws ClassCastException and a
     * missing id throws NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole decor view, so it also finds views inside the activity's fragments.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
     */
    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The list's rows, all laid out. */
    private static List<View> rows(RecyclerView list) {
        // Robolectric runs no real layout pass, so the list is measured and laid out by hand at
        // 1080 by 20000 pixels. The tall height binds every row, so each adapter position has a
        // view holder; rows taller in total than 20000 pixels would leave later holders null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /**
     * Counts the rows whose tv_show control is visible. For example, two such rows give 2, which
     * matches the comment badge in the approval test.
     */
    private static int waiting(RecyclerView list) {
        int n = 0;
        for (View row : rows(list)) {
            n += shown(row, R.id.tv_show) ? 1 : 0;
        }
        return n;
    }

    /**
     * Writes a 64 by 48 all-black RGB JPEG into the app's cache directory, so the app gets a
     * readable picture; a file of the same name is overwritten.
     */
    private static File jpeg(String name) throws Exception {
        File file = new File(MyApplication.getInstance().getCacheDir(), name);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /**
     * Grants these runtime permissions on the shadow application, so the app's permission checks
     * pass before it opens a picker or the camera.
     */
    private static void grantStorageAndCamera() {
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The file picked from the album as the new avatar. */
    private static void pickAvatar(MeInfoActivity info, File file) {
        grantStorageAndCamera();
        Walk.tap(info.findViewById(R.id.civ_head));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // Answers that request as if the user chose the file, with a file URI as the result data.
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void theMeTabShowsTheProfileAndTheUnreadBadgeAndOpensEachRow() throws Exception {
        meTab("54000101");
        assertEquals("理财老王", text(me, R.id.tv_username));
        assertEquals("十年理财经验，专讲基金与资产配置", text(me, R.id.tv_usersign));
        assertEquals("7", text(me, R.id.tv_friendnum));
        assertEquals("3", text(me, R.id.tv_kechengnum));
        assertEquals("4", text(me, R.id.tv_fansnum));
        // Loading the profile also stores these flags through SpUtils, where other screens read
        // them.
        assertEquals("1", SpUtils.getValue("isopen"));
        assertEquals("true", SpUtils.getValue("isauth"));
        assertEquals("true", SpUtils.getValue("issub"));
        // two comments waiting for approval and four likes not yet seen
        assertEquals("6", text(me, R.id.tv_point));
        // The same badge is read through the main activity's window and must also be visible
        // there.
        assertEquals("6", text(main.get(), R.id.tv_point));
        assertTrue(shown(main.get().getWindow().getDecorView(), R.id.tv_point));

        // rows and screens are parallel arrays: tapping rows[i] must start screens[i]. Three
        // different rows all lead to AuthorInfoActivity.
        int[] rows = {R.id.tv_setting, R.id.tv_subscription, R.id.tv_message, R.id.tv_wallet, R.id.lin_feedback,
                R.id.ll_friend, R.id.ll_class, R.id.iv_usericon, R.id.ll_reallyLike};
        Class<?>[] screens = {SettingActivity.class, MySubActivity.class, MessageListActivity.class, MyWalletActivity.class,
                HelpFeedbackActivity.class, AuthorInfoActivity.class, AuthorInfoActivity.class, AuthorInfoActivity.class,
                ReallyLikeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Walk.tap(me.findViewById(rows[i]));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity its own tap started.
            Intent next = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // For this user, whose isopen flag is "1", the open-column row shows a toast instead of a
        // screen, as the null check after it proves.
        Walk.tap(me.findViewById(R.id.tv_open_column));
        assertEquals("您已开过专栏", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
    }

    @Test
    public void theAvatarWaitsForTheProfileAndANewViewOfTheTabRegistersAgain() throws Exception {
        Walk.logIn(server, "54000101");
        // Every profile request is refused, so the tab never gets a profile.
        server.on("userhome/userInfo.php", call -> {
            throw new BeeServer.Refused("请先登录");
        });
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Walk.tap(main.get().findViewById(R.id.btn_me));
        Fragment tab = main.get().getSupportFragmentManager().findFragmentByTag("fragmentMe");
        // Without a loaded profile, tapping the avatar starts no screen.
        Walk.tap(tab.getView().findViewById(R.id.iv_usericon));
        assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());

        // Detaching and attaching again tears down and rebuilds the fragment's view. The check
        // afterwards requires the fragment to be registered with the default EventBus once more.
        main.get().getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.get().getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertTrue(EventBus.getDefault().isRegistered(tab));
    }

    @Test
    public void approvingOneCommentThenAllAndReadingTheLikesClearsTheBadge() throws Exception {
        meTab("54000101");
        Walk.tap(me.findViewById(R.id.tv_message));
        MessageListActivity messages = Walk.next(MessageListActivity.class);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        Servers.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Two rows await approval, and the comment badge shows the same count.
        assertEquals(2, waiting(list));
        assertEquals("2", text(messages, R.id.tv_comment_point));

        // Taps only the first waiting row; the break leaves the second one for the approve-all
        // step.
        for (View row : rows(list)) {
            if (shown(row, R.id.tv_show)) {
                Walk.tap(row.findViewById(R.id.tv_show));
                break;
            }
        }
        // The badge and the row count must both drop to one before the test goes on.
        Servers.waitFor(() -> text(messages, R.id.tv_comment_point).equals("1") && waiting(list) == 1);

        Walk.tap(messages.findViewById(R.id.tv_check_all));
        Servers.waitFor(() -> waiting(list) == 0);
        assertFalse(shown(messages.getWindow().getDecorView(), R.id.tv_comment_point));
        // On the server, every reply whose target was written by this user must now be shown;
        // replies to other authors are not checked.
        for (State.Reply reply : server.state.replies) {
            assertTrue(reply.id, reply.shown || !"54000101".equals(server.state.authorOf(reply.target).id));
        }

        Walk.tap(messages.findViewById(R.id.tv_like));
        // The like tab swaps in MyMessageSecondAdapter. Waiting for that adapter with rows means
        // the likes have loaded, which is when their badge clears.
        Servers.waitFor(() -> list.getAdapter() instanceof MyMessageSecondAdapter && list.getAdapter().getItemCount() > 0);
        assertFalse(shown(messages.getWindow().getDecorView(), R.id.tv_like_point));
        // The reloaded profile reports nothing unread, so tv_point hides on both the tab and the
        // main window.
        backToMain(messages);
        Servers.waitFor(() -> !shown(me, R.id.tv_point));
        assertFalse(shown(main.get().getWindow().getDecorView(), R.id.tv_point));
    }

    @Test
    public void savingTheProfileWithANewAvatarShowsOnTheMeTabAndTheAuthorPage() throws Exception {
        meTab("54000200");
        Walk.tap(me.findViewById(R.id.tv_setting));
        SettingActivity setting = Walk.next(SettingActivity.class);
        Walk.tap(setting.findViewById(R.id.tv_meInfo));
        MeInfoActivity info = Walk.next(MeInfoActivity.class);
        EditText name = info.findViewById(R.id.edit_name);
        // The edit screen fills the name field from the server, so editing before it loads could
        // be overwritten.
        Servers.waitFor(() -> name.getText().toString().equals("小蜜蜂"));

        pickAvatar(info, jpeg("album.jpg"));

        name.setText("蜜蜂新名");
        Walk.tap(info.findViewById(R.id.lin_sex));
        // Picks the popup's bottom entry, which shows as "女" and is stored on the server as "1".
        Walk.tap(shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_bottom));
        Walk.tap(info.findViewById(R.id.lin_birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 shows and saves as 1990-05-06.
        date.updateDate(1990, 4, 6);
        Walk.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        Walk.tap(info.findViewById(R.id.lin_address));
        PopupWindow popup = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        ViewGroup picker = popup.getContentView().findViewById(R.id.apvAddress);
        // Child 1 of the address picker is a list. Clicking item 0 three times picks the first
        // entry at each of three levels; tapping the fourth child of child 0 then sets the address
        // text to the three chosen names.
        for (int level = 0; level < 3; level++) {
            ((ListView) picker.getChildAt(1)).performItemClick(null, 0, 0);
        }
        Walk.tap(((ViewGroup) picker.getChildAt(0)).getChildAt(3));
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("1990-05-06", text(info, R.id.tv_borthday));
        assertEquals("北京市 北京市 东城区", text(info, R.id.tv_address));

        Walk.tap(info.findViewById(R.id.btn_save));
        State.User user = server.state.user("54000200");
        // The server's user object is polled until the name changes; the other fields are checked
        // only after that.
        Servers.waitFor(() -> user.name.equals("蜜蜂新名"));
        assertEquals("1", user.sex);
        assertEquals("1990-05-06", user.birthday);
        assertEquals("北京市 北京市 东城区", user.area);
        // The avatar now stored for the user must be one of the keys the server recorded as
        // uploads.
        assertTrue(server.state.uploads.containsKey(user.avatar));

        backToMain(info, setting);
        Servers.waitFor(() -> text(me, R.id.tv_username).equals("蜜蜂新名"));
        Walk.tap(me.findViewById(R.id.iv_usericon));
        AuthorInfoActivity author = Walk.next(AuthorInfoActivity.class);
        Servers.waitFor(() -> text(author, R.id.tv_name).equals("蜜蜂新名"));
        // The avatar URL handed to the author page must end with "/" and that same upload key.
        assertTrue(((UserBean) author.getIntent().getSerializableExtra("userBean")).getAvatar().endsWith("/" + user.avatar));
    }

    @Test
    public void anAvatarThatIsNoPictureOrIsRefusedSavesNothingAndSaysWhy() throws Exception {
        Walk.logIn(server, "54000200");
        // Builds the edit screen directly, without going through the Me tab.
        MeInfoActivity info = Robolectric.buildActivity(MeInfoActivity.class).setup().get();
        String avatar = server.state.user("54000200").avatar;
        File text = new File(MyApplication.getInstance().getCacheDir(), "note.jpg");
        Files.write(text.toPath(), "no picture".getBytes());
        // Makes the shadow BitmapFactory reject bytes that are not an image, so decoding this text
        // file fails and the app shows its read-failure toast.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        pickAvatar(info, text);
        Walk.tap(info.findViewById(R.id.btn_save));
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());

        // The upload endpoint now refuses with code 1. The app shows the server's message, and the
        // stored avatar stays unchanged.
        server.on("userhome/uploadPic.php", call -> {
            throw new BeeServer.Refused(1, "图片太大");
        });
        pickAvatar(info, jpeg("album.jpg"));
        Walk.tap(info.findViewById(R.id.btn_save));
        Servers.waitFor(() -> "图片太大".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(avatar, server.state.user("54000200").avatar);
    }

    @Test
    public void feedbackIsRefusedEmptyAndSentWithAndWithoutPictures() throws Exception {
        meTab("54000200");
        Walk.tap(me.findViewById(R.id.lin_feedback));
        HelpFeedbackActivity feedback = Walk.next(HelpFeedbackActivity.class);
        Walk.tap(feedback.findViewById(R.id.btn_finish));
        // Sending with empty content is stopped on the device with a toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.edit_content)).setText("希望增加夜间模式");
        Walk.tap(feedback.findViewById(R.id.btn_finish));
        Servers.waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        State.Feedback sent = server.state.feedback.get(server.state.feedback.size() - 1);
        assertEquals("希望增加夜间模式", sent.content);
        // Feedback without pictures is sent with an empty urls value.
        assertEquals("", sent.urls);

        Walk.tap(me.findViewById(R.id.lin_feedback));
        HelpFeedbackActivity withPictures = Walk.next(HelpFeedbackActivity.class);
        grantStorageAndCamera();
        Walk.tap(withPictures.findViewById(R.id.img0));
        ShadowActivity.IntentForResult picker = shadowOf(withPictures).getNextStartedActivityForResult();
        assertEquals(PhotoSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(jpeg("a.jpg").getPath(), jpeg("b.jpg").getPath()));
        // The picked paths come back under the "last_modified_list" extra, the way
        // PhotoSelectorActivity returns them.
        shadowOf(withPictures).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("last_modified_list", picked));
        RecyclerView photos = withPictures.findViewById(R.id.rv_list);
        // With two pictures the img2 slot is visible; after one is deleted, img1 is.
        assertTrue(shown(withPictures.getWindow().getDecorView(), R.id.img2));
        Walk.tap(rows(photos).get(0).findViewById(R.id.tv_delete));
        assertEquals(1, photos.getAdapter().getItemCount());
        assertTrue(shown(withPictures.getWindow().getDecorView(), R.id.img1));

        ((EditText) withPictures.findViewById(R.id.edit_content)).setText("截图在此");
        Walk.tap(withPictures.findViewById(R.id.btn_finish));
        Servers.waitFor(withPictures::isFinishing);
        sent = server.state.feedback.get(server.state.feedback.size() - 1);
        assertEquals("截图在此", sent.content);
        // One picture yields urls without a comma. The last path segment of that URL must be a
        // recorded upload key.
        assertFalse(sent.urls, sent.urls.contains(","));
        assertTrue(server.state.uploads.containsKey(sent.urls.substring(sent.urls.lastIndexOf('/') + 1)));
    }

    /** The feedback screen with a text and one picked picture. */
    private static HelpFeedbackActivity feedbackWithAPicture() throws Exception {
        HelpFeedbackActivity feedback = Robolectric.buildActivity(HelpFeedbackActivity.class).setup().get();
        grantStorageAndCamera();
        Walk.tap(feedback.findViewById(R.id.img0));
        ShadowActivity.IntentForResult picker = shadowOf(feedback).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(jpeg("a.jpg").getPath()));
        shadowOf(feedback).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("last_modified_list", picked));
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("截图在此");
        return feedback;
    }

    @Test
    public void aFailedOrRefusedSubmitOrUploadIsSaidAndTheNextSubmitSendsThePictureOnce() throws Exception {
        Walk.logIn(server, "54000200");
        HelpFeedbackActivity feedback = feedbackWithAPicture();
        // A one-element array, so the handler lambda sees the value the test changes later.
        // "dropped" throws a plain exception, "refused" answers 401 with a message, and anything
        // else records the url parameter and answers ok.
        String[] answer = {"dropped"};
        List<String> sent = new ArrayList<>();
        server.on("userhome/feedback.php", call -> {
            if (answer[0].equals("dropped")) {
                throw new IllegalStateException("connection dropped");
            } else if (answer[0].equals("refused")) {
                throw new BeeServer.Refused(401, "请重新登录");
            }
            sent.add(call.param("url"));
            return "ok";
        });
        Walk.tap(feedback.findViewById(R.id.btn_finish));
        // A dropped connection gives the generic submit-failure toast.
        Servers.waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        answer[0] = "refused";
        Walk.tap(feedback.findViewById(R.id.btn_finish));
        // A refusal shows the server's own message, and the screen stays open for another try.
        Servers.waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        answer[0] = "ok";
        Walk.tap(feedback.findViewById(R.id.btn_finish));
        Servers.waitFor(feedback::isFinishing);
        // Only the successful call reaches sent.add, so one entry means one accepted submission
        // after three taps. Its url, without a comma, holds a single picture.
        assertEquals(1, sent.size());
        assertFalse(sent.get(0), sent.get(0).contains(","));

        // With the server stopped, a fresh feedback screen fails at the picture upload and says so
        // in its own toast.
        server.stop();
        HelpFeedbackActivity offline = feedbackWithAPicture();
        Walk.tap(offline.findViewById(R.id.btn_finish));
        Servers.waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutEndsTheTokenAndShowsTheLoginScreen() throws Exception {
        meTab("54000200");
        // The token is saved first, so the logout can be checked against the server afterwards.
        String token = SpUtils.getValue("SP_token");
        Walk.tap(me.findViewById(R.id.tv_setting));
        SettingActivity setting = Walk.next(SettingActivity.class);
        Walk.tap(setting.findViewById(R.id.tv_logout));
        Walk.next(WxLoginActivity.class);
        assertTrue(setting.isFinishing());
        assertEquals("", SpUtils.getValue("SP_token"));
        assertEquals("", SpUtils.getValue("userid"));

        Map<String, String> old = new HashMap<>();
        old.put("token", token);
        final int[] retcode = {-1};
        // Asks for the profile directly with the old token. retcode holds -1 until onResponse sets
        // it; onError leaves -1, so the wait then does not end.
        HttpUtil.getInstance().setParameters(old).profile(new ResultCallback<BaseResult<UserBean>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseResult<UserBean> response) {
                retcode[0] = response.getRetcode();
            }
        });
        Servers.waitFor(() -> retcode[0] != -1);
        // The server answers 401, so the logout ended the old token on the server too.
        assertEquals(401, retcode[0]);
    }

    /**
     * Opens About through the Me tab and Settings; it leaves main and me set.
     */
    private AboutActivity about() throws Exception {
        meTab("54000200");
        Walk.tap(me.findViewById(R.id.tv_setting));
        Walk.tap(Walk.next(SettingActivity.class).findViewById(R.id.tv_about));
        return Walk.next(AboutActivity.class);
    }

    @Test
    public void aboutOpensTheOfficialAccountAndANewerVersionIsDownloadedForTheInstaller() throws Exception {
        AboutActivity about = about();
        Walk.tap(about.findViewById(R.id.tv_us));
        AuthorInfoActivity official = Walk.next(AuthorInfoActivity.class);
        Servers.waitFor(() -> text(official, R.id.tv_name).equals("小蜜蜂官方"));

        grantStorageAndCamera();
        Walk.tap(about.findViewById(R.id.tv_checknewversion));
        // The server offers a newer version, so the check opens a dialog whose title names V1.1.0.
        Servers.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_title).contains("V1.1.0"));
        Walk.tap(dialog.findViewById(R.id.tv_update));

        Intent download = shadowOf(MyApplication.getInstance()).getNextStartedService();
        assertEquals(DownLoadIntentService.class.getName(), download.getComponent().getClassName());
        // Runs the started download service at once on the test thread. It then starts the
        // installer.
        Robolectric.buildIntentService(DownLoadIntentService.class, download).create().handleIntent();
        Intent install = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must use the app's file provider authority.
        assertEquals("com.calrelio.small_bee.fileprovider", install.getData().getAuthority());
        // The downloaded file in the external Downloads directory must match the served resource
        // byte for byte.
        File apk = new File(MyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "small_bee_1.1.0.apk");
        try (InputStream served = BeeServer.class.getResourceAsStream("/standin/files/small_bee-1.1.0.apk")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void noNewerVersionOrAFailedCheckIsTheLatest() throws Exception {
        AboutActivity about = about();
        // The server now reports version "1.0", which leads to the up-to-date toast and no dialog.
        server.state.version.no = "1.0";
        Walk.tap(about.findViewById(R.id.tv_checknewversion));
        Servers.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());

        // Clearing toasts first keeps the second wait from matching the toast left by the first
        // check.
        ShadowToast.reset();
        server.stop();
        Walk.tap(about.findViewById(R.id.tv_checknewversion));
        // With the server stopped, a failed check gives the same up-to-date toast.
        Servers.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theStartSchedulesTheDaemonJobAndSetsThePushAlias() throws Exception {
        // Starting the app alone must leave job id 1 pending, pointing at VMDaemonJobService and
        // periodic.
        JobInfo job = MyApplication.getInstance().getSystemService(JobScheduler.class).getPendingJob(1);
        assertEquals(VMDaemonJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());

        // A stored user id and a token issued by the server let SplashActivity take the signed-in
        // path. It writes the user id as the alias in the "jpush" preferences and then opens
        // MainActivity.
        SpUtils.put("userid", "54000200");
        SpUtils.putString("SP_token", server.state.login("54000200"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("54000200", MyApplication.getInstance().getSharedPreferences("jpush", 0).getString("alias", null));
        Walk.next(MainActivity.class);
    }
}
