/*
 * Robolectric tests that drive the author page, the lesson page and the lesson player against a
 * BeeServer that is started fresh for each test, with user 54000200 logged in. The helpers reach
 * pages the way a user would: `authorOf` opens a post and taps its avatar, and `ownPage` builds
 * the page with the extras the Me tab sends. Because server data arrives asynchronously, every
 * read first goes through `Servers.waitFor`. List rows only exist after `row` forces a measure and
 * layout. Started intents are read through `nextStarted`, which removes each intent from the
 * application's queue, so each started screen can be checked only once.
 */
package com.calrelio.small_bee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrelio.small_bee.activitys.home.AuthorInfoActivity;
import com.calrelio.small_bee.activitys.home.LessonContentActivity;
import com.calrelio.small_bee.activitys.home.LessonPlayActivity;
import com.calrelio.small_bee.activitys.home.ReallyLikeActivity;
import com.calrelio.small_bee.activitys.home.SubAndHotInfoActivity;
import com.calrelio.small_bee.activitys.mine.message.MessageListActivity;
import com.calrelio.small_bee.activitys.mine.setting.SettingActivity;
import com.calrelio.small_bee.activitys.release.ReleaseActivity;
import com.calrelio.small_bee.adapter.AuthorInfoFirstAdapter;
import com.calrelio.small_bee.adapter.HotAdapterSecond;
import com.calrelio.small_bee.adapter.SubscriptionAdapter;
import com.calrelio.small_bee.base.MyApplication;
import com.calrelio.small_bee.bean.UserBean;
import com.calrelio.small_bee.view.VideoView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.jzvd.Jzvd;
import standin.BeeServer;
import standin.WeChatApp;

@RunWith(RobolectricTestRunner.class)
public class AuthorTest {
    /**
     * Created in `setUp` and stopped in `tearDown`, so each test begins with fresh server state;
     * tests can change replies through `server.on` and can read `server.state`.
     */
    private BeeServer server;

    @Before
    public void setUp() throws Exception {
        server = Servers.start();
        // Every test starts logged in as this user. Tests that need another viewer log in again
        // over it.
        Walk.logIn(server, "54000200");
    }

    @After
    public void tearDown() throws Exception {
        Servers.stop(server);
    }

    /** The author page as a post's avatar opens it. */
    private AuthorInfoActivity authorOf(String postId) throws Exception {
        // Opens the post first so that the author page is reached through the avatar click.
        // Waiting for the post's name also gives the value the author page must show before it
        // counts as loaded.
        SubAndHotInfoActivity post = Robolectric.buildActivity(SubAndHotInfoActivity.class, new Intent().putExtra("id", postId)).setup().get();
        TextView name = post.findViewById(R.id.tv_name);
        Servers.waitFor(() -> name.getText().length() > 0);
        post.findViewById(R.id.civ).performClick();
        // `Walk.next` returns the activity the avatar click started. The following wait compares
        // names because the page fills its header only after its own request returns.
        AuthorInfoActivity author = Walk.next(AuthorInfoActivity.class);
        Servers.waitFor(() -> text(author, R.id.tv_name).equals(name.getText().toString()));
        return author;
    }

    /** The own page as the Me tab opens it. */
    private AuthorInfoActivity ownPage(String id) throws Exception {
        UserBean me = new UserBean();
        me.setId(id);
        // The extra key is spelled "form" and its value "MeFragment" is what sets the page up as
        // the user's own page. The wait on `tv_shape` is how this helper decides that the own-page
        // header has loaded.
        Intent intent = new Intent().putExtra("userBean", me).putExtra("form", "MeFragment");
        AuthorInfoActivity page = Robolectric.buildActivity(AuthorInfoActivity.class, intent).setup().get();
        Servers.waitFor(() -> page.findViewById(R.id.tv_shape).getVisibility() == View.VISIBLE);
        return page;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** The list the selected tab shows, once it holds at least the given number of rows. */
    private static RecyclerView.Adapter<?> tabList(Activity author, int rows) throws Exception {
        // A one-element array lets the lambda store the list it found, since a lambda may only
        // capture effectively final locals. The list is looked up again on every poll because the
        // `ll_include` area can hold a different RecyclerView after a tab switch.
        RecyclerView[] list = new RecyclerView[1];
        Servers.waitFor(() -> {
            list[0] = author.findViewById(R.id.ll_include).findViewById(R.id.recyclerView);
            // The wait uses `>= rows` rather than equality, so callers give a lower bound. For
            // example, `tabList(author, 7)` still passes if the posts tab loads more than seven
            // rows.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() >= rows;
        });
        return list[0].getAdapter();
    }

    private static void selectTab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(position).select();
        // Idling the main looper runs the tab-selected callbacks, so the page has swapped in the
        // list for the new tab before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.ll_include).findViewById(R.id.recyclerView);
        // A 1080 by 4000 exact measure and a matching layout make the RecyclerView bind the
        // visible rows. Without them `findViewHolderForAdapterPosition` returns null and this
        // line's caller would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent nextStarted() {
        // Idles first so that posted click work has run and has actually started its activity.
        // `getNextStartedActivity` then pops that intent, and it returns null when nothing was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(MyApplication.getInstance()).getNextStartedActivity();
    }

    @Test
    public void aFollowedAuthorsPageShowsTheHeaderPostsAndLessons() throws Exception {
        AuthorInfoActivity author = authorOf("55000011");
        assertEquals("4", text(author, R.id.tv_fans));
        assertEquals("7", text(author, R.id.tv_friends));
        assertEquals("3", text(author, R.id.tv_class));
        // For an author the viewer already follows, the followed marker shows and the paid follow
        // button is hidden. The unfollowed test checks the reverse.
        assertEquals(View.VISIBLE, visibility(author, R.id.tv_yisub));
        assertEquals(View.GONE, visibility(author, R.id.tv_subSecond));

        RecyclerView.Adapter<?> posts = tabList(author, 7);
        assertTrue(posts instanceof SubscriptionAdapter);
        row(author, 0).findViewById(R.id.img_share).performClick();
        shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_wechat).performClick();
        // The share click starts a chooser, so the real send intent is wrapped inside the started
        // intent under EXTRA_INTENT.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://share.example/leek/page/vhome?id=54000101&name=理财老王"));

        // Tab 0 is the lessons tab. The posts list checked above is what the page shows before any
        // tab is picked.
        selectTab(author, 0);
        RecyclerView.Adapter<?> lessons = tabList(author, 3);
        assertTrue(lessons instanceof AuthorInfoFirstAdapter);
        View second = row(author, 1);
        assertEquals("资产配置的三个原则", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("16:00", ((TextView) second.findViewById(R.id.tv_time)).getText().toString());
        // Clicking the second lesson opens its content page. The id and title extras are what
        // `lesson(...)` later uses to open the same page directly.
        second.performClick();
        Intent lesson = nextStarted();
        assertEquals(LessonContentActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("56000002", lesson.getStringExtra("id"));
        assertEquals("资产配置的三个原则", lesson.getStringExtra("title"));

        EditText comment = author.findViewById(R.id.edit_content);
        comment.setText("好课");
        comment.append("！");
        // "好课" plus the appended "！" makes 3 characters, so the counter reads 3 out of the 256
        // allowed. This shows the counter follows appends as well as `setText`.
        assertEquals("(3/256)", text(author, R.id.tv_content_num));
    }

    @Test
    public void aHiddenLessonDoesNotOpen() throws Exception {
        AuthorInfoActivity author = authorOf("55000011");
        selectTab(author, 0);
        tabList(author, 3);
        View hidden = row(author, 0);
        // Row 0 is the lesson marked as coming soon. Clicking it must start no activity, and its
        // content view must be disabled.
        assertEquals("2027年投资展望（即将上线）", ((TextView) hidden.findViewById(R.id.tv_title)).getText().toString());
        hidden.performClick();
        assertNull(nextStarted());
        assertFalse(hidden.findViewById(R.id.iv_content).isEnabled());
    }

    @Test
    public void anUnfollowedAuthorOffersTheFollowAndAMutualFollowShows() throws Exception {
        AuthorInfoActivity other = authorOf("55000031");
        assertEquals(View.VISIBLE, visibility(other, R.id.tv_subSecond));
        // For an author the viewer does not follow, the button shows the price and the term,
        // "59.00元  关注一年", with two spaces between them.
        assertEquals("59.00元  关注一年", text(other, R.id.tv_subSecond));
        assertEquals(View.GONE, visibility(other, R.id.tv_yisub));
        assertTrue(tabList(other, 3) instanceof HotAdapterSecond);
        // Row 0 of this author's list hides its own follow button, since the page's header already
        // offers the follow.
        assertEquals(View.GONE, row(other, 0).findViewById(R.id.tv_subscription).getVisibility());

        // Logs in again as a different viewer to reach an author whose follow goes both ways. The
        // mutual marker then replaces the one-way followed marker.
        Walk.logIn(server, "54000101");
        AuthorInfoActivity mutual = authorOf("55000021");
        assertEquals(View.VISIBLE, visibility(mutual, R.id.tv_munualsub));
        assertEquals(View.GONE, visibility(mutual, R.id.tv_yisub));
    }

    @Test
    public void aRecycledInviteRowOpensItsPostAndRowsWithoutAUserShow() throws Exception {
        AuthorInfoActivity official = authorOf("55000001");
        tabList(official, 2);
        View invite = row(official, 0);
        RecyclerView list = (RecyclerView) invite.getParent();
        // Binds row 0's view holder again with the data of position 1, as RecyclerView does when
        // it recycles a view. The click must then open post 55000002, so the click handler has to
        // use the data from the latest bind and not the data it was first built with.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(invite), 1);
        invite.findViewById(R.id.tv_content).performClick();
        assertEquals("55000002", nextStarted().getStringExtra("id"));

        // Replaces the server's reply for `vhome/friend.php`. Neither message carries a user
        // entry: one is a type 0 post with a picture and the other a type 1 item with only a
        // title. The page must still show both rows.
        server.on("vhome/friend.php", call -> Map.of("messages", List.of(
                Map.of("id", "1", "type", 0, "text", "没有作者", "pics", List.of(Map.of("orign_pic", server.fileUrl("pic_book.png")))),
                Map.of("id", "2", "type", 1, "title", "没有作者的专栏"))));
        AuthorInfoActivity other = authorOf("55000031");
        tabList(other, 2);
        assertEquals("没有作者的专栏", ((TextView) row(other, 1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theOwnPageOpensSettingsAndTheUnreadMessages() throws Exception {
        Walk.logIn(server, "54000101");
        AuthorInfoActivity page = ownPage("54000101");
        assertEquals(View.GONE, visibility(page, R.id.tv_subSecond));
        // The header badge shows the unread count, 6, for this user. Tapping the badge later must
        // open the message list.
        assertEquals("6", text(page, R.id.tv_myMessage));
        assertEquals(View.VISIBLE, visibility(page, R.id.tv_myMessage));

        page.findViewById(R.id.iv_right).performClick();
        Intent settings = nextStarted();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("199.00", settings.getStringExtra("subFee"));
        assertEquals("179.10", settings.getStringExtra("renewFee"));
        assertEquals("1", settings.getStringExtra("type"));
        // The settings screen gets its fees, type and open time as string extras. The open time
        // must equal what the server holds for this user, so the page passes the server's value
        // through unchanged.
        assertEquals(server.state.user("54000101").open_time, settings.getStringExtra("opentime"));

        page.findViewById(R.id.tv_myMessage).performClick();
        assertEquals(MessageListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anEmptyOwnPageLeadsToPublishingAndToTheOfficialAccount() throws Exception {
        AuthorInfoActivity page = ownPage("54000200");
        // User 54000200 has no posts, so the default tab shows its empty view. That view's
        // `tv_gonext` leads to the publishing screen.
        Servers.waitFor(() -> page.findViewById(R.id.ll_include).findViewById(R.id.re_empty).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.ll_include).findViewById(R.id.tv_gonext).performClick();
        assertEquals(ReleaseActivity.class.getName(), nextStarted().getComponent().getClassName());

        selectTab(page, 0);
        // The lessons tab is empty as well, but its `tv_gonext` opens another author page. That
        // page is recognised by the name it loads, "小蜜蜂官方".
        Servers.waitFor(() -> page.findViewById(R.id.ll_include).findViewById(R.id.re_empty).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.ll_include).findViewById(R.id.tv_gonext).performClick();
        AuthorInfoActivity official = Walk.next(AuthorInfoActivity.class);
        Servers.waitFor(() -> "小蜜蜂官方".equals(text(official, R.id.tv_name)));
    }

    @Test
    public void aClosedAuthorPageNoLongerTakesPayResults() throws Exception {
        UserBean author = new UserBean();
        author.setId("54000101");
        // Keeps the ActivityController rather than the activity, so the test can drive the page
        // through pause, stop and destroy.
        ActivityController<AuthorInfoActivity> page = Robolectric.buildActivity(AuthorInfoActivity.class, new Intent().putExtra("userBean", author)).setup();
        tabList(page.get(), 1);
        Intent paid = new Intent("WECHAT_BALANCE_AUTHORINFO_SUCCESS");
        // While the page is alive it has a broadcast receiver registered for the WeChat balance
        // success action. After destroy no receiver may match, so a pay result that arrives late
        // cannot reach a closed page.
        assertTrue(shadowOf(MyApplication.getInstance()).hasReceiverForIntent(paid));
        page.pause().stop().destroy();
        assertFalse(shadowOf(MyApplication.getInstance()).hasReceiverForIntent(paid));
    }

    /**
     * Opens the share card through the header's right icon and clicks the chosen entry. It returns
     * the card's own content view, captured before the click, not any popup that the choice opens.
     */
    private static View shareCard(Activity author, int choice) {
        author.findViewById(R.id.iv_right).performClick();
        PopupWindow card = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        View view = card.getContentView().findViewById(choice);
        view.performClick();
        return card.getContentView();
    }

    @Test
    public void theShareCardSharesToWeChatAndShowsADecodableQrCode() throws Exception {
        AuthorInfoActivity author = authorOf("55000011");
        String link = "https://share.example/page/vhome?flag=share&id=54000101&super_userid=54000200";
        View card = shareCard(author, R.id.tv_share_wechat);
        assertEquals("理财老王", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        // The card shows the author's name and, in `tv_zhenaifen`, the same value 4 that the
        // header showed under `tv_fans`.
        assertEquals("4", ((TextView) card.findViewById(R.id.tv_zhenaifen)).getText().toString());
        // The first share happens before WeChat is installed, so it only shows the not-installed
        // toast and starts nothing.
        assertEquals("您的手机未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // `WeChatApp.install` is called with the author activity, and the same share is then
        // repeated. This time it starts the chooser, whose subject is the author's name and whose
        // text ends with the page link.
        WeChatApp.install(author);
        shareCard(author, R.id.tv_share_wechat);
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("理财老王", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

        shareCard(author, R.id.tv_share_code);
        View qr = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_scan)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Copies the bitmap's ARGB pixels row by row into one array of width times height entries.
        // `RGBLuminanceSource`, `HybridBinarizer` and `QRCodeReader` from ZXing then decode it, so
        // the test checks the QR image really encodes the share link.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void theFansListOpensAFansPage() throws Exception {
        AuthorInfoActivity author = authorOf("55000011");
        author.findViewById(R.id.ll_reallyLike).performClick();
        ReallyLikeActivity fans = Walk.next(ReallyLikeActivity.class);
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        // The fans list holds 4 rows, which matches the header count of 4 for this author.
        Servers.waitFor(() -> list.getAdapter().getItemCount() == 4);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        String name = ((TextView) first.findViewById(R.id.tv_name)).getText().toString();
        first.performClick();
        AuthorInfoActivity fan = Walk.next(AuthorInfoActivity.class);
        // The fan's page has loaded once its name equals the one read from the tapped row.
        Servers.waitFor(() -> name.equals(text(fan, R.id.tv_name)));
    }

    private static LessonContentActivity lesson(String id, String title) throws Exception {
        Intent intent = new Intent().putExtra("id", id).putExtra("title", title);
        LessonContentActivity lesson = Robolectric.buildActivity(LessonContentActivity.class, intent).setup().get();
        // `tv_titleThird` is the view that receives the lesson title, so it shows when the lesson
        // content has arrived.
        Servers.waitFor(() -> text(lesson, R.id.tv_titleThird).equals(title));
        return lesson;
    }

    private static String tab(Activity activity, int position) {
        return ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(position).getText().toString();
    }

    @Test
    public void aLessonShowsItsVideoCommentsAndLikesAndShares() throws Exception {
        LessonContentActivity lesson = lesson("56000001", "基金入门第一课：什么是基金");
        assertEquals("理财老王", text(lesson, R.id.tv_name));
        assertEquals("30:35", text(lesson, R.id.tv_time));
        VideoView video = lesson.findViewById(R.id.jz_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        // The player's current URL must be the server's file URL for this lesson's video, which
        // shows the URL is passed to the player unchanged.
        assertEquals(server.fileUrl("lesson_fund.mp4"), video.jzDataSource.getCurrentUrl());
        assertEquals("评论 1", tab(lesson, 0));
        // The likes tab label begins with a space, " 赞 2", and the exact string is compared.
        assertEquals(" 赞 2", tab(lesson, 1));

        CheckBox like = lesson.findViewById(R.id.cb_zan);
        assertTrue(like.isChecked());
        // The viewer has already liked this lesson, so the first click unlikes it and the count
        // drops from 2 to 1. The second click likes it again and brings the count back to 2.
        like.performClick();
        Servers.waitFor(() -> " 赞 1".equals(tab(lesson, 1)));
        like.performClick();
        Servers.waitFor(() -> " 赞 2".equals(tab(lesson, 1)));
        selectTab(lesson, 1);
        RecyclerView list = lesson.findViewById(R.id.recyclerView);
        // Tab 1 lists the two users who like the lesson once the like has been restored.
        Servers.waitFor(() -> list.getAdapter().getItemCount() == 2);

        lesson.findViewById(R.id.tv_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping `tv_message` opens the comment bar. Sending a comment must close it again and
        // raise the comment tab from 1 to 2.
        assertEquals(View.VISIBLE, visibility(lesson, R.id.lin_bottom));
        ((EditText) lesson.findViewById(R.id.edit_content)).setText("讲得真清楚");
        lesson.findViewById(R.id.tv_fb).performClick();
        Servers.waitFor(() -> "评论 2".equals(tab(lesson, 0)));
        assertEquals(View.GONE, visibility(lesson, R.id.lin_bottom));
        selectTab(lesson, 0);
        Servers.waitFor(() -> list.getAdapter().getItemCount() == 2);

        lesson.findViewById(R.id.iv_right).performClick();
        shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_wechat).performClick();
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("理财老王", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The lesson's share text starts with the lesson's `tv_content` text, and its subject is
        // the author's name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(text(lesson, R.id.tv_content)));
    }

    /** A comment with a picture whose upload the server refuses: nothing is posted, the bar stays. */
    private void refusedUpload(Activity screen) throws Exception {
        // Every upload of a reply picture now fails with a refusal and the message "图片格式不正确". The
        // comment that uses the picture is therefore never created.
        server.on("friend/upload_replies_img.php", call -> { throw new BeeServer.Refused("图片格式不正确"); });
        File jpeg = File.createTempFile("photo", ".jpg");
        jpeg.deleteOnExit();
        // Writes a real 40 by 30 RGB JPEG to a temporary file, so the picker has an actual image
        // file to hand over.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Walk.pick(screen, jpeg);
        ((EditText) screen.findViewById(R.id.edit_content)).setText("配图的评论");
        // The reply count is taken just before sending. After the server is stopped it must be
        // unchanged, and the comment bar must still be open.
        int before = server.state.replies.size();
        Walk.tap(screen.findViewById(R.id.tv_fb));
        Servers.stop(server);
        assertEquals(before, server.state.replies.size());
        assertEquals(View.VISIBLE, visibility(screen, R.id.lin_bottom));
    }

    @Test
    public void aRefusedPictureUploadPostsNoCommentFromTheAuthorPage() throws Exception {
        AuthorInfoActivity author = authorOf("55000011");
        // Calls the author page's `pinglun` with the post id, to open the comment bar there before
        // the shared steps run.
        author.pinglun("55000011");
        refusedUpload(author);
    }

    @Test
    public void aRefusedPictureUploadPostsNoCommentOnALesson() throws Exception {
        LessonContentActivity lesson = lesson("56000001", "基金入门第一课：什么是基金");
        // On a lesson the comment bar is opened by tapping `tv_message` instead.
        Walk.tap(lesson.findViewById(R.id.tv_message));
        refusedUpload(lesson);
    }

    @Test
    public void aLessonWithoutVideoHidesThePlayer() throws Exception {
        LessonContentActivity lesson = lesson("56000002", "资产配置的三个原则");
        assertEquals(View.GONE, visibility(lesson, R.id.jz_video));
    }

    @Test
    public void playOpensThePlayerWithTheLessonsVideo() throws Exception {
        LessonContentActivity lesson = lesson("56000011", "如何一年读完五十本书");
        lesson.findViewById(R.id.rl_play).performClick();
        // The play tap finishes the lesson page and opens the player with the lesson's title. The
        // player must be preparing the lesson's video URL, and pressing back must finish it.
        assertTrue(lesson.isFinishing());
        LessonPlayActivity play = Walk.next(LessonPlayActivity.class);
        assertEquals("如何一年读完五十本书", text(play, R.id.tv_title));
        VideoView video = play.findViewById(R.id.jz_video);
        Servers.waitFor(() -> video.jzDataSource != null);
        assertEquals(server.fileUrl("lesson_read.mp4"), video.jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.CURRENT_STATE_PREPARING, video.currentState);

        play.onBackPressed();
        assertTrue(play.isFinishing());
    }
}
