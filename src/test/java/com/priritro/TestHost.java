package com.priritro;

import android.os.Looper;

import org.robolectric.Shadows;

import server.OttServer;

/** The server stand-in for tests, one per Robolectric sandbox, and a bounded wait on worker threads. */
public final class TestHost {
    private TestHost() {
    }

    /** Starts the server stand-in once in this class loader; ott.server points at it. */
    public static synchronized OttServer server() {
        try {
            if (OttServer.current() == null) {
                OttServer.start(0);
            }
            System.setProperty("ott.server", OttServer.current().base());
            return OttServer.current();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Idles the main looper until the condition holds, for at most 10 s; false if it never did. */
    public static boolean waitFor(Condition c) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                if (c.holds()) {
                    return true;
                }
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
