/*
 * Runs one request as a chain of states on the looper it was given: connect, send, receive,
 * disconnect, then report. Each step is a message: handleMessage runs the step and posts the state
 * that step returns, and state 0 ends the chain. A failure in connect or send jumps straight to
 * disconnect, so the connection is still closed and the listener is still called with mError and
 * whatever response was read. The transport is picked from the URL scheme and the site manager,
 * which also supplies the secure channel passed to connect.
 */
package com.eldelor.coreshield.coremas.core.network.handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldelor.coreshield.coremas.MasErrors;
import com.eldelor.coreshield.coremas.core.crypt.CryptManager;
import com.eldelor.coreshield.coremas.core.network.site.ISiteManager;
import com.eldelor.coreshield.coremas.core.network.sync.ISyncManager;
import com.eldelor.coreshield.coremas.core.network.sync.SyncManager;
import com.eldelor.coreshield.coremas.core.util.MasLog;

public class NetworkHandler extends Handler {
    /*---------------------------------
    Define
    ---------------------------------*/
    private final int STATE_NONE = 0;
    /**
     * State ids double as Message.what values; 0 (STATE_NONE) means stop, so no real state may use
     * it.
     */
    private final int STATE_CONNECT = 1;
    private final int STATE_SEND = 2;
    private final int STATE_RECV = 3;
    private final int STATE_DISCONNECT = 4;
    private final int STATE_RESPONSE = 5;

    /**
     * Result code of the last step run, 0 for success; it is reported to the listener as is, so
     * after a failure it holds the failing step's code.
     */
    private int mError;

    private Context mContext = null;

    /*---------------------------------
    Variable
    ---------------------------------*/
    private ISiteManager mSiteManager = null;
    private ISyncManager mSyncManager = null;
    private INetworkHandlerListener mListener = null;

    private String mProtocol = null;
    private String mAddr = null;
    private String mPort = null;
    private String mMethod = null;
    private String mReqHeader = null;
    private String mReqPayload = null;

    /**
     * Set only when receive succeeds; it stays null on any earlier failure and reaches the
     * listener as null.
     */
    private String mRespPayload = null;

    /*---------------------------------
    Function
    ---------------------------------*/
    public NetworkHandler(Context context, Looper looper, String protocol, String addr, String port, String method, String header, String payload, ISiteManager site_manager) {
        // Binds this handler to the given looper, so every state step runs on that looper's thread
        // rather than the caller's.
        super(looper);

        mContext = context;
        mProtocol = protocol;
        mAddr = addr;
        mMethod = method;
        mPort = port;
        mReqHeader = header;
        mReqPayload = payload;
        mSiteManager = site_manager;
    }

    /**
     * Shorter form that sets only the address, header, payload and site manager; protocol, port
     * and method stay null.
     */
    public NetworkHandler(Context context, Looper looper, String addr, String header, String payload, ISiteManager site_manager) {
        super(looper);

        mContext = context;
        mAddr = addr;
        mReqHeader = header;
        mReqPayload = payload;
        mSiteManager = site_manager;
    }

    /**
     * Stores the listener and queues the first state; it returns at once, and the steps run later
     * on the looper thread.
     */
    public void start(INetworkHandlerListener listener) {
        mListener = listener;

        goNextState(STATE_CONNECT);
    }

    @Override
    public void handleMessage(Message msg) {
        // Stays 0 for an unknown message id, which ends the chain.
        int next_state = 0;

        switch(msg.what) {
            case STATE_CONNECT: {
                next_state = open();
            }
            break;
            case STATE_SEND: {
                next_state = send();
            }
            break;
            case STATE_RECV: {
                next_state = receive();
            }
            break;
            case STATE_DISCONNECT: {
                next_state = close();
            }
            break;
            case STATE_RESPONSE: {
                next_state = response();
            }
            break;
        }

        // response returns 0, so the chain stops after the listener has been called.
        if(next_state != 0) {
            goNextState(next_state);
        }
    }

    /**
     * Posts to the end of this handler's queue; with a shared looper, steps of other requests
     * queued earlier run in between.
     */
    private void goNextState(int next_state) {
        Message msg = obtainMessage(next_state);
        sendMessage(msg);
    }

    /**
     * Returns STATE_SEND on a successful connect, otherwise STATE_DISCONNECT with mError set.
     */
    private int open() {
        /*---------------------------------
        network check
        ---------------------------------*/
        boolean is_available = isConnNetwork();
        // With no usable network, connect is skipped entirely: mError becomes E_DISCONNECTED and
        // close later finds mSyncManager still null.
        if(!is_available) {
            mError = MasErrors.E_DISCONNECTED;
            return STATE_DISCONNECT;
        }

        /*---------------------------------
        create sync manager
        ---------------------------------*/
        String comm = "SyncHttps";
        if(mProtocol.equals("http://")) {
            comm = "SyncHttp";
        } else if(mProtocol.equals("https://")) {
            comm = "SyncHttps";
        }
        // When the site uses EldeLor, this choice overrides the scheme-based one.
        boolean is_eldelor = mSiteManager.isUseEldeLor();

        if(is_eldelor) {
            comm = "SyncEldeLor";
        }

        /*---------------------------------
        connect
        ---------------------------------*/
        String securechannel = mSiteManager.getSecureChannel();
        mSyncManager = new SyncManager(mContext, comm);
        // connect returns 0 on success; any other value is kept as the error for the listener.
        mError = mSyncManager.connect(mProtocol,mAddr,mPort,mMethod,securechannel);

        return ((mError == 0)? STATE_SEND:STATE_DISCONNECT);
    }

    /**
     * Sends the request payload through the sync manager; a result of 0 moves on to receive, and
     * anything else goes to disconnect.
     */
    private int send() {
        /*---------------------------------
        send
        ---------------------------------*/
        String key = mSiteManager.getCryptKey();
        String iv = mSiteManager.getCryptIV();
        String mode = mSiteManager.getCryptoComm();
        boolean is_eldelor = mSiteManager.isUseEldeLor();

        if(is_eldelor) {
            mError = mSyncManager.send(mReqPayload);
        } else {
            CryptManager crypt_manager = new CryptManager(mode);
            // the payload may carry the auth token, so only its length is logged
            MasLog.d("NetworkHandler::send - mReqPayload length : " + (mReqPayload == null ? 0 : mReqPayload.length()));
            mError = mSyncManager.send(mReqPayload);
            MasLog.d("NetworkHandler::send - error : "+mError);
        }

        return ((mError == 0)? STATE_RECV:STATE_DISCONNECT);
    }

    /**
     * Always moves to disconnect; the response is captured only when recv returns 0, so after a
     * receive error the listener gets that code and a null payload.
     */
    private int receive() {
        /*---------------------------------
        recv
        ---------------------------------*/
        mError = mSyncManager.recv();
        MasLog.d("NetworkHandler::receive - error : "+mError);
        if(mError == 0) {
            String resp_payload = mSyncManager.getRespPayload();
            String key = mSiteManager.getCryptKey();
            String iv = mSiteManager.getCryptIV();
            String mode = mSiteManager.getCryptoComm();
            boolean is_eldelor = mSiteManager.isUseEldeLor();
            if(is_eldelor) {
                mRespPayload = resp_payload;
            } else {
                mRespPayload= resp_payload;
                MasLog.d("mRespPayload : "+mRespPayload);
                if(mRespPayload==null || mRespPayload.length()<=0){
                    mRespPayload = resp_payload;
                }
            }
        }

        return STATE_DISCONNECT;
    }

    /**
     * Skips closing when open never created a sync manager, as in the no-network case.
     */
    private int close() {
        /*---------------------------------
        disconnect
        ---------------------------------*/
        if(mSyncManager != null) {
            mSyncManager.close();
        }

        return STATE_RESPONSE;
    }

    /**
     * Calls the listener on the looper thread and returns 0 to end the chain.
     */
    private int response() {
        if(mListener != null) {
            mListener.onResponse(mError, mRespPayload);
        }

        return STATE_NONE;
    }

    /**
     * Returns false when there is no ConnectivityManager or no active network; otherwise it
     * returns true if the network is available or connected, so the check fails only when both are
     * false.
     */
    private boolean isConnNetwork() {
        ConnectivityManager connectivity_manager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivity_manager == null) {
            return false;
        }

        NetworkInfo network_info = connectivity_manager.getActiveNetworkInfo();
        if(network_info == null) {
            return false;
        }

        boolean is_available = network_info.isAvailable();
        boolean is_connected = network_info.isConnected();
        // For example, a network that is available but not yet connected still passes.
        if(!is_available && !is_connected) {
            return false;
        }

        return true;
    }
}
