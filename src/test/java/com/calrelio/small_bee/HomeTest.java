/*
 * Drives the home screens end to end under Robolectric, against a BeeServer started before each
 * test. A user is logged in through Walk, MainActivity is built, and the subscription or hot feed
 * is returned once its fragment has a view and its list has finished its first load. Helpers
 * scroll rows into view, simulate finger pulls on the refresh layout and rebind holders the way
 * scrolling recycles them. Tests tap views, then read back both the screen and the state the
 * server recorded: replies, likes and uploads. Server replies are overridden per path with
 * server.on before the screens that request them are built. Asynchronous work is awaited by
 * polling a condition with Servers.waitFor.
 */
package com.calrelio.small_bee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrelio.small_bee.activitys.MainActivity;
import com.calrelio.small_bee.activitys.home.AuthorInfoActivity;
import com.calrelio.small_bee.activitys.home.SubAndHotInfoActivity;
import com.calrelio.small_bee.base.MyApplication;
import com.calrelio.small_bee.bean.UserBean;
import com.calrelio.small_bee.fragment.MainFragment;
import com.calrelio.small_bee.fragment.MainHotFragment;
import com.calrelio.small_bee.fragment.MainSubFragment;
import com.talretix.photoselector.activity.PhotoSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.BeeServer;
import standin.State;

/** The home screens: both feeds, a post's detail, like, comment, share, the invite link, the viewer. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * User id most tests log in as; the row counts and names asserted below are what the server
     * returns for this user.
     */
    private static final String READER = "54000200";
    private BeeServer server;

    @Before
    public void setUp() throws Exception {
        server = Servers.start();
    }

    @After
    public void tearDown() throws Exception {
        Servers.stop(server);
    }

    /** The main screen of a logged-in user, with one of its two feeds loaded. */
    private RecyclerView feed(String userId, Class<? extends Fragment> tab) throws Exception {
        Walk.logIn(server, userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainFragment exposes its TabLayout through a static field, so a non-null value means the
        // main fragment has built its tabs.
        Servers.waitFor(() -> MainFragment.tabLayout != null);
        if (tab == MainHotFragment.class) {
            // Selecting index 1 switches to the hot feed; the subscription feed needs no click
            // because it is the tab shown by default.
            MainFragment.tabLayout.getTabAt(1).select();
        }
        Fragment[] found = new Fragment[1];
        // All fragments are scanned on each poll because the feed fragment is attached
        // asynchronously, and it must have a view because findViewById is called on it next.
        Servers.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        RecyclerView list = found[0].getView().findViewById(R.id.recyclerView);
        // The subscription feed may legitimately be empty, in which case its visible re_nodate
        // view ends the wait; for the hot feed only loaded rows end it.
        Servers.waitFor(() -> list.getAdapter().getItemCount() > 0 || tab == MainSubFragment.class
                && found[0].getView().findViewById(R.id.re_nodate).getVisibility() == View.VISIBLE);
        return list;
    }

    /** The row at a position, scrolled into view. */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        // scrollToPosition only requests the scroll, and the holder exists only after the next
        // layout pass, hence the wait.
        Servers.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger pull on the feed's refresh layout: down refreshes, up (at the end) loads more. */
    private static void pull(RecyclerView list, boolean down) throws Exception {
        // Scrolling to the first row for a pull down, or the last row for a pull up, puts the list
        // at the edge where the refresh layout accepts the gesture.
        row(list, down ? 0 : list.getAdapter().getItemCount() - 1);
        // The list's parent is used as the refresh layout, because that view intercepts the drag.
        View layout = (View) list.getParent();
        float from = layout.getHeight() / 2f;
        // For a layout 1000 px high, a pull down runs from 500 to 800 and a pull up from 500 to
        // 200, with a middle move at 650 or 350.
        float to = from + (down ? 300 : -300);
        long t = SystemClock.uptimeMillis();
        // Down, two moves and up, 10 ms apart at x=10; the middle move starts a drag in progress
        // before the final position is reached.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, to, 0));
    }

    private static void count(RecyclerView list, int n) throws Exception {
        Servers.waitFor(() -> list.getAdapter().getItemCount() == n);
    }


    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void subscriptionFeedPagesRefreshesAndItsEmptyViewLeadsToTheHotTab() throws Exception {
        RecyclerView list = feed(READER, MainSubFragment.class);
        // The first page holds ten rows; loading more adds two (12), and refreshing resets the
        // list to the first ten.
        count(list, 10);
        assertEquals("理财老王", text(row(list, 0), R.id.tv_name));
        pull(list, false);
        count(list, 12);
        pull(list, true);
        count(list, 10);

        // This second user gets an empty subscription feed, so feed() returns on the visible empty
        // view rather than on loaded rows.
        RecyclerView none = feed("54000300", MainSubFragment.class);
        assertEquals(0, none.getAdapter().getItemCount());
        // re_nodate sits beside the refresh layout, so it is found two levels above the list.
        View empty = ((View) none.getParent().getParent()).findViewById(R.id.re_nodate);
        empty.findViewById(R.id.tv_find).performClick();
        // The empty view's find button switches the main tabs to the hot feed at index 1.
        assertEquals(1, MainFragment.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void hotFeedShowsTheAuthorsAndLoadsMoreAgainAfterARefresh() throws Exception {
        RecyclerView list = feed(READER, MainHotFragment.class);
        count(list, 10);
        // The horizontal list of authors shares the container with the feed's refresh layout.
        RecyclerView authors = ((View) list.getParent().getParent()).findViewById(R.id.horRecyclerView);
        assertEquals(3, authors.getAdapter().getItemCount());
        pull(list, false);
        count(list, 17);
        pull(list, true);
        count(list, 10);
        // Loading more a second time after the refresh checks that the refresh reset the paging,
        // so the same seven extra rows come again (10 to 17).
        pull(list, false);
        count(list, 17);
    }

    @Test
    public void unfollowedAuthorsShowBlurredPicturesAndTheViewerOffersToFollow() throws Exception {
        RecyclerView list = feed(READER, MainHotFragment.class);
        View followed = row(list, 1);
        View unfollowed = row(list, 3);
        assertEquals("理财老王", text(followed, R.id.tv_name));
        assertEquals("基金小李", text(unfollowed, R.id.tv_name));
        RecyclerView pics = unfollowed.findViewById(R.id.recyclerView);
        Servers.waitFor(() -> pics.getChildCount() == 2);
        // In the unfollowed author's row the first picture is open and the second is covered by
        // iv_pay; the followed author's second picture is open.
        assertEquals(View.GONE, pics.getChildAt(0).findViewById(R.id.iv_pay).getVisibility());
        assertEquals(View.VISIBLE, pics.getChildAt(1).findViewById(R.id.iv_pay).getVisibility());
        RecyclerView open = followed.findViewById(R.id.recyclerView);
        Servers.waitFor(() -> open.getChildCount() == 2);
        assertEquals(View.GONE, open.getChildAt(1).findViewById(R.id.iv_pay).getVisibility());
        RecyclerView.ViewHolder blurred = pics.getChildViewHolder(pics.getChildAt(1));
        // Rebinding the covered holder to position 0 must hide iv_pay again, so binding sets
        // visibility in both directions; binding back to 1 restores the holder before the click.
        pics.getAdapter().bindViewHolder(blurred, 0);
        assertEquals(View.GONE, blurred.itemView.findViewById(R.id.iv_pay).getVisibility());
        pics.getAdapter().bindViewHolder(blurred, 1);

        // Tapping the covered picture opens the viewer at 2/2; its tv_sub button closes it and
        // opens a price dialog.
        pics.getChildAt(1).findViewById(R.id.image).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertEquals("2/2", text(viewer.getWindow().getDecorView(), R.id.tv_index));
        viewer.findViewById(R.id.tv_sub).performClick();
        assertFalse(viewer.isShowing());
        Dialog price = ShadowDialog.getLatestDialog();
        assertEquals("￥59.00", text(price.getWindow().getDecorView(), R.id.tv_price));
        // Scrolling every row from the bottom back to the top makes holders get recycled, after
        // which row 0 must still show its own name and its subscription button.
        for (int i = list.getAdapter().getItemCount() - 1; i >= 0; i--) {
            row(list, i);
        }
        assertEquals("小蜜蜂官方", text(row(list, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_subscription).getVisibility());
    }

    @Test
    public void theInviteLinkIsColouredFromTheLinkOn() throws Exception {
        RecyclerView list = feed(READER, MainHotFragment.class);
        View invite = row(list, 0);
        assertLinkColoured(((TextView) invite.findViewById(R.id.tv_content)).getText());
        invite.findViewById(R.id.tv_content).performClick();
        SubAndHotInfoActivity detail = Walk.next(SubAndHotInfoActivity.class);
        Servers.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_content).contains("http"));
        assertLinkColoured(((TextView) detail.findViewById(R.id.tv_content)).getText());
    }

    @Test
    public void aRecycledInviteRowOpensWhatTheOrdinaryRowOpens() throws Exception {
        // Both feeds get the same four posts with identical text: ids 0 and 1 have type 0, ids 2
        // and 3 have type 1, and within each pair only the user differs.
        for (String path : new String[]{"homepage/sub.php", "homepage/hot.php"}) {
            server.on(path, call -> Map.of("users", List.of(), "messages", List.of(post(0, 0, "54000143"),
                    post(1, 0, "54000101"), post(2, 1, "54000143"), post(3, 1, "54000101"))));
        }
        RecyclerView sub = feed(READER, MainSubFragment.class);
        // For type 0 the tap passes the post id, so a holder first bound to post 0 and rebound to
        // post 1 must send "1".
        assertEquals("1", tapRebound(sub, 0, 1).getStringExtra("id"));
        // For type 1 the tap passes the author as a UserBean extra, which must be post 3's user,
        // not that of the holder's first binding.
        assertEquals("54000101", ((UserBean) tapRebound(sub, 2, 3).getSerializableExtra("userBean")).getId());
        RecyclerView hot = feed(READER, MainHotFragment.class);
        assertEquals("54000101", ((UserBean) tapRebound(hot, 2, 3).getSerializableExtra("userBean")).getId());
    }

    /**
     * The id is sent as a string and the type as a number; every post gets the same text
     * containing a link.
     */
    private static Map<String, Object> post(int id, int type, String user) {
        return Map.of("id", "" + id, "type", type, "title", "专栏", "text", "邀请有礼http://app.example/page/invite?inviteCode=BEE54000143",
                "user", Map.of("id", user, "name", user));
    }

    /** Binds a row's holder to another row, as scrolling recycles it, and taps its text: what that started. */
    private static Intent tapRebound(RecyclerView list, int from, int to) throws Exception {
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, from));
        list.getAdapter().bindViewHolder(holder, to);
        holder.itemView.findViewById(R.id.tv_content).performClick();
        // Binding back to the original position leaves the list unchanged for later calls;
        // getNextStartedActivity also removes the intent it returns, so each call reads only its
        // own tap.
        list.getAdapter().bindViewHolder(holder, from);
        return shadowOf(MyApplication.getInstance()).getNextStartedActivity();
    }

    private static void assertLinkColoured(CharSequence text) {
        Spanned spanned = (Spanned) text;
        // Only the first span of each kind is checked: the image must start at offset 4, and the
        // colour must run from the first "http" to the end, for example [10, 60) when "http"
        // starts at index 10 in a 60-character text.
        ImageSpan[] icon = spanned.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(4, spanned.getSpanStart(icon[0]));
        ForegroundColorSpan[] colour = spanned.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(text.toString().indexOf("http"), spanned.getSpanStart(colour[0]));
        assertEquals(text.length(), spanned.getSpanEnd(colour[0]));
    }

    @Test
    public void aPostsDetailListsItsCommentsAndLikesAndOpensItsAuthor() throws Exception {
        // Clearing this user's avatar gives one detail row a user without a picture, which
        // avatarGoesWithTheRow depends on.
        server.state.user("54000201").avatar = "";
        RecyclerView list = feed(READER, MainSubFragment.class);
        row(list, 0).findViewById(R.id.tv_content).performClick();
        SubAndHotInfoActivity detail = Walk.next(SubAndHotInfoActivity.class);
        TabLayout tabs = detail.findViewById(R.id.tablayout);
        RecyclerView items = detail.findViewById(R.id.recyclerView);
        // The tabs and the first page of comments arrive separately, so both are awaited together.
        Servers.waitFor(() -> tabs.getTabCount() == 2 && items.getAdapter().getItemCount() == 2);
        assertEquals("理财老王", text(detail.getWindow().getDecorView(), R.id.tv_name));
        // The tab titles carry the counts: two comments and three likes, the likes title with a
        // leading space.
        assertEquals("评论 2", tabs.getTabAt(0).getText());
        assertEquals(" 赞 3", tabs.getTabAt(1).getText());
        avatarGoesWithTheRow(items);
        // Switching to the likes tab replaces the list's contents with the three likers.
        tabs.getTabAt(1).select();
        Servers.waitFor(() -> items.getAdapter().getItemCount() == 3);
        avatarGoesWithTheRow(items);
        // Tapping the header avatar starts the author's screen with the user passed as a
        // Serializable extra.
        Walk.tap(detail.findViewById(R.id.civ));
        Intent author = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(AuthorInfoActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("54000101", ((UserBean) author.getSerializableExtra("userBean")).getId());
    }

    /** Row 0's holder, its avatar shown, bound to row 1, whose user has none, as scrolling recycles it. */
    private static void avatarGoesWithTheRow(RecyclerView items) throws Exception {
        RecyclerView.ViewHolder holder = items.getChildViewHolder(row(items, 0));
        ImageView civ = holder.itemView.findViewById(R.id.civ);
        // The avatar loads asynchronously, so row 0's picture must be present before the rebind is
        // tested.
        Servers.waitFor(() -> civ.getDrawable() != null);
        items.getAdapter().bindViewHolder(holder, 1);
        // Binding to a user without an avatar must clear the drawable, not leave row 0's picture
        // in place.
        assertNull(civ.getDrawable());
        items.getAdapter().bindViewHolder(holder, 0);
    }

    @Test
    public void likeAndUnlikeKeepTheCountRightAcrossToggles() throws Exception {
        RecyclerView list = feed(READER, MainSubFragment.class);
        CheckBox zan = row(list, 0).findViewById(R.id.cb_zan);
        // The first post starts liked by READER, with three likes.
        assertTrue(zan.isChecked());
        assertEquals("3", zan.getText().toString());
        zan.performClick();
        // The row is looked up again on each poll, since the click may cause a rebind that
        // replaces the holder.
        Servers.waitFor(() -> likeShown(list, "2", false));
        row(list, 0).findViewById(R.id.cb_zan).performClick();
        Servers.waitFor(() -> likeShown(list, "3", true));

        row(list, 0).findViewById(R.id.tv_content).performClick();
        SubAndHotInfoActivity detail = Walk.next(SubAndHotInfoActivity.class);
        CheckBox box = detail.findViewById(R.id.cb_zan);
        TabLayout tabs = detail.findViewById(R.id.tablayout);
        Servers.waitFor(() -> tabs.getTabCount() == 2);
        assertTrue(box.isChecked());
        assertEquals("3", box.getText().toString());
        box.performClick();
        Servers.waitFor(() -> "2".equals(box.getText().toString()));
        // The server's count for this post follows the unlike, not just the checkbox text.
        assertEquals(2, likes("55000011"));
        box.performClick();
        Servers.waitFor(() -> "3".equals(box.getText().toString()));
        // After liking again, the likes tab title must also show the restored count.
        assertEquals(" 赞 3", tabs.getTabAt(1).getText());
        assertTrue(box.isChecked());
        assertEquals(3, likes("55000011"));
    }

    /** Whether the first row shows the like count and state. */
    private static boolean likeShown(RecyclerView list, String count, boolean checked) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        CheckBox zan = holder == null ? null : holder.itemView.findViewById(R.id.cb_zan);
        return zan != null && count.equals(zan.getText().toString()) && zan.isChecked() == checked;
    }

    private int likes(String target) {
        // Counts the likes recorded by the server whose target matches, with a linear scan of the
        // whole list.
        int n = 0;
        for (State.Like like : server.state.likes) {
            n += like.target.equals(target) ? 1 : 0;
        }
        return n;
    }

    /** The detail opened from the first subscription row's comment icon, with its bar open. */
    private SubAndHotInfoActivity commentBar() throws Exception {
        RecyclerView list = feed(READER, MainSubFragment.class);
        // Tapping the comment icon rather than the text opens the detail with its comment bar
        // already visible.
        row(list, 0).findViewById(R.id.tv_message).performClick();
        SubAndHotInfoActivity detail = Walk.next(SubAndHotInfoActivity.class);
        TabLayout tabs = detail.findViewById(R.id.tablayout);
        Servers.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lin_bottom).getVisibility());
        return detail;
    }

    /** Picks a picture with the photo picker, as the user does from the comment bar. */
    private void pickPicture(SubAndHotInfoActivity detail) throws Exception {
        File jpeg = File.createTempFile("photo", ".jpg");
        jpeg.deleteOnExit();
        // A real 40x30 JPEG is written so the app can decode the picked file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        MatrixCursor photos = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        photos.addRow(new Object[]{jpeg.getAbsolutePath()});
        // Every MediaStore query, whatever its arguments, gets this one-row cursor, so the picker
        // lists exactly one photo.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return photos; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // Storage permissions are granted beforehand so the picker opens without a permission
        // prompt.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Walk.tap(detail.findViewById(R.id.img_release_pic));
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        // The picker is built from the same intent the detail started for a result, so it sees the
        // same extras.
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, request.intent).setup().get();
        GridView grid = picker.findViewById(R.id.gv_photos);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        picker.findViewById(R.id.tv_photo_done).performClick();
        // The picker's result is fed back to the detail as if it had returned from
        // startActivityForResult.
        shadowOf(detail).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void aCommentWithAPictureIsUploadedPublishedAndListed() throws Exception {
        SubAndHotInfoActivity detail = commentBar();
        int before = server.state.replies.size();
        Walk.tap(detail.findViewById(R.id.tv_fb));
        // An empty comment is refused with a toast before anything is uploaded.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        ((TextView) detail.findViewById(R.id.edit_content)).setText("止盈的钱放哪里？");
        pickPicture(detail);
        Walk.tap(detail.findViewById(R.id.tv_fb));
        TabLayout tabs = detail.findViewById(R.id.tablayout);
        // Waiting for the comment tab title to go from 2 to 3 means the publish round trip is
        // finished.
        Servers.waitFor(() -> "评论 3".equals(tabs.getTabAt(0).getText()));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.lin_bottom).getVisibility());
        // New replies are appended, so the one posted here is at the index recorded before the
        // tap.
        State.Reply reply = server.state.replies.get(before);
        assertEquals("止盈的钱放哪里？", reply.text);
        byte[] kept = server.state.uploads.get(reply.pic);
        // Uploads are stored under the reply's pic path; 0xFF 0xD8 is the JPEG start-of-image
        // marker, which shows the picture arrived intact.
        assertEquals((byte) 0xff, kept[0]);
        assertEquals((byte) 0xd8, kept[1]);

        RecyclerView items = detail.findViewById(R.id.recyclerView);
        Servers.waitFor(() -> items.getAdapter().getItemCount() == 3);
        View first = row(items, 0);
        assertEquals("止盈的钱放哪里？", text(first, R.id.tv_content));
        ImageView photo = first.findViewById(R.id.iv_photo);
        Servers.waitFor(() -> photo.getDrawable() != null);

        // tv_message reopens the bar for a second comment with no picture.
        Walk.tap(detail.findViewById(R.id.tv_message));
        ((TextView) detail.findViewById(R.id.edit_content)).setText("没有配图");
        Walk.tap(detail.findViewById(R.id.tv_fb));
        Servers.waitFor(() -> items.getAdapter().getItemCount() == 4);
        View plain = row(items, 0);
        assertEquals("没有配图", text(plain, R.id.tv_content));
        // The new top row must show no photo, even if its holder previously showed the first
        // comment's picture.
        assertNull(((ImageView) plain.findViewById(R.id.iv_photo)).getDrawable());
    }

    @Test
    public void aFailedUploadReachesOnErrorAndPostsNothing() throws Exception {
        SubAndHotInfoActivity detail = commentBar();
        int before = server.state.replies.size();
        ((TextView) detail.findViewById(R.id.edit_content)).setText("还没发出去");
        pickPicture(detail);
        // The server is stopped after the pick and before publishing, so the upload fails.
        server.stop();
        ShadowLog.clear();
        Walk.tap(detail.findViewById(R.id.tv_fb));
        // The failure is observed only through this log tag, so the log is cleared first to avoid
        // matching an older entry.
        Servers.waitFor(() -> !ShadowLog.getLogsForTag("===============fail:").isEmpty());
        Servers.waitFor(() -> true);
        assertEquals(before, server.state.replies.size());
        // Neither a reply nor an upload is recorded, and the bar stays open with its text for
        // another try.
        assertTrue(server.state.uploads.isEmpty());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lin_bottom).getVisibility());
        assertEquals("还没发出去", text(detail.getWindow().getDecorView(), R.id.edit_content));
    }

    @Test
    public void theDefaultExtraOpensTheHotTab() throws Exception {
        Walk.logIn(server, READER);
        // The "default" extra set to "1" makes the main screen select the hot tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("default", "1")).setup().get();
        Servers.waitFor(() -> main.findViewById(R.id.tablayout) != null
                && ((TabLayout) main.findViewById(R.id.tablayout)).getSelectedTabPosition() == 1);
    }

    @Test
    public void aMainScreenCommentWithAFileThatIsNoPictureSendsNothing() throws Exception {
        RecyclerView list = feed(READER, MainSubFragment.class);
        // The list's context is the MainActivity hosting it.
        MainActivity main = (MainActivity) list.getContext();
        // Opens the main screen's comment bar for this post id.
        main.clickMessage("55000011");
        ((TextView) main.findViewById(R.id.edit_content)).setText("配图坏了");
        // The file is empty despite its .jpg name.
        File note = File.createTempFile("note", ".jpg");
        note.deleteOnExit();
        Walk.pick(main, note);
        // With invalid image data disallowed, Robolectric's BitmapFactory stops returning a fake
        // bitmap for the empty file, so the app sees a file it cannot decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        int before = server.state.replies.size();
        Walk.tap(main.findViewById(R.id.tv_fb));
        assertEquals(before, server.state.replies.size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_bottom).getVisibility());
    }

    @Test
    public void sharingAPostThatDidNotLoadSharesNothing() throws Exception {
        Walk.logIn(server, READER);
        // Refusing friend_index keeps the detail from loading its post before the share is tapped.
        server.on("friend/friend_index.php", call -> { throw new BeeServer.Refused("网络繁忙"); });
        SubAndHotInfoActivity detail = Robolectric.buildActivity(SubAndHotInfoActivity.class, new Intent().putExtra("id", "55000011")).setup().get();
        Walk.tap(detail.findViewById(R.id.iv_right));
        shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_wechat).performClick();
        // No share sheet is started for a post that never loaded.
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
    }

    @Test
    public void sharingHandsThePostToTheShareSheetAndACancelIsReported() throws Exception {
        RecyclerView list = feed(READER, MainSubFragment.class);
        Activity main = (Activity) list.getContext();
        row(list, 0).findViewById(R.id.img_share).performClick();
        PopupWindow popup = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_share_wechat).performClick();
        // Sharing starts a chooser for a result, and the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        ShadowActivity.IntentForResult sheet = shadowOf(main).getNextStartedActivityForResult();
        Intent send = sheet.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("理财老王", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://social.example/p/manage"));
        // A cancelled result from the sheet shows the cancel toast.
        shadowOf(main).receiveResult(sheet.intent, Activity.RESULT_CANCELED, null);
        assertEquals("分享取消！", ShadowToast.getTextOfLatestToast());

        row(list, 0).findViewById(R.id.tv_content).performClick();
        SubAndHotInfoActivity detail = Walk.next(SubAndHotInfoActivity.class);
        TabLayout tabs = detail.findViewById(R.id.tablayout);
        Servers.waitFor(() -> tabs.getTabCount() == 2);
        Walk.tap(detail.findViewById(R.id.iv_right));
        shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_weibo).performClick();
        Intent weibo = shadowOf(detail).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The detail's share text carries a different link from the feed row's, with the same
        // subject.
        assertTrue(weibo.getStringExtra(Intent.EXTRA_TEXT).contains("https://app.example/page/share"));
        assertEquals("理财老王", weibo.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
