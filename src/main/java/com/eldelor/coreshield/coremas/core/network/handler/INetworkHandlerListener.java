package com.eldelor.coreshield.coremas.core.network.handler;

/**
 * error is 0 on success; message is null unless a response was received.
 */
public interface INetworkHandlerListener {
    public void onResponse(int error,String message);
}
