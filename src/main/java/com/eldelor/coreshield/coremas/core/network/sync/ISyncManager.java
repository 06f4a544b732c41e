package com.eldelor.coreshield.coremas.core.network.sync;

/**
 * 서버 통신 interface. 각 method 는 0 또는 MasErrors 코드를 반환합니다.
 */
public interface ISyncManager {
    public int connect(String protocol, String addr, String port, String method, String secure_channel);
    public int send(String payload);
    public int recv();
    public String getRespPayload();
    public void close();
}
