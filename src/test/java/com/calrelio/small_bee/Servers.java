package com.calrelio.small_bee;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import standin.BeeServer;

/** Test helpers: the stand-in server for this JVM, and waiting on the main looper. */
public final class Servers {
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
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
