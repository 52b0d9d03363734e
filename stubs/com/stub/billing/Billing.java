/*
 * Stand-in for the app store's billing service, which can't be had here. It takes no payment:
 * every order answers unpaid, later, through the main looper; only a test's own call to setPaid
 * makes it answer paid.
 */
package com.stub.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Billing {
    private static boolean paid;

    public interface PayListener {
        /**
         * @param result the order id when paid, else why not
         */
        void onResult(boolean paid, String result);
    }

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void pay(Activity activity, final PayListener listener) {
        final boolean answer = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(answer, answer ? "order-" + UUID.randomUUID() : "unpaid");
            }
        });
    }
}
