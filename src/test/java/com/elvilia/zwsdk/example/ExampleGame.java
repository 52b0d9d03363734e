/*
 * Runs the example end to end. It starts the server with the shipped data itself rather than
 * through HostRule, launches SplashScreen, and waits until the splash starts the next activity. It
 * then builds GameScreen from that intent, waits for the init callback, fires reward, banner and
 * interstitial events, and waits until the server has recorded their reports. Sending ShadowLog to
 * standard output prints the log while it runs.
 */
package com.elvilia.zwsdk.example;

import static com.data.datasdk.HostRule.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.data.datasdk.HostRule;
import com.data.datasdk.util.download.DownLoadService;
import com.elvilia.zwsdk.ZWSDK;
import com.stub.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

/**
 * The example: a game with a splash screen and a game screen, run on Robolectric as the Android
 * host against the SDK server stand-in. Run it with: mvn -B test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        final SdkServer server = new SdkServer(HostRule.shippedData(), new File("stubs/sdkserver/files"));
        // The SDK reads the server address from this property.
        System.setProperty("datasdk.server", server.start());
        // the system creates the download service that the splash starts
        Robolectric.buildService(DownLoadService.class).create();

        Robolectric.buildActivity(SplashScreen.class).setup();
        waitFor(() -> {
            // waitFor's own idle() runs only tasks already due, so each poll also advances looper
            // time by 100 ms to let the splash countdown run out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building GameScreen from the started intent runs the same screen the splash asked for.
        ActivityController<GameScreen> game = Robolectric.buildActivity(GameScreen.class, next).setup();
        waitFor(() -> GameScreen.initResult != null);

        ZWSDK sdk = ZWSDK.getInstance();
        sdk.onRewardStart(game.get());
        sdk.onRewardEnd(game.get(), "reward-base", "reward-ad");
        sdk.onBannerClick(game.get(), "banner-base", "banner-ad");
        sdk.onInterClick(game.get(), "inter-base", "inter-ad");
        // The four calls together must produce one readtry, one read and two clickAd requests.
        waitFor(() -> server.requests("readtry").size() == 1 && server.requests("read").size() == 1
                && server.requests("clickAd").size() == 2);
        // Going through to destroy makes GameScreen hand onActivityDestroy to the SDK before the
        // server stops.
        game.pause().stop().destroy();
        server.stop();
        System.out.println(GameScreen.initResult);
    }
}
