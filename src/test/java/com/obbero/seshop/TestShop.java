package com.obbero.seshop;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** The shop server stand-in for the tests, and waiting for the app's asynchronous calls. */
public final class TestShop {
    private TestShop() {
    }

    /** The running server with its seed state. */
    public static ShopServer fresh() throws Exception {
        ShopServer server = ShopServer.start();
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds (the app's replies arrive through it). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
