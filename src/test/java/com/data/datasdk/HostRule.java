package com.data.datasdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.stub.server.SdkServer;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part for one test: runs the SDK server stand-in of stubs/ with its shipped data and
 * points the datasdk.server setting at it; gives external storage one folder for the whole run,
 * as a device has, so that FileHelper's download folder stays under it.
 */
public class HostRule extends ExternalResource {
    /**
     * useData replaces this server, and after() stops whichever one is current.
     */
    private SdkServer server;

    public static String shippedData() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/sdkserver/data.json")), "UTF-8");
    }

    @Override
    protected void before() throws Throwable {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "external").toAbsolutePath());
        useData(shippedData());
    }

    @Override
    protected void after() {
        server.stop();
        // Cleared so that later tests without this rule do not reach a stopped server.
        System.clearProperty("datasdk.server");
    }

    /** Restarts the server with other data. */
    public void useData(String json) throws Exception {
        if (server != null) {
            server.stop();
        }
        // Files in this folder are served under <server>/files/, which is how the tests fetch
        // app.apk.
        server = new SdkServer(json, new File("stubs/sdkserver/files"));
        System.setProperty("datasdk.server", server.start());
    }

    /** Nothing listens there: every request fails. */
    public void unreachable() {
        // The current server is kept and still records requests. Only the address changes.
        System.setProperty("datasdk.server", "http://127.0.0.1:1");
    }

    public List<Map<String, String>> requests(String endpoint) {
        return server.requests(endpoint);
    }

    /** Runs the main looper until the condition holds, for up to 10 s of real time. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms each. The condition is checked before each sleep, so one that
        // already holds returns at once.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never held.
        assertTrue(condition.getAsBoolean());
    }

    /** Lets pending requests land, for conditions that must stay false. */
    public static void settle() throws InterruptedException {
        // About 300 ms with no check, so it always takes the full time.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
