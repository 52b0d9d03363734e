package com.elvilia.zwsdk.example;

import android.content.Intent;

import com.data.datasdk.DGSplashActivity;

/**
 * The example game's opening ad screen: when the SDK is done with it, the game screen opens.
 */
public class SplashScreen extends DGSplashActivity {

    @Override
    protected void enterToponSpalsh() {
        openGame();
    }

    @Override
    protected void stopSplash() {
        openGame();
    }

    /**
     * Both exits lead here. The isFinishing check keeps a second exit from opening GameScreen
     * twice.
     */
    private void openGame() {
        if (!isFinishing()) {
            startActivity(new Intent(this, GameScreen.class));
            finish();
        }
    }
}
