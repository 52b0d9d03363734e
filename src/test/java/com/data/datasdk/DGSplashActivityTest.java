/*
 * Drives DGSplashActivity under Robolectric against the server that HostRule runs, and checks the
 * splash's behaviour through the requests that server records and the activities the app starts.
 * It covers how the splash fetches an ad and reports its exposure, how it counts down or handles
 * skip, how it falls back when no ad comes, and how it downloads or opens the advertised app.
 * GameSplash counts calls of its two exit hooks, so each test can assert which exit was taken and
 * how often. Network answers are awaited with waitFor, and timed steps are advanced with idleFor
 * on the main looper's clock.
 */
package com.data.datasdk;

import static com.data.datasdk.HostRule.settle;
import static com.data.datasdk.HostRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.data.datasdk.util.download.DownLoadManager;
import com.data.datasdk.util.download.DownLoadService;
import com.data.datasdk.util.download.dbcontrol.FileHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DGSplashActivityTest {
    /**
     * A new rule for each test starts the server before the test and stops it after, so recorded
     * requests start empty in every test.
     */
    @Rule
    public HostRule host = new HostRule();

    /** A game's splash screen. */
    public static class GameSplash extends DGSplashActivity {
        /**
         * Number of enterToponSpalsh calls; an ad that was shown must leave this at 0.
         */
        int topon;
        int stopped;

        @Override
        protected void enterToponSpalsh() {
            // Only counts; the base implementation of the hook is not run.
            topon++;
        }

        @Override
        protected void stopSplash() {
            stopped++;
        }
    }

    /** The user taps skip before the ad answer came. */
    public static class SkippedAtOnce extends GameSplash {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The click happens inside onCreate, while the ad request sent during setup has not
            // been answered yet.
            findViewById(R.id.splash_tiaoguo_tv).performClick();
        }
    }

    /**
     * Records the activities the app starts; peek leaves the entry in place and get removes it.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        // The splash relies on a download service, and a test run does not create one on its own.
        Robolectric.buildService(DownLoadService.class).create();
    }

    /**
     * Returns once exactly one exposure report has arrived, which is the sign that the ad is on
     * screen; waitFor fails the test after about 10 s otherwise.
     */
    private GameSplash launchWithAd() throws Exception {
        GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        waitFor(() -> host.requests("mgExposure").size() == 1);
        return splash;
    }

    @Test
    public void adIsShownReportedAndCountedDownToClosing() throws Exception {
        GameSplash splash = launchWithAd();
        assertEquals("splash_android", host.requests("getAdvertiserInfo").get(0).get("vals"));
        TextView skip = splash.findViewById(R.id.splash_tiaoguo_tv);
        // The skip label shows the 5 s count as soon as the ad appears.
        assertEquals("跳过5s", skip.getText().toString());
        // After 3 s of looper time the count has not run out, so there is no close yet; at 6 s in
        // total it has closed exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, splash.stopped);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, splash.stopped);
        assertEquals(0, splash.topon);
    }

    @Test
    public void skipClosesAtOnceAndTheNextSplashShowsTheNextAd() throws Exception {
        GameSplash splash = launchWithAd();
        splash.findViewById(R.id.splash_tiaoguo_tv).performClick();
        assertEquals(1, splash.stopped);

        // The server still has the first splash's requests, so the second exposure brings the
        // count to 2.
        splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        waitFor(() -> host.requests("mgExposure").size() == 2);
        splash.findViewById(R.id.imageView).performClick();
        waitFor(() -> host.requests("click").size() == 1);
        // The first ad clicked in other tests has id 601; 602 shows that this splash got the next
        // ad in the list.
        assertEquals("602", host.requests("click").get(0).get("click_aid"));
        waitFor(() -> app.peekNextStartedActivity() != null);  // its download ends in the installer
    }

    @Test
    public void skipBeforeTheAnswerClosesOnceAndShowsNoAd() throws Exception {
        SkippedAtOnce splash = Robolectric.buildActivity(SkippedAtOnce.class).setup().get();
        waitFor(() -> host.requests("getAdvertiserInfo").size() == 1);
        // waitFor only proves the request was sent, so settle gives the answer time to arrive and
        // be handled.
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // A single close, even though the ad answer came after skip, and no exposure report for an
        // ad that was never shown.
        assertEquals(1, splash.stopped);
        assertEquals(0, splash.topon);
        assertEquals(0, host.requests("mgExposure").size());
    }

    @Test
    public void noAdsOrAFailureEnterTheOtherSplash() throws Exception {
        JSONObject data = new JSONObject(HostRule.shippedData());
        // The same shipped data, but with an empty ad list, served by a restarted server.
        host.useData(data.put("getAdvertiserInfo", new JSONArray()).toString());
        GameSplash empty = Robolectric.buildActivity(GameSplash.class).setup().get();
        waitFor(() -> empty.topon == 1);

        // The next splash's request fails to connect, which must take the same fallback path as an
        // empty list.
        host.unreachable();
        GameSplash failed = Robolectric.buildActivity(GameSplash.class).setup().get();
        waitFor(() -> failed.topon == 1);
        // Neither fallback path may also call stopSplash.
        assertEquals(0, empty.stopped + failed.stopped);
    }

    @Test
    public void clickReportsThenDownloadsAndInstallsTheApp() throws Exception {
        GameSplash splash = launchWithAd();
        File apk = new File(FileHelper.dowloadFilePath + "601.apk");
        // Deleting the file forces the first click to download it; the second click below then
        // finds it.
        apk.delete();
        splash.findViewById(R.id.imageView).performClick();
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent install = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.data.datasdk.fileprovider/dgyx_download/601.apk",
                install.getData().toString());
        // The file saved on disk has the same size as the file the server serves.
        assertEquals(new File("stubs/sdkserver/files/app.apk").length(), apk.length());
        assertEquals("601", host.requests("click").get(0).get("click_aid"));
        assertEquals("3", host.requests("clickAd").get(0).get("type"));

        // downloaded before: straight to the install screen
        splash.findViewById(R.id.imageView).performClick();
        // There is no wait here: with the file already present, the install screen starts during
        // the click itself.
        assertEquals(install.getData(), app.getNextStartedActivity().getData());
    }

    @Test
    public void clickOpensTheAdvertisedAppWhenItIsInstalled() throws Exception {
        String packageName = "com.example.adgame.one";
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The package and its launcher activity are both registered, so a launch intent for the
        // package can be resolved.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName),
                launcher);

        GameSplash splash = launchWithAd();
        splash.findViewById(R.id.imageView).performClick();
        // Read without waiting, so opening the installed app happens during the click.
        Intent open = app.getNextStartedActivity();
        assertNotNull(open);
        assertEquals(packageName, open.getComponent().getPackageName());
    }

    @Test
    public void onlyOneDownloadRunsAtATime() throws Exception {
        DownLoadManager manager = DownLoadService.getDownLoadManager();
        String url = System.getProperty("datasdk.server") + "/files/app.apk";
        File apk = new File(FileHelper.dowloadFilePath + "a.apk");
        apk.delete();
        // The first task is accepted with 0; once it has started, a second task gets 2 while the
        // first is still running.
        assertEquals(0, manager.addTask("a", url, "a.apk"));
        manager.startTask("a");
        assertEquals(2, manager.addTask("b", url, "b.apk"));
        // The first download still finishes.
        waitFor(apk::exists);
    }
}
