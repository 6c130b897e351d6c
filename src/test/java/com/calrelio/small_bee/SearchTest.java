/*
 * Robolectric tests that drive the search screen against a BeeServer started fresh for each test,
 * with the fixed reader logged in beforehand. They cover the keyword screen's history and hot
 * ranking, the three result tabs (all, users, content), sharing, likes and comments, and often
 * check the server's recorded state as well as the views. Replies arrive on background threads, so
 * every check that depends on one goes through Servers.waitFor, which pumps the main looper until
 * the condition holds. The helpers search, list and row open the screen, select a tab and wait for
 * its adapter to reach an expected count, then scroll a row into view until its holder exists.
 */
package com.calrelio.small_bee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrelio.small_bee.activitys.MainActivity;
import com.calrelio.small_bee.activitys.home.AuthorInfoActivity;
import com.calrelio.small_bee.activitys.home.SearchActivity;
import com.calrelio.small_bee.activitys.home.SubAndHotInfoActivity;
import com.calrelio.small_bee.base.MyApplication;
import com.calrelio.small_bee.bean.UserBean;
import com.calrelio.small_bee.fragment.SearchResultSecondFragment;
import com.calrelio.small_bee.fragment.SearchResultThirdFragment;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talretix.photoselector.activity.PhotoSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import standin.BeeServer;
import standin.State;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The user id logged in before every test; the server's history, likes and replies are matched
     * against it.
     */
    private static final String READER = "54000200";
    private BeeServer server;

    @Before
    public void setUp() throws Exception {
        // The server is created first, then logIn stores this reader's token, id and code, so
        // every screen built afterwards loads as the reader.
        server = Servers.start();
        Walk.logIn(server, READER);
    }

    @After
    public void tearDown() throws Exception {
        // Waits until no request is running and the looper has stayed idle before stopping, so
        // replies from this test cannot reach the next test's setup.
        Servers.stop(server);
    }

    @Test
    public void keywordScreenShowsTheHistoryAndTheHotRankingAfterTwoSearches() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Servers.waitFor(() -> main.findViewById(R.id.iv_search) != null);
        main.findViewById(R.id.iv_search).performClick();
        // Walk.next waits for the intent the click started, checks that it names SearchActivity
        // and builds the activity from it; Robolectric does not create the started screen by
        // itself.
        SearchActivity search = Walk.next(SearchActivity.class);
        RecyclerView history = search.findViewById(R.id.rv_history);
        RecyclerView hot = search.findViewById(R.id.rv_hot);
        // The hot list fills from a server reply, so its count is awaited; the ranking loop below
        // checks only its first four rows.
        Servers.waitFor(() -> hot.getAdapter().getItemCount() == 6);
        // No search has yet been made by this reader, so the history list starts with no items.
        assertEquals(0, history.getAdapter().getItemCount());

        // an empty box searches nothing
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // With an empty box, the click only shows a toast and adds no result page to fl_result.
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.fl_result)).getChildCount());

        // a typed word, then a ranked word
        ((EditText) search.findViewById(R.id.et_search)).setText("基金");
        search.findViewById(R.id.tv_search).performClick();
        // The result layout is shown as soon as the search is made, before any reply arrives.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_result).getVisibility());
        // The server records the search asynchronously, so the test waits for it before going
        // back; the history reload triggered by going back could otherwise miss the word.
        Servers.waitFor(() -> server.state.history.containsKey(READER));
        search.findViewById(R.id.iv_back).performClick();
        Servers.waitFor(() -> history.getAdapter().getItemCount() == 1);
        // Hot row 2 holds the third-ranked word, and tapping it both fills the box and searches,
        // which is why the server history grows to two.
        row(hot, 2).performClick();
        assertEquals("读书", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        Servers.waitFor(() -> server.state.history.get(READER).size() == 2);
        // The system back press returns to the keyword view just as iv_back did, and the history
        // reloads with both words.
        search.onBackPressed();
        Servers.waitFor(() -> history.getAdapter().getItemCount() == 2);

        // History is listed newest first, so the second search is at position 0 and the first at
        // position 1.
        assertEquals("读书", text(row(history, 0), R.id.tv_keyword));
        assertEquals("基金", text(row(history, 1), R.id.tv_keyword));
        String[] ranking = {"理财", "基金", "读书", "定投"};
        for (int i = 0; i < ranking.length; i++) {
            // tv_index is the 1-based rank, e.g. row 0 shows "1" and row 3 shows "4".
            assertEquals(String.valueOf(i + 1), text(row(hot, i), R.id.tv_index));
            assertEquals(ranking[i], text(row(hot, i), R.id.tv_title));
        }

        // a chip searches its word
        row(history, 1).performClick();
        assertEquals("基金", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        // A chip tap searches right away, so the keyword panel is hidden as well as the box being
        // filled.
        assertEquals(View.GONE, search.findViewById(R.id.ll_keyword).getVisibility());
    }

    @Test
    public void allTabShowsTheMatchingAuthorsAndPostsHighlightedAndShares() throws Exception {
        SearchActivity search = search("基金");
        // The all tab (index 0) holds posts in recyclerView and matching authors in the horizontal
        // horRecyclerView.
        RecyclerView posts = list(search, 0, R.id.recyclerView, 3);
        RecyclerView authors = list(search, 0, R.id.horRecyclerView, 2);
        assertEquals("理财老王", text(row(authors, 0), R.id.tv_name));
        assertEquals("基金小李", text(row(authors, 1), R.id.tv_name));
        TextView content = row(posts, 0).findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().startsWith("基金定投"));
        // The searched word is two characters long, so spans over positions 0 to 2 cover the match
        // at the start of the post text, and that match is coloured with the theme colour.
        ForegroundColorSpan[] marks = ((Spanned) content.getText()).getSpans(0, 2, ForegroundColorSpan.class);
        assertEquals(search.getResources().getColor(R.color.colorTheme), marks[0].getForegroundColor());

        row(authors, 1).performClick();
        // The author tap passes the author as a serialized UserBean extra, whose id identifies the
        // second author.
        assertEquals("54000103", ((UserBean) started(search, AuthorInfoActivity.class).getSerializableExtra("userBean")).getId());

        // share, then the user cancels in the share sheet
        row(posts, 0).findViewById(R.id.img_share).performClick();
        // The share panel is a PopupWindow; the application shadow returns the most recent one
        // shown.
        PopupWindow popup = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_share_wechat).performClick();
        // The WeChat option starts a system chooser; answering it with RESULT_CANCELED acts as the
        // user backing out, which the screen reports with a toast.
        Intent sheet = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        shadowOf(search).receiveResult(sheet, Activity.RESULT_CANCELED, null);
        assertEquals("分享取消！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostTapInTheAllTabOpensThatPost() throws Exception {
        SearchActivity search = search("基金");
        RecyclerView posts = list(search, 0, R.id.recyclerView, 3);
        row(posts, 2).performClick();
        Intent open = started(search, SubAndHotInfoActivity.class);
        assertEquals("55000016", open.getStringExtra("id"));
        // Building the detail screen from the very intent that was started proves that the id
        // extra alone is enough to load the same post's content.
        SubAndHotInfoActivity post = Robolectric.buildActivity(SubAndHotInfoActivity.class, open).setup().get();
        Servers.waitFor(() -> text(post.getWindow().getDecorView(), R.id.tv_content).startsWith("基金的费率"));
    }

    @Test
    public void usersTabListsTheMatchingAuthorsAndOpensOne() throws Exception {
        SearchActivity search = search("基金");
        // Each tab's list uses the same recyclerView id; list() searches inside that tab's own
        // page of fl_result, so the ids do not clash.
        RecyclerView users = list(search, 1, R.id.recyclerView, 2);
        assertEquals("理财老王", text(row(users, 0), R.id.tv_title));
        // The subscription view differs per author: hidden on the first row, shown on the second.
        assertEquals(View.GONE, row(users, 0).findViewById(R.id.tv_subscription).getVisibility());
        assertEquals("基金小李", text(row(users, 1), R.id.tv_title));
        assertEquals(View.VISIBLE, row(users, 1).findViewById(R.id.tv_subscription).getVisibility());

        row(users, 1).performClick();
        assertEquals("54000103", ((UserBean) started(search, AuthorInfoActivity.class).getSerializableExtra("userBean")).getId());
    }

    @Test
    public void aRefreshThatFailsLeavesTheUsersAndContentTabsWithoutRows() throws Exception {
        SearchActivity search = search("基金");
        RecyclerView users = list(search, 1, R.id.recyclerView, 2);
        RecyclerView posts = list(search, 2, R.id.recyclerView, 3);
        // Stopping the server directly, rather than through Servers.stop, makes the requests that
        // follow fail.
        server.stop();
        // The users and content fragments are refreshed by calling onRefresh on them with their
        // own refresh layout, as a pull-down would.
        for (Fragment tab : search.getSupportFragmentManager().getFragments()) {
            if (tab instanceof SearchResultSecondFragment || tab instanceof SearchResultThirdFragment) {
                ((OnRefreshListener) tab).onRefresh(tab.getView().findViewById(R.id.smartRefreshLayout));
            }
        }
        // Scrolling the content list forces a layout pass; after the failed refresh it must lay
        // out no rows.
        posts.scrollBy(0, 2000);
        settle();
        assertEquals(0, posts.getChildCount());
        ((TabLayout) search.findViewById(R.id.tablayout)).getTabAt(1).select();
        settle();
        assertEquals(0, users.getChildCount());
    }

    @Test
    public void contentTabLikesAndUnlikesAndARebindSendsNothing() throws Exception {
        SearchActivity search = search("基金");
        RecyclerView posts = list(search, 2, R.id.recyclerView, 3);
        // Row 2 of the content tab is the post opened by id in the earlier test.
        assertTrue(text(row(posts, 2), R.id.tv_content).startsWith("基金的费率"));
        CheckBox like = row(posts, 2).findViewById(R.id.cb_zan);
        assertFalse(like.isChecked());

        like.performClick();
        // A like shows up as an entry in the server's likes for the reader and that post.
        Servers.waitFor(() -> liked("55000016"));
        // Rebinding every row must show the box as checked and must send nothing; if a rebind
        // toggled the like, the liked check that follows would fail.
        posts.getAdapter().notifyDataSetChanged();
        settle();
        assertTrue(((CheckBox) row(posts, 2).findViewById(R.id.cb_zan)).isChecked());
        assertTrue(liked("55000016"));

        row(posts, 2).findViewById(R.id.cb_zan).performClick();
        // The second click removes the like on the server.
        Servers.waitFor(() -> !liked("55000016"));
        posts.getAdapter().notifyDataSetChanged();
        settle();
        assertFalse(liked("55000016"));
        // The reader's like on another post, present without being made in this test, is left
        // untouched by unliking this one.
        assertTrue(liked("55000011"));
    }

    @Test
    public void aCommentFromAResultIsPostedOnThatPost() throws Exception {
        SearchActivity search = search("读书");
        // lin_bottom is the comment bar shared by all tabs; a message tap shows it, and it hides
        // once the comment has been posted.
        View bar = search.findViewById(R.id.lin_bottom);
        RecyclerView all = list(search, 0, R.id.recyclerView, 2);
        row(all, 0).findViewById(R.id.tv_message).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((EditText) search.findViewById(R.id.edit_content)).setText("说得好");
        search.findViewById(R.id.tv_fb).performClick();
        // Hiding the bar marks a finished post, so the newest reply is read only after that.
        Servers.waitFor(() -> bar.getVisibility() == View.GONE);
        // Replies are appended in order, so the last entry is the one just posted.
        State.Reply first = server.state.replies.get(server.state.replies.size() - 1);
        assertEquals("55000022", first.target);
        assertEquals(READER, first.user);
        assertEquals("说得好", first.text);

        // from the content tab, with a picture
        RecyclerView content = list(search, 2, R.id.recyclerView, 2);
        row(content, 1).findViewById(R.id.tv_message).performClick();
        // Storage permissions are granted so that the picture button opens the picker rather than
        // asking for permission.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        search.findViewById(R.id.img_release_pic).performClick();
        Intent picker = shadowOf(search).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // A real 40x30 JPEG is written to the cache dir, so the upload has a file it can read.
        File photo = new File(search.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker returns its paths under the "last_modified_list" extra, the same key
        // Walk.pick uses.
        shadowOf(search).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("last_modified_list", picked));
        ((EditText) search.findViewById(R.id.edit_content)).setText("笔记很有用");
        search.findViewById(R.id.tv_fb).performClick();
        Servers.waitFor(() -> bar.getVisibility() == View.GONE);
        State.Reply second = server.state.replies.get(server.state.replies.size() - 1);
        assertEquals("55000024", second.target);
        assertEquals("笔记很有用", second.text);
        // The reply's pic is a key of the server's uploads, which shows the picture was uploaded
        // and linked to this comment.
        assertTrue(server.state.uploads.containsKey(second.pic));
    }

    /** The search screen, a word typed in its box and searched. */
    private SearchActivity search(String word) {
        // Built directly from its class, not reached through the main screen as in the first test.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(word);
        search.findViewById(R.id.tv_search).performClick();
        return search;
    }

    /** The list of a result tab, selected, once it holds count rows. */
    private RecyclerView list(SearchActivity search, int tab, int id, int count) throws InterruptedException {
        ((TabLayout) search.findViewById(R.id.tablayout)).getTabAt(tab).select();
        // settle gives the newly selected tab time to attach and lay out its page.
        settle();
        // Relies on fl_result holding one page per tab, in tab order.
        RecyclerView list = ((ViewGroup) search.findViewById(R.id.fl_result)).getChildAt(tab).findViewById(id);
        // Waits on the adapter's item count, which can be reached before any row has been laid
        // out.
        Servers.waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    private View row(RecyclerView list, int position) throws InterruptedException {
        // scrollToPosition only requests a scroll; the holder exists only after a layout pass, so
        // the wait advances the looper by 20 ms on each try.
        list.scrollToPosition(position);
        Servers.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity consumes the intent, so each call returns the next started one,
        // or null if there is none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private boolean liked(String post) {
        // True when any recorded like by the reader targets the post; it is read under the server
        // lock when called from waitFor.
        return server.state.likes.stream().anyMatch(l -> l.target.equals(post) && l.user.equals(READER));
    }

    /** Lets replies and layout passes run for a moment. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of 10 ms real sleep and 20 ms of looper time: roughly 300 ms for
        // background replies to arrive and 600 ms of simulated time for posted work and layout.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
