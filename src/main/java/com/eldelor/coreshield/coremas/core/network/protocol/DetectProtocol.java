/*
 * Describes the detect request: the shared device, app and module fields plus the auth token held
 * by MasComm and the file hash given at construction. The token is read when getReqPayload runs,
 * not when the object is built. On a JSONException the stack trace is printed and the fields added
 * so far are still returned.
 */
package com.eldelor.coreshield.coremas.core.network.protocol;

import android.content.Context;

import com.eldelor.coreshield.coremas.MasComm;
import com.eldelor.coreshield.coremas.core.util.DUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DetectProtocol {
    private Context mContext;
    private String mHash;

    /*---------------------------------
    생성자
    ---------------------------------*/
    public DetectProtocol(Context context, String hash) {
        mContext = context;
        mHash = hash;
    }

    /*---------------------------------
    Methods
    ---------------------------------*/
    public String getReqMethod() {
        return "moapi/mas/detect";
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
            // A null token leaves the key out, since JSONObject.put with a null value removes the
            // mapping.
            json_object.put("appAuthToken", MasComm.getInst().getAuthToken());
            json_object.put("appFileHash", mHash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json_object.toString();
    }

}
