/*
 * Runs one start-up pass, from splash through login and the WeChat answer to the main feed,
 * following each started activity with Walk.next. The show method prints each screen's visible
 * texts and saves a PNG of it.
 */
package com.calrelio.small_bee;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelio.small_bee.activitys.MainActivity;
import com.calrelio.small_bee.activitys.SplashActivity;
import com.calrelio.small_bee.activitys.login.WxLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.BeeServer;

/**
 * The start (README): the stand-in server in this JVM, then the launcher as the host starts it:
 * splash, login, WeChat's answer, the main screen. Prints what each screen shows and writes a
 * screenshot of each to target/launch-*.png. Run with `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    @Test
    public void start() throws Exception {
        BeeServer server = Servers.start();
        show("splash", Robolectric.buildActivity(SplashActivity.class).setup().get());
        WxLoginActivity login = Walk.next(WxLoginActivity.class);
        show("login", login);
        login.findViewById(R.id.btn_wxlogin).performClick();
        // Passing true makes WeChat answer with a successful login.
        Walk.weChatAnswers(server, true);
        MainActivity main = Walk.next(MainActivity.class);
        RecyclerView feed = main.findViewById(R.id.fragment_container).findViewById(R.id.recyclerView);
        Servers.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        // waitFor is used as a timed pause here: three seconds for pictures to load before the
        // screenshot.
        long picturesLoaded = System.currentTimeMillis() + 3000;
        Servers.waitFor(() -> System.currentTimeMillis() > picturesLoaded);
        show("main", main);
        server.stop();
    }

    /**
     * Bitmap.createBitmap rejects a zero width or height, so the decor view must already be laid
     * out; with the configured qualifiers it is 360x640 dp at xhdpi, which is 720x1280 px.
     */
    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/launch-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the tree depth first; a view that is not VISIBLE is skipped along with its children,
     * and empty texts add nothing.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
