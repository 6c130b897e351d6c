package com.calrelio.small_bee;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calrelio.api.OkUtil;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import standin.BeeServer;

/** Test helpers: the stand-in server for this JVM, and waiting on the main looper. */
public final class Servers {
    /** The server of the running test, whose state a waiting condition may read. */
    private static BeeServer current;

    private Servers() {
    }

    /**
     * A fresh stand-in server on a free port, with the app's base address pointing at it. Also
     * re-enables ButterKnife's clicks, which a tap disables until the main looper runs again: a
     * test that ends right after a tap would otherwise leave them off for the next one.
     */
    public static BeeServer start() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        BeeServer server = new BeeServer(0);
        System.setProperty("bee.base.url", server.baseUrl());
        current = server;
        return server;
    }

    /**
     * Stops the server once the app's requests and their replies have settled (no call running, the
     * main looper idle for a while), so that nothing of this test runs in the next one's set-up.
     */
    public static void stop(BeeServer server) throws Exception {
        Field field = OkUtil.class.getDeclaredField("okHttpClient");
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) field.get(OkUtil.getInstance())).dispatcher();
        int[] quiet = {0};
        waitFor(() -> {
            boolean idle = dispatcher.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            quiet[0] = idle ? quiet[0] + 1 : 0;
            return quiet[0] > 20;
        });
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds. The condition is
     * read under the server's lock, as the server changes its state while it answers.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!holds(condition)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean holds(BooleanSupplier condition) {
        if (current == null) {
            return condition.getAsBoolean();
        }
        synchronized (current.state) {
            return condition.getAsBoolean();
        }
    }
}
