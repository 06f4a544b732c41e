/*
 * Callback that receives the final error code and response text of one network request.
 */
package com.eldelor.coreshield.coremas.core.network;

public interface INetworkListener {
    public void onRespResult(int error, String message);

}
