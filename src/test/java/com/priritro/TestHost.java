package com.priritro;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import server.OttServer;

/** The server stand-in for tests, one per Robolectric sandbox, and a bounded wait on worker threads. */
public final class TestHost {
    private static Application testApp;

    private TestHost() {
    }

    /**
     * Starts the server stand-in once in this class loader; ott.server points at it. Each test gets a fresh Glide,
     * and the host's media player knows every data source as ten minutes long, prepared at once.
     */
    public static synchronized OttServer server() {
        if (testApp != RuntimeEnvironment.getApplication()) {
            testApp = RuntimeEnvironment.getApplication();
            // Glide is one per class loader, and Robolectric drops the main looper's messages at a test's end: a load
            // whose "done" was among them stays running in Glide, and later loads of that picture join it for ever
            ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
            ReflectionHelpers.setField(RequestManagerRetriever.get(), "applicationManager", null);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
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

    /** The manifest's permissions granted, as by a user who accepted the launcher's prompt. */
    public static void grantPermissions() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Idles the main looper until the condition holds, for at most 30 s; false if it never did. Some
     * conditions wait on the app's own 5 s timers, and a loaded two-core runner is slow on top of them.
     */
    public static boolean waitFor(Condition c) {
        long end = System.currentTimeMillis() + 30000;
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
