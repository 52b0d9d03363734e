/*
 * Game activity that starts ZWSDK in onCreate and hands each lifecycle call, activity result and
 * permission result to the singleton, always after the matching super call. The init callback
 * writes its outcome to a static field so that the test driving the example can poll for it.
 */
package com.elvilia.zwsdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvilia.zwsdk.InitCallback;
import com.elvilia.zwsdk.ZWSDK;

/**
 * The example game's screen: it starts the SDK and hands it each lifecycle call.
 */
public class GameScreen extends Activity {
    /**
     * Null until either init callback runs; being static, it outlives the activity and holds the
     * last result in the process.
     */
    static String initResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init runs before onActivityCreate, so the SDK has its settings before it sees the
        // activity.
        ZWSDK.getInstance().init(this, "1001", "example", "example-key", new InitCallback() {
            @Override
            public void onSuccess(String op_id, String err_cod) {
                // Holds the error code followed by the op id, in that order.
                initResult = "init success: " + err_cod + " " + op_id;
                System.out.println(initResult);
            }

            @Override
            public void onFailed(String value) {
                initResult = "init failed: " + value;
                System.out.println(initResult);
            }
        });
        ZWSDK.getInstance().onActivityCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZWSDK.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZWSDK.getInstance().onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZWSDK.getInstance().onActivityDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZWSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZWSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
