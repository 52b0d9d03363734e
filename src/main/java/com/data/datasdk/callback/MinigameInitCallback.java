/*
 * Init outcome: success passes op_id and err_cod strings, failure passes one text value.
 */
package com.data.datasdk.callback;

public interface MinigameInitCallback {
    void onSuccess(String op_id, String err_cod);

    void onFailed(String value);
}
