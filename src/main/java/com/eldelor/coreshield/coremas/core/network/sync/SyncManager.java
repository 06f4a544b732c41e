/*
 * Loads an ISyncManager implementation at runtime by class name and forwards every call to it.
 * comm must be a simple class name in this package, for example "SyncHttps". If loading fails, the
 * delegate stays null and each method returns its matching error code, or null, instead of
 * throwing.
 */
package com.eldelor.coreshield.coremas.core.network.sync;

import android.content.Context;

import com.eldelor.coreshield.coremas.MasErrors;

/**
 * 통신 방식(comm) 이름으로 같은 패키지의 ISyncManager 구현을 로드하여 호출을 전달합니다.
 */
public class SyncManager implements ISyncManager {

    /**
     * Stays null when the named class cannot be found, cast or instantiated.
     */
    private ISyncManager mInterface = null;

    public SyncManager(Context context, String comm) {
        try {
            String pkg = this.getClass().getPackage().getName();
            // newInstance needs a public no-argument constructor; the context parameter is not
            // passed on to the delegate.
            mInterface = (ISyncManager) Class.forName(pkg + "." + comm).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int connect(String protocol, String addr, String port, String method, String secure_channel) {
        if (mInterface == null) {
            return MasErrors.E_NOT_CONNECTED;
        }
        return mInterface.connect(protocol, addr, port, method, secure_channel);
    }

    @Override
    public int send(String payload) {
        if (mInterface == null) {
            return MasErrors.E_SEND_TO_SERVER;
        }
        return mInterface.send(payload);
    }

    @Override
    public int recv() {
        if (mInterface == null) {
            return MasErrors.E_RECV_FROM_SERVER;
        }
        return mInterface.recv();
    }

    @Override
    public String getRespPayload() {
        return (mInterface == null) ? null : mInterface.getRespPayload();
    }

    @Override
    public void close() {
        if (mInterface != null) {
            mInterface.close();
        }
    }
}
