/*
 * Posts a JSON body over HttpURLConnection and keeps the response text. Calls go in the order
 * connect, send, recv, getRespPayload, then close, because connect stores the connection that
 * later calls use. Each step turns exceptions into MasErrors codes instead of throwing. open is
 * the hook a subclass overrides to change how the connection is created.
 */
package com.eldelor.coreshield.coremas.core.network.sync;

import com.eldelor.coreshield.coremas.MasErrors;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

/**
 * HTTP 로 JSON 을 POST 하는 통신 클래스
 */
public class SyncHttp implements ISyncManager {

    /**
     * Ten seconds, applied to both the connect and read timeouts.
     */
    private static final int TIME_OUT = 10_000;

    private HttpURLConnection mConnection = null;
    private String mRespPayload = null;

    /**
     * The default ignores secure_channel; the HTTPS subclass uses it to build its SSLContext.
     */
    protected HttpURLConnection open(URL url, String secure_channel) throws Exception {
        return (HttpURLConnection) url.openConnection();
    }

    @Override
    public int connect(String protocol, String addr, String port, String method, String secure_channel) {
        try {
            String address = protocol + addr + ("-1".equals(port) ? "" : ":" + port) + method;
            mConnection = open(new URL(address), secure_channel);
            mConnection.setRequestMethod("POST");
            mConnection.setConnectTimeout(TIME_OUT);
            mConnection.setReadTimeout(TIME_OUT);
            mConnection.setDoOutput(true);
            mConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            mConnection.connect();
        } catch (SocketTimeoutException e) {
            return MasErrors.E_TIME_OUT;
        } catch (UnknownHostException e) {
            return MasErrors.E_UNKNOWN_HOST;
        } catch (Exception e) {
            // Any other failure, such as a malformed URL or an error raised by a subclass's open,
            // is reported as not connected.
            return MasErrors.E_NOT_CONNECTED;
        }
        return MasErrors.E_NONE;
    }

    @Override
    public int send(String payload) {
        // Try-with-resources closes the stream, which ends the request body; UTF-8 encoding
        // matches the charset declared in Content-Type.
        try (OutputStream out = mConnection.getOutputStream()) {
            out.write(payload.getBytes(StandardCharsets.UTF_8));
        } catch (SocketTimeoutException e) {
            return MasErrors.E_TIME_OUT;
        } catch (IOException e) {
            return MasErrors.E_SEND_TO_SERVER;
        }
        return MasErrors.E_NONE;
    }

    @Override
    public int recv() {
        try {
            // Any status other than 200, including other 2xx codes, counts as a receive error and
            // leaves the stored payload unchanged.
            if (mConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return MasErrors.E_RECV_FROM_SERVER;
            }
            try (InputStream in = mConnection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                // Bytes are gathered first and decoded as UTF-8 once, so a multibyte character
                // split across two buffer reads still decodes correctly.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                mRespPayload = out.toString("UTF-8");
            }
        } catch (SocketTimeoutException e) {
            return MasErrors.E_TIME_OUT;
        } catch (IOException e) {
            return MasErrors.E_RECV_FROM_SERVER;
        }
        return MasErrors.E_NONE;
    }

    @Override
    public String getRespPayload() {
        // Null until a recv succeeds; a failed recv keeps whatever an earlier call stored.
        return mRespPayload;
    }

    @Override
    public void close() {
        // Guards against close when connect never assigned a connection; mConnection is not
        // cleared afterwards.
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }
}
