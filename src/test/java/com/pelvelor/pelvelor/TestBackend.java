package com.pelvelor.pelvelor;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/**
 * The backend replacement, started once in the test JVM on a free port (the app's ApiHelper reads
 * its address once, from the "pelvelor.service" property) and reset to its data file for each test.
 */
public final class TestBackend {
    private static Backend backend;

    private TestBackend() {
    }

    /**
     * Starts the server on first use, else resets its state; call before the app touches ApiHelper. The test's
     * phone has Bluetooth LE, as the start's has (the home screen quits without it).
     */
    public static synchronized Backend get() {
        try {
            if (backend == null) {
                backend = Backend.start("127.0.0.1", 0, new File("stubs/server/data.json"));
                System.setProperty("pelvelor.service", backend.base());
            } else {
                backend.reload();
            }
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
            return backend;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive on it), or fails after 10 s. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
