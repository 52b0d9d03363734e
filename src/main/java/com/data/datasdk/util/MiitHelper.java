/*
 * CallFromReflect starts MdidSdkHelper with this object as its listener and logs the return code;
 * the OAID arrives later through OnSupport, which passes it on to the AppIdsUpdater given at
 * construction.
 */
package com.data.datasdk.util;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * 通过移动安全联盟 (MSA) 的设备标识服务获取 OAID
 */
public class MiitHelper implements MdidSdkHelper.IIdentifierListener {
    private AppIdsUpdater mListener;

    public MiitHelper(AppIdsUpdater listener) {
        mListener = listener;
    }

    public void CallFromReflect(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        Debug.d("MdidSdkHelper InitSdk = " + code);
    }

    @Override
    public void OnSupport(boolean isSupport, MdidSdkHelper.IdSupplier supplier) {
        // With no supplier or no listener, the id is dropped and nothing retries.
        if (supplier == null || mListener == null) {
            return;
        }
        mListener.OnIdsAvalid(supplier.getOAID());
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
