/*
 * Describes the server policy request: its method path, an empty header, and a payload holding
 * only the shared device, app and module fields, with no token or result data.
 */
package com.eldelor.coreshield.coremas.core.network.protocol;

import android.content.Context;

import com.eldelor.coreshield.coremas.core.util.DUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SvrpolicyProtocol {
    private Context mContext = null;

    public SvrpolicyProtocol(Context context) {
        mContext = context;
    }

    /*---------------------------------
	Methods
	---------------------------------*/
    public String getReqMethod() {
        return "moapi/com/svrpolicy";
    }

    public String getReqHeader() {
        return "";
    }

    /**
     * On a JSONException the stack trace is printed and the partially built object is still
     * returned.
     */
    public String getReqPayload(int siteCode) {
        JSONObject json_object = new JSONObject();
        try {
            json_object.put("udid", DUtil.getDeviceUuidFactory(mContext));
            json_object.put("os", DUtil.CoreOsType());
            json_object.put("appId", mContext.getPackageName());
            json_object.put("appVersion", DUtil.getAppVersionName(mContext));
            json_object.put("appModule", "MAS");
            json_object.put("appModuleVersion", DUtil.getLibraryVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json_object.toString();
    }

}
