/*
 * Entry points for the four server requests; NetworkManager sends each one asynchronously and
 * reports the result through INetworkListener.
 */
package com.eldelor.coreshield.coremas.core.network;

import android.content.Context;

public interface INetworkManager {
    public void reqAuth(Context context);
    public void reqSelfcheck(Context context, String detect_result, String detail_info);
    public void reqDetect(Context context, String hash);
    public void reqSvrpolicy(Context context);

}
