/*
 * Describes the app authentication request: its method path, an empty header, and a JSON payload.
 * The payload identifies the device, the app and the MAS module, and adds the lowercased
 * manufacturer and model and the OS release. On a JSONException the stack trace is printed and the
 * object built so far is still returned as the payload.
 */
package com.eldelor.coreshield.coremas.core.network.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.eldelor.coreshield.coremas.core.util.DUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * toLowerCase below uses the default locale, and this annotation silences the lint warning about
 * it.
 */
@SuppressLint("DefaultLocale")
public class AppAuthProtocol {
    private Context mContext = null;

    public AppAuthProtocol(Context context) {
        mContext = context;
    }

    /*---------------------------------
	Methods
	---------------------------------*/
    public String getReqMethod() {
        return "moapi/mas/auth";
    }

    public String getReqHeader() {
        return "";
    }

    public String getReqPayload(int siteCode) {
        JSONObject json_object = new JSONObject();
        try {
            json_object.put("udid", DUtil.getDeviceUuidFactory(mContext));
            json_object.put("os", DUtil.CoreOsType());
            json_object.put("appId", mContext.getPackageName());
            json_object.put("appVersion", DUtil.getAppVersionName(mContext));
            json_object.put("appModule", "MAS");
            json_object.put("appModuleVersion", DUtil.getLibraryVersion());
            json_object.put("manufacturer", Build.MANUFACTURER.toLowerCase());
            json_object.put("model", Build.MODEL.toLowerCase());
            json_object.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json_object.toString();
    }

}
