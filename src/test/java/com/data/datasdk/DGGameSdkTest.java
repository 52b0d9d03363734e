/*
 * Robolectric tests drive the SDK through the ZWSDK and DGGameSdk singletons and check the
 * requests that the HostRule records, read by name through host.requests. Server calls and
 * callbacks finish on other threads, so waitFor polls for a condition, and settle runs before any
 * exact count is asserted. The main looper is advanced by hand through idleFor to bring on the
 * delayed reports. Singletons and statics persist between tests, so setUp resets the init flag,
 * the hashtags and the receiver index, tearDown resets the billing paid flag, and the ad test
 * sleeps past the fast-click window instead of resetting it.
 */
package com.data.datasdk;

import static com.data.datasdk.HostRule.settle;
import static com.data.datasdk.HostRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.data.datasdk.callback.MinigamePayCallback;
import com.data.datasdk.modle.AdSourceInfo;
import com.data.datasdk.modle.DGAppInfo;
import com.data.datasdk.modle.DGPayParams;
import com.data.datasdk.receiver.NetworkChangeReceiver;
import com.data.datasdk.util.DGServerHelper;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.douyin.DYApplication;
import com.elvilia.zwsdk.InitCallback;
import com.elvilia.zwsdk.ZWSDK;
import com.stub.billing.Billing;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DGGameSdkTest {
    /**
     * Records each request the SDK sends; unreachable and useData change how later requests are
     * answered.
     */
    @Rule
    public HostRule host = new HostRule();

    private Activity activity;
    /**
     * Init answers in arrival order, as the strings built by initCallback.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Turns each answer into "success op_id err_cod" or "failed value", so a whole answer can be
     * checked with one assert.
     */
    private final InitCallback initCallback = new InitCallback() {
        @Override
        public void onSuccess(String op_id, String err_cod) {
            results.add("success " + op_id + " " + err_cod);
        }

        @Override
        public void onFailed(String value) {
            results.add("failed " + value);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DGAppInfo.isInitSucc = false;
        DYApplication.hashtags.clear();
        // Reset here because these statics outlive a single test.
        NetworkChangeReceiver.index = 0;
    }

    @After
    public void tearDown() {
        // Keeps a paid setting from reaching later tests.
        Billing.setPaid(false);
    }

    private void idleFor(int seconds) {
        // Advances the paused main looper by the given time and runs any posts that fall due in
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void initActivatesWithTheOaidThenSendsThreeDelayedReports() throws Exception {
        ZWSDK.getInstance().init(activity, "1001", "site1", "key1", initCallback);
        // The init answer arrives from another thread, hence the polling.
        waitFor(() -> results.size() == 1);
        // op_id carries the startup response JSON, and err_cod carries the success text.
        assertEquals("success {\"op_id\":\"10001\",\"msg\":\"startup from the SDK server stand-in\"} 初始化成功",
                results.get(0));
        // The aid goes out as aid, the site as mark, and the OAID alongside them.
        Map<String, String> startup = host.requests("startup").get(0);
        assertEquals("1001", startup.get("aid"));
        assertEquals("site1", startup.get("mark"));
        assertEquals(MiniDataApplication.oaid, startup.get("oaid"));
        assertFalse(startup.get("oaid").isEmpty());

        // One delayReport is expected per 5 s of looper time, checked after each step.
        for (int i = 1; i <= 3; i++) {
            idleFor(5);
            final int count = i;
            waitFor(() -> host.requests("delayReport").size() == count);
        }
        // Ten more seconds bring no fourth report and no second startup.
        idleFor(10);
        settle();
        assertEquals(3, host.requests("delayReport").size());
        assertEquals(1, host.requests("startup").size());
    }

    @Test
    public void initFailsWhenTheServerCannotBeReachedOrRefuses() throws Exception {
        // With the server unreachable, init answers failed and isInitSucc stays false.
        host.unreachable();
        ZWSDK.getInstance().init(activity, "1001", "site1", "key1", initCallback);
        waitFor(() -> results.size() == 1);
        assertEquals("failed 初始化失败", results.get(0));
        assertFalse(DGAppInfo.isInitSucc);

        // The same data with codes.startup set to 1, which the test expects to count as a refusal.
        JSONObject refusing = new JSONObject(HostRule.shippedData()).put("codes", new JSONObject().put("startup", 1));
        host.useData(refusing.toString());
        // uploadActive resends startup on its own and answers through the same init callback.
        DGGameSdk.getInstance().uploadActive();
        waitFor(() -> results.size() == 2);
        assertEquals("failed 初始化失败", results.get(1));
        assertFalse(DGAppInfo.isInitSucc);
    }

    @Test
    public void networkChangeResendsActivationOnlyOnceTheOaidCame() throws Exception {
        NetworkChangeReceiver receiver = new NetworkChangeReceiver();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Init starts with the server unreachable, so the first startup attempt fails.
        host.unreachable();
        ZWSDK.getInstance().init(activity, "1001", "site1", "key1", initCallback);
        receiver.onReceive(activity, change);  // before the OAID came: nothing is sent
        waitFor(() -> results.size() == 1);
        settle();
        assertEquals(Arrays.asList("failed 初始化失败"), results);

        // Once the server answers again, a network change resends startup, and exactly one startup
        // is recorded: the one this change sent.
        host.useData(HostRule.shippedData());
        receiver.onReceive(activity, change);
        waitFor(() -> results.size() == 2);
        assertEquals(1, host.requests("startup").size());
        assertTrue(results.get(1).startsWith("success"));

        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        // With no active network, the receiver shows the no-network toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        receiver.onReceive(activity, change);
        assertEquals("当前无网络连接,请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleRegistersReceiversTakesTopicsAndStopsOnDestroy() throws Exception {
        ZWSDK.getInstance().init(activity, "1001", "site1", "key1", initCallback);
        // Two receivers are registered on the Application; the topic list fills in later, hence
        // the waitFor.
        ZWSDK.getInstance().onActivityCreate(activity);
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        waitFor(() -> DYApplication.hashtags.size() == 2);
        assertEquals(Arrays.asList("小游戏", "休闲"), DYApplication.hashtags);

        // Destroy unregisters both receivers and stops the delayed reports: 20 s of looper time
        // bring none.
        ZWSDK.getInstance().onActivityDestroy(activity);
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        idleFor(20);
        settle();
        assertEquals(0, host.requests("delayReport").size());
    }

    @Test
    public void eachAdEventIsReportedOnceAndFastRepeatsAreDropped() throws Exception {
        Thread.sleep(800);  // past the fast-click window of any earlier test
        // Set directly rather than running init.
        DGAppInfo.isInitSucc = true;
        ZWSDK sdk = ZWSDK.getInstance();
        AdSourceInfo splash = new AdSourceInfo();
        splash.setSouceAdsId("s");
        splash.setThirdUnique("u");
        splash.setThirdId("9");
        // each twice in a row: the repeat is dropped
        sdk.onRewardStart(activity);
        sdk.onRewardStart(activity);
        sdk.onRewardEnd(activity, "base1", "ad1");
        sdk.onRewardEnd(activity, "base1", "ad1");
        sdk.onBannerClick(activity, "base2", "ad2");
        sdk.onBannerClick(activity, "base2", "ad2");
        sdk.onInterClick(activity, "base3", "ad3");
        sdk.onInterClick(activity, "base3", "ad3");
        DGGameSdk.getInstance().clickSplash(activity, splash);
        DGGameSdk.getInstance().clickSplash(activity, splash);
        DGGameSdk.getInstance().clickNative(activity, splash);
        DGGameSdk.getInstance().clickNative(activity, splash);
        // Banner, interstitial, splash and native clicks each give one clickAd; reward start gives
        // one readtry and reward end one read.
        waitFor(() -> host.requests("clickAd").size() == 4 && host.requests("read").size() == 1
                && host.requests("readtry").size() == 1);
        settle();
        assertEquals(4, host.requests("clickAd").size());
        Map<String, String> read = host.requests("read").get(0);
        // The two strings from onRewardEnd become source_ads_id and third_unique, sent with
        // third_id 3001.
        assertEquals("base1", read.get("source_ads_id"));
        assertEquals("ad1", read.get("third_unique"));
        assertEquals("3001", read.get("third_id"));
        HashSet<String> types = new HashSet<>();
        for (Map<String, String> click : host.requests("clickAd")) {
            types.add(click.get("type") + click.get("third_id"));
        }
        // Each entry is type joined to third_id: banner and interstitial send types 1 and 2 with
        // 3001, splash and native send 3 and 4 with the info's id 9; the set leaves open which
        // member of each pair is which.
        assertEquals(new HashSet<>(Arrays.asList("13001", "23001", "39", "49")), types);

        // Once the window has passed again, the same event is sent once more.
        Thread.sleep(800);
        sdk.onRewardStart(activity);
        waitFor(() -> host.requests("readtry").size() == 2);
    }

    @Test
    public void theOtherReportsReachTheServerSigned() throws Exception {
        HashMap<String, String> ad = new HashMap<>();
        ad.put("ad_id", "77");
        // Each helper sends one named request: htExposure, onlineStart, onlineEnd and pfshareDone.
        DGServerHelper.uploadHtExposure(activity, ad);
        DGServerHelper.onlineStart(activity, "session-1");
        DGServerHelper.onlineEnd(activity, "session-1");
        DGServerHelper.shareSucc(activity);
        waitFor(() -> host.requests("htExposure").size() == 1 && host.requests("onlineStart").size() == 1
                && host.requests("onlineEnd").size() == 1 && host.requests("pfshareDone").size() == 1);
        Map<String, String> exposure = new HashMap<>(host.requests("htExposure").get(0));
        assertEquals("77", exposure.get("ad_id"));
        assertEquals("session-1", host.requests("onlineEnd").get(0).get("unique_key"));
        // The sign covers every other parameter, so it is removed before being recomputed.
        String sign = exposure.remove("sign");
        assertEquals(SDKUtil.createSign(exposure), sign);
    }

    @Test
    public void signSortsTheParametersSkipsEmptyOnesAndAddsTheKey() {
        // Signing reads its key from DGAppInfo.key.
        DGAppInfo.key = "k";
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "2");
        // Empty values are dropped: "ab" would sort between "a" and "b" but adds no pair.
        params.put("ab", "");
        params.put("a", "1");
        // MD5 of the URL-encoded "a=1&b=2k"
        assertEquals("36481E01624C9C908A96CE72B8B3B904", SDKUtil.createSign(params));
        params.put("c", "");  // empty and last: no separator is left before the key
        assertEquals("36481E01624C9C908A96CE72B8B3B904", SDKUtil.createSign(params));
    }

    @Test
    public void cellphoneTakesElevenDigitsOfTheMobilePrefixesOnly() {
        // Eleven digits starting with 13, 16 or 19 pass.
        assertTrue(SDKUtil.isCellphone("13812345678"));
        assertTrue(SDKUtil.isCellphone("16612345678"));
        assertTrue(SDKUtil.isCellphone("19912345678"));
        // The 146 and 154 prefixes fail, as do inputs with a letter or a comma and one of only ten
        // digits.
        assertFalse(SDKUtil.isCellphone("14612345678"));
        assertFalse(SDKUtil.isCellphone("15412345678"));
        assertFalse(SDKUtil.isCellphone("15a12345678"));
        assertFalse(SDKUtil.isCellphone("14,12345678"));
        assertFalse(SDKUtil.isCellphone("1381234567"));
    }

    @Test
    public void shareAsksForStoragePicksFromTheGallerySharesAndReports() throws Exception {
        ZWSDK sdk = ZWSDK.getInstance();
        sdk.onActivityCreate(activity);
        waitFor(() -> DYApplication.hashtags.size() == 2);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        int granted = PackageManager.PERMISSION_GRANTED;

        sdk.dyShareVideo(activity, 1);
        // Sharing first asks for storage permission with request code 100.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Drops earlier starts, so the next check sees only what follows.
        shadowOf(activity).clearNextStartedActivities();
        // One denial out of the two: a toast appears and no gallery starts.
        sdk.onRequestPermissionsResult(100, permissions, new int[]{granted, PackageManager.PERMISSION_DENIED});
        assertEquals("请设置必要权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        sdk.onRequestPermissionsResult(100, permissions, new int[]{granted, granted});
        // With both granted, the gallery pick starts for a result, here for video.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());

        String path = new File(activity.getCacheDir(), "clip.mp4").getPath();
        // Request code 10 with a file uri; the share intent lists that path and the two hashtags,
        // and a pfshare report follows.
        sdk.onActivityResult(10, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList(path), share.getStringArrayListExtra(DouYinOpenApi.EXTRA_MEDIA_PATHS));
        assertEquals(Arrays.asList("小游戏", "休闲"), share.getStringArrayListExtra(DouYinOpenApi.EXTRA_HASHTAGS));
        waitFor(() -> host.requests("pfshare").size() == 1);

        // the next share holds only its own pick
        sdk.dyShareVideo(activity, 2);
        // Discards the pick, so the next started activity is the share.
        shadowOf(activity).clearNextStartedActivities();
        String photo = new File(activity.getCacheDir(), "photo.png").getPath();
        sdk.onActivityResult(10, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
        share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList(photo), share.getStringArrayListExtra(DouYinOpenApi.EXTRA_MEDIA_PATHS));
        // Unregisters the receivers registered at create.
        sdk.onActivityDestroy(activity);
    }

    @Test
    public void videoPopupShowsAtTheGivenPlaceResumesAndHides() {
        DGGameSdk sdk = DGGameSdk.getInstance();
        // Width 320 and height 180, then 40 and 10, which the popup window takes as y and x.
        sdk.showVideo(activity, 320, 180, 40, 10);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(320, popup.getWidth());
        assertEquals(180, popup.getHeight());
        WindowManager.LayoutParams place =
                (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        assertEquals(10, place.x);
        assertEquals(40, place.y);
        VideoView video = (VideoView) popup.getContentView();
        ShadowVideoView shadowVideo = shadowOf(video);
        // The uri ends with the id of res/raw/dgyx_video, as VideoPopupWindow builds it.
        assertTrue(shadowVideo.getVideoURIString().endsWith("/" + R.raw.dgyx_video));
        video.pause();
        // Resume restarts a paused video.
        ZWSDK.getInstance().onActivityResume(activity);
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());

        // Hiding dismisses the popup and stops playback.
        sdk.hideVideo(activity);
        assertFalse(popup.isShowing());
        assertEquals(ShadowVideoView.STOP, shadowVideo.getCurrentVideoState());
    }

    @Test
    public void payAnswersUnpaidUnlessTheBillingStandInIsSetToPaid() throws Exception {
        final List<String> answers = new ArrayList<>();
        MinigamePayCallback callback = new MinigamePayCallback() {
            @Override
            public void onSuccess(String result) {
                answers.add("success " + result);
            }

            @Override
            public void onFailed(String result) {
                answers.add("failed " + result);
            }
        };
        DGGameSdk sdk = DGGameSdk.getInstance();
        // A null order gets no answer at all.
        sdk.pay(null, callback);
        settle();
        assertTrue(answers.isEmpty());

        // With billing unpaid, onFailed gets "unpaid"; after setPaid(true), onSuccess gets a
        // result starting with "order-".
        sdk.pay(new DGPayParams(), callback);
        waitFor(() -> answers.size() == 1);
        assertEquals("failed unpaid", answers.get(0));

        Billing.setPaid(true);
        sdk.pay(new DGPayParams(), callback);
        waitFor(() -> answers.size() == 2);
        assertTrue(answers.get(1).startsWith("success order-"));
    }
}
