/*
 * Receives the result of ZWSDK.init, relayed from the DGGameSdk init callback.
 */
package com.elvilia.zwsdk;

public interface InitCallback {
    void onSuccess(String op_id,String err_cod);
    void onFailed(String value);
}
