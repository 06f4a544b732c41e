/*
 * Describes the self-check report: the shared device, app and module fields, the detect result
 * code, and a detail string sent only for two specific result codes. The header is empty and the
 * method path sits under the com group rather than mas.
 */
package com.eldelor.coreshield.coremas.core.network.protocol;

import android.content.Context;

import com.eldelor.coreshield.coremas.core.util.DUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfcheckProtocol {
    private Context mContext = null;
    private String mDetectResult;
    private String mDetailInfo;

    public SelfcheckProtocol(Context context, String detect_result, String detail_info) {
        mContext = context;
        mDetectResult = detect_result;
        mDetailInfo = detail_info;
    }

    /*---------------------------------
	Methods
	---------------------------------*/
    public String getReqMethod() {
        return "moapi/com/selfcheck";
    }

    public String getReqHeader() {
        return "";
    }

    /**
     * detect_result must be non-null, because equals is called on it below.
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
            json_object.put("appDetectResultCode", mDetectResult);

            // The non-short-circuit | evaluates both comparisons, but the outcome is the same as
            // with ||.
            if (mDetectResult.equals("AMM0349") | mDetectResult.equals("AMM0359")) {
                json_object.put("appDetectResultDetail", mDetailInfo);
            } else {
                // Putting null removes the key, so for any other code the payload has no
                // appDetectResultDetail field at all.
                json_object.put("appDetectResultDetail", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json_object.toString();
    }

}
