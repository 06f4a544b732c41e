/*
 * Turns each request call into a one-shot NetworkHandler that runs on a shared background thread.
 * Each req* method asks its protocol class for the header and JSON payload. It then splits the
 * configured server URL into scheme, host, port and path, appends the protocol's method path, and
 * starts the handler. Results come back through mHandlerListener, which forwards them to the
 * listener given at construction, so the callback runs on the background thread rather than the
 * caller's. The split URL parts live in fields shared by all four methods and are overwritten on
 * each call.
 */
package com.eldelor.coreshield.coremas.core.network;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.eldelor.coreshield.coremas.MasComm;
import com.eldelor.coreshield.coremas.core.network.handler.INetworkHandlerListener;
import com.eldelor.coreshield.coremas.core.network.handler.NetworkHandler;
import com.eldelor.coreshield.coremas.core.network.protocol.AppAuthProtocol;
import com.eldelor.coreshield.coremas.core.network.protocol.DetectProtocol;
import com.eldelor.coreshield.coremas.core.network.protocol.SelfcheckProtocol;
import com.eldelor.coreshield.coremas.core.network.protocol.SvrpolicyProtocol;
import com.eldelor.coreshield.coremas.core.network.site.ISiteManager;
import com.eldelor.coreshield.coremas.core.network.site.SiteManager;
import com.eldelor.coreshield.coremas.core.util.MasLog;

import java.net.MalformedURLException;
import java.net.URL;

public class NetworkManager implements INetworkManager {

    /**
     * Looper of the single background thread; every NetworkHandler this manager creates posts its
     * steps here, so requests run one step at a time in queue order.
     */
    private Looper mLooper = null;

    private ISiteManager mSiteManager;
    private INetworkListener mListener = null;
    /**
     * Split URL parts, overwritten by every req* call; if the URL fails to parse they keep the
     * values from the previous call, or empty strings on the first call.
     */
    private String req_protocol = "";
    private String req_host = "";
    private String req_port = "";
    private String req_path = "";
    /**
     * Site code handed to each protocol's getReqPayload.
     */
    private int mSiteCode;

    public NetworkManager(Context context, int site_code, INetworkListener listener) {
        mListener = listener;
        // The thread name derives from the package, e.g. com.example.app becomes
        // com.example.app_thread.
        mLooper = createHandlerThread(context.getPackageName() + "_thread");
        mSiteManager = new SiteManager(context, site_code);
        mSiteCode = site_code;
    }

    /**
     * Starts a daemon thread at background priority and returns its looper;
     * HandlerThread.getLooper blocks until the looper exists, so the constructor returns only once
     * the thread is ready.
     */
    private Looper createHandlerThread(String thread_name) {
        HandlerThread handler_thread = new HandlerThread(thread_name, Process.THREAD_PRIORITY_BACKGROUND);
        handler_thread.setDaemon(true);
        handler_thread.start();

        return handler_thread.getLooper();
    }


    /**
     * Builds the auth request and starts it without waiting; the result arrives later through the
     * listener.
     */
    public void reqAuth(Context context) {
        AppAuthProtocol protocol = new AppAuthProtocol(context);
        String req_header = protocol.getReqHeader();
        String req_payload = protocol.getReqPayload(mSiteCode);
        try {
            req_protocol = new URL(MasComm.getInst().getUrl()).getProtocol() + "://";
            req_host = new URL(MasComm.getInst().getUrl()).getHost();
            int port = new URL(MasComm.getInst().getUrl()).getPort();
            req_path = new URL(MasComm.getInst().getUrl()).getPath();
            req_port = String.valueOf(port);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The method path is appended directly to the URL path, so "/api/" and "moapi/mas/auth"
        // give "/api/moapi/mas/auth"; a path without a trailing slash joins with no separator.
        String req_method = req_path + protocol.getReqMethod();

        // A new handler per request, all on the shared looper; its state machine calls
        // mHandlerListener when it finishes.
        NetworkHandler network_handler = new NetworkHandler(context, mLooper, req_protocol, req_host, req_port , req_method, req_header, req_payload, mSiteManager);
        network_handler.start(mHandlerListener);
    }

    /**
     * Same flow as reqAuth; the selfcheck payload carries detect_result and, for two result codes
     * only, detail_info.
     */
    public void reqSelfcheck(Context context, String detect_result, String detail_info) {
        SelfcheckProtocol protocol = new SelfcheckProtocol(context, detect_result, detail_info);
        String req_header = protocol.getReqHeader();
        String req_payload = protocol.getReqPayload(mSiteCode);
        try {
            req_protocol = new URL(MasComm.getInst().getUrl()).getProtocol() + "://";
            req_host = new URL(MasComm.getInst().getUrl()).getHost();
            int port = new URL(MasComm.getInst().getUrl()).getPort();
            req_path = new URL(MasComm.getInst().getUrl()).getPath();
            req_port = String.valueOf(port);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        String req_method = req_path + protocol.getReqMethod();

        NetworkHandler network_handler = new NetworkHandler(context, mLooper, req_protocol, req_host, req_port , req_method, req_header, req_payload, mSiteManager);
        network_handler.start(mHandlerListener);
    }

    /**
     * Same flow as reqAuth; dex_hash goes into the payload as appFileHash together with the stored
     * auth token.
     */
    public void reqDetect(Context context, String dex_hash) {
        DetectProtocol protocol = new DetectProtocol(context, dex_hash);
        String req_header = protocol.getReqHeader();
        String req_payload = protocol.getReqPayload(mSiteCode);
        try {
            req_protocol = new URL(MasComm.getInst().getUrl()).getProtocol() + "://";
            req_host = new URL(MasComm.getInst().getUrl()).getHost();
            int port = new URL(MasComm.getInst().getUrl()).getPort();
            req_path = new URL(MasComm.getInst().getUrl()).getPath();
            req_port = String.valueOf(port);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        String req_method = req_path + protocol.getReqMethod();

        NetworkHandler network_handler = new NetworkHandler(context, mLooper, req_protocol, req_host, req_port , req_method, req_header, req_payload, mSiteManager);
        network_handler.start(mHandlerListener);
    }

    /**
     * Same flow as reqAuth for the server policy request, and it also logs the payload at error
     * level before sending.
     */
    public void reqSvrpolicy(Context context) {
        SvrpolicyProtocol protocol = new SvrpolicyProtocol(context);
        String req_header = protocol.getReqHeader();
        String req_payload = protocol.getReqPayload(mSiteCode);
        MasLog.e("payload = "+req_payload);
        try {
            req_protocol = new URL(MasComm.getInst().getUrl()).getProtocol() + "://";
            req_host = new URL(MasComm.getInst().getUrl()).getHost();
            int port = new URL(MasComm.getInst().getUrl()).getPort();
            req_path = new URL(MasComm.getInst().getUrl()).getPath();
            req_port = String.valueOf(port);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        String req_method = req_path + protocol.getReqMethod();

        NetworkHandler network_handler = new NetworkHandler(context, mLooper, req_protocol, req_host, req_port , req_method, req_header, req_payload, mSiteManager);
        network_handler.start(mHandlerListener);
    }



    /**
     * Shared by every handler this manager starts; it runs on the background thread and drops the
     * result when no listener was given.
     */
    private INetworkHandlerListener mHandlerListener = new INetworkHandlerListener() {
        @Override
        public void onResponse(int error, String message) {
            if(mListener != null) {
                mListener.onRespResult(error, message);
            }
        }
    };
}
