package com.eldelor.coreshield.coremas.core.network.sync;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * HTTPS 로 JSON 을 POST 하는 통신 클래스. SSLContext 는 사이트의 보안 채널 프로토콜로 만듭니다.
 */
public class SyncHttps extends SyncHttp {

    @Override
    protected HttpURLConnection open(URL url, String secure_channel) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        SSLContext context = SSLContext.getInstance(secure_channel);
        context.init(null, null, null);
        connection.setSSLSocketFactory(context.getSocketFactory());
        return connection;
    }
}
