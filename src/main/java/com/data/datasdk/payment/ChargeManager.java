/*
 * Starts a payment through Billing.pay and hands its result to the pay callback held by the
 * DGGameSdk singleton: paid results go to onSuccess, all others to onFailed, each with the billing
 * result text.
 */
package com.data.datasdk.payment;

import android.app.Activity;

import com.data.datasdk.DGGameSdk;
import com.data.datasdk.callback.MinigamePayCallback;
import com.data.datasdk.modle.DGPayParams;
import com.data.datasdk.util.Debug;
import com.stub.billing.Billing;

/**
 * 支付: 把订单交给计费服务, 结果回调给游戏
 */
public class ChargeManager {

    public static void beginPay(Activity activity, DGPayParams payParams) {
        Billing.pay(activity, new Billing.PayListener() {
            @Override
            public void onResult(boolean paid, String result) {
                Debug.d("pay result " + paid + " " + result);
                // Read when the result arrives, so whichever callback is current at that moment
                // answers; with none set, the result is only logged.
                MinigamePayCallback callback = DGGameSdk.getInstance().mPayCallback;
                if (callback == null) {
                    return;
                }
                if (paid) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(result);
                }
            }
        });
    }
}
