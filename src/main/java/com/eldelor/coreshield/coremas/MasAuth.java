/*
 * Runs the app-protection sequence, where each network stage's callback starts the next. start
 * stores the context and listener and checks locally for rooting. A rooted device reports AMM0319
 * and stops; otherwise it sends an auth request. A successful auth response stores the token and
 * requests the server policy. That response is checked against rooting patterns, blacklisted apps
 * and blacklisted devices, and may end with a dex-hash detection request. Every stage reports to
 * the listener through showAuthResult, and on failure the bypass mode kept in MasComm decides
 * whether the result is only reported ("B" or any other value) or the process is killed ("E").
 */
package com.eldelor.coreshield.coremas;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldelor.coreshield.coremas.core.network.INetworkListener;
import com.eldelor.coreshield.coremas.core.network.INetworkManager;
import com.eldelor.coreshield.coremas.core.network.NetworkManager;
import com.eldelor.coreshield.coremas.core.util.DUtil;
import com.eldelor.coreshield.coremas.core.util.MasLog;
import com.eldelor.coreshield.coremas.core.util.ProjectProperty;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 앱 보안 인터페이스
 *
 */
public class MasAuth {

    /**
     * File name appended to the package-derived resource path built in getSiteCode.
     */
    private final String PROPERTY_NAME = "project.properties";

    /**
     * Set in start and read by every request method and network callback, so start must run before
     * any response arrives.
     */
    private Context mContext = null;
    /**
     * May be null; showAuthResult checks it, so results are then dropped.
     */
    private ICoreMasListener mListener = null;
    /**
     * Starts as "Y" and is overwritten by the auth response; the policy callback runs the
     * detection step only while it equals "Y".
     */
    private String moduleUse = "Y";

    /**
     * 앱보안 시작
     * @param context 필수
     * @param listener 필수
     * @param url 서비스 인증 서버 주소
     * @return 0-성공, 나머지-실패(LOG 참조), -1 - 사이트 코드 에러
     */
    public int start(Context context, ICoreMasListener listener, String url){

        // A null context is rejected before any field is set or request sent.
        if(context == null){
            return MasErrors.E_PARAM;
        }
        mContext = context;
        mListener = listener;

        // The URL goes to the shared MasComm instance before the rooting check or auth request is
        // issued.
        MasComm.getInst().setUrl(url);

        // The local rooting check comes first: a rooted device never sends the auth request, only
        // the self-check report made inside reqRootingCheck.
        boolean rootingCheck = reqRootingCheck();
        if (!rootingCheck) {
            // A 0 from reqAuth only means the request was sent; the real authentication outcome
            // arrives later through mAuthListener. Only a missing site code gives -1 here.
            int result = reqAuth();
            if(result != 0){
                if(mListener != null){
                }
                return -1;
            }
        } else {
            showAuthResult("AMM0319", "[정책 검증 오류] 루팅 또는 탈옥 단말에서의 실행을 제한합니다.");
            return -1;
        }

        return 0;
    }

    /**
     * Returns true when MasRoot reports rooting, after sending a self-check with code AMM0319 and
     * empty detail; returns false with no network call otherwise.
     */
    private boolean reqRootingCheck(){
        MasRoot root = new MasRoot(mContext);
        boolean is_rooted = root.isRooted();

        if(!is_rooted){
            return false;
        }else{
            reqSelfcheck(mContext, "AMM0319", "");
        }

        return true;
    }

    /**
     * Returns -1 when no site code is available. Otherwise Integer.parseInt turns the code into
     * the NetworkManager's int argument and throws NumberFormatException for a non-numeric value.
     * The response is handled by mAuthListener.
     */
    private int reqAuth(){
        String site_code = getSiteCode();

        if(site_code == null || site_code.length() == 0){
            return -1;
        }else{
            INetworkManager nw_manager = new NetworkManager(mContext, Integer.parseInt(site_code), mAuthListener);
            nw_manager.reqAuth(mContext);
        }
        return 0;
    }

    /**
     * Same pattern as reqAuth, with the response routed to mSvrpolicyListener; it is only called
     * after a successful auth response.
     */
    private int reqSvrpolicy(){
        String site_code = getSiteCode();

        if(site_code == null || site_code.length() == 0){
            return -1;
        }else{
            INetworkManager nw_manager = new NetworkManager(mContext, Integer.parseInt(site_code), mSvrpolicyListener);
            nw_manager.reqSvrpolicy(mContext);
        }
        return 0;
    }

    /**
     * Sends a detection report (result code plus detail text). It returns silently when no site
     * code exists, so callers still report their own result either way.
     */
    private void reqSelfcheck(Context context, String detectResult, String detailInfo){
        String site_code = getSiteCode();

        MasLog.d("reqSelfcheck : " + site_code);

        if(site_code == null || site_code.length() == 0){
            return;
        }else{
            INetworkManager nw_manager = new NetworkManager(mContext, Integer.parseInt(site_code), mSelfcheckListener);
            nw_manager.reqSelfcheck(context, detectResult, detailInfo);
        }
    }

    /**
     * Sends the computed dex hash; the answer is handled by mDetectListener, which ends the chain.
     */
    private void reqDetect(Context context, String dexHash){
        String site_code = getSiteCode();

        if(site_code == null || site_code.length() == 0){
            return;
        }else{
            INetworkManager nw_manager = new NetworkManager(mContext, Integer.parseInt(site_code), mDetectListener);
            nw_manager.reqDetect(context, dexHash);
        }
    }

    /**
     * Returns null on malformed JSON, and the callbacks treat null as an invalid server response.
     */
    private JSONObject toJSONObject(String str){
        JSONObject obj = null;
        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            return null;
        }

        return obj;
    }

    /**
     * Reads obj[key1][key2], for example data.detectPattern. It yields null when either key is
     * missing or has the wrong type, and the policy callback uses that null to skip the section.
     */
    private JSONArray toJSONArray(JSONObject obj, String key1, String key2){
        JSONArray key_arr = null;
        try {
            key_arr = obj.getJSONObject(key1).getJSONArray(key2);
        } catch (JSONException e) {
        }

        return key_arr;
    }

    /**
     * Same lookup as toJSONArray but for a string, such as data.appAuthToken or data.bypass; null
     * when absent.
     */
    private String toJSONString(JSONObject obj, String key1, String key2){
        String key_str = null;
        try {
            key_str = obj.getJSONObject(key1).getString(key2);
        } catch (JSONException e) {
        }

        return key_str;
    }

    /**
     * Copies each element with getString; if any element fails, null is returned instead of a
     * partial list.
     */
    private ArrayList<String> toArrayListString(JSONArray array){
        ArrayList<String> list = new ArrayList<String>();
        try {
            for(int i=0;i<array.length();i++){
                String str = array.getString(i);
                list.add(str);
            }
        } catch (JSONException e) {
            return null;
        }

        return list;
    }

    /**
     * Builds a classpath resource path from this class's package. A slash is followed by each
     * token from DUtil.tokenString with a slash after it, so tokens com, eldelor, coreshield,
     * coremas give "/com/eldelor/coreshield/coremas/project.properties".
     */
    private String getSiteCode(){
        String pkg_name = this.getClass().getPackage().getName();
        String[] temp_pkg = DUtil.tokenString(pkg_name, ".");
        StringBuilder builder = new StringBuilder();
        builder.append("/");
        for(int i=0;i<temp_pkg.length;i++){
            builder.append(temp_pkg[i]).append("/");
        }
        builder.append(PROPERTY_NAME);

        String site_code = null;
        try {
            // Any exception while loading the value falls back to site code "1", so a missing
            // properties file still lets requests go out.
            site_code = ProjectProperty.getValue(MasAuth.class , builder.toString());
        } catch (Exception e) {
            site_code = "1";
        }

        return site_code;
    }

    /**
     * Returns "" instead of null for a missing key, so callers can call equals directly. A missing
     * resultCode therefore becomes "" and lands in the failure branches.
     */
    private String fromJSON(JSONObject obj, String key){
        String str = "";
        try {
            str = obj.getString(key);
        } catch (JSONException e) {
        }
        return str;
    }

    /**
     * 인증 결과 전달
     */
    private void showAuthResult(String resultCode, String resultMsg){
        // Builds the {resultCode, resultMsg} object handed to the listener. If put throws, the
        // trace is printed and the object built so far is still delivered.
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("resultCode", resultCode);
            obj.put("resultMsg", resultMsg);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        if(mListener != null){
            mListener.onCoreMasResult(obj);
        }
    }

    /**
     * Each byte is masked with 0xFF to drop sign extension, and single-digit hex is padded, so
     * bytes -1 and 10 give "ff" and "0a".
     */
    private String bytesToHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        String temp;
        for (int l = 0; l < bytes.length; l++) {
            temp = Integer.toHexString(0xFF & bytes[l]);
            if (temp.length() == 1) {
                sb.append('0');
            }
            sb.append(temp);
        }
        return sb.toString();
    }

    /**
     * Handles the auth response. A transport error code or unusable body leads to a bypass-mode
     * decision, while a valid body is checked for AMM0100 before the policy request is sent.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private INetworkListener mAuthListener = new INetworkListener() {

        @Override
        public void onRespResult(int code, String resp_res) {

            MasLog.e("onRespResult-error:payload = " + code + resp_res);
            // 비정상 에러 처리
            String resultCode = "AD01F02";
            String resultMsg = "[에러] 서버 응답이 유효하지 않습니다.";
            JSONObject resp_obj;
            // A non-zero code is a transport failure. E_DISCONNECTED reports AD01F01 at once
            // whatever the bypass mode, and the other known codes only choose the code and message
            // used below.
            if(code != 0){
                if(code == MasErrors.E_DISCONNECTED){
                    resultCode = "AD01F01";
                    resultMsg = "[네트워크] 데이터 네크워크 사용이 불가합니다. 데이터 네트워크 상태를 확인하여 주시기 바랍니다.";
                    showAuthResult(resultCode, resultMsg);
                    return;
                }else if(code == MasErrors.E_NOT_CONNECTED){
                    resultCode = "AD01F05";
                    resultMsg = "[에러] 서버에 접속할 수 없습니다.";
                }else if(code == MasErrors.E_SEND_TO_SERVER){
                    resultCode = "AD01F06";
                    resultMsg = "[에러] 서버에 데이터를 전송할 수 없습니다.";
                }else if(code == MasErrors.E_RECV_FROM_SERVER){
                    resultCode = "AD01F07";
                    resultMsg = "[에러] 서버로부터 데이터를 수신할 수 없습니다.";
                }

                // B: 결과만 전달, E: 앱 종료
                String bypass = MasComm.getInst().getBypass();
                if(bypass.equals("B")){
                    showAuthResult(resultCode, resultMsg);
                    return;
                }else if(bypass.equals("E")){
                    // In "E" mode a toast is shown and, 2000 ms later, background processes are
                    // killed, then this process, then the home screen is started. No return
                    // follows, so control continues into the body handling below while the kill is
                    // pending.
                    Toast.makeText(mContext, "앱 종료", Toast.LENGTH_SHORT).show();
                    Handler delayHandler = new Handler();
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
                            am.killBackgroundProcesses(mContext.getPackageName());

                            int pid = android.os.Process.myPid();
                            android.os.Process.killProcess(pid);

                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }, 2_000);
                }
            }

            // Only a non-empty body is parsed; an empty or null one goes to the else branch at the
            // bottom.
            if(resp_res != null && resp_res.length() > 0){
                resp_obj = toJSONObject(resp_res);

                // At this point resultCode is always one of AD01F02, AD01F05, AD01F06 or AD01F07,
                // because AD01F01 returned earlier. The test therefore turns only on whether the
                // body parsed to a non-empty object.
                if((resp_obj == null || resp_obj.length() <= 0) &
                        (resultCode.equals("AD01F02") |
                                resultCode.equals("AD01F05") |
                                resultCode.equals("AD01F06") |
                                resultCode.equals("AD01F07"))){

                    String bypass = MasComm.getInst().getBypass();
                    if(bypass.equals("B")){
                        showAuthResult(resultCode, resultMsg);
                        return;
                    }else if(bypass.equals("E")){
                        ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
                        am.killBackgroundProcesses(mContext.getPackageName());

                        int pid = android.os.Process.myPid();
                        android.os.Process.killProcess(pid);

                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }else{
                        showAuthResult(resultCode, resultMsg);
                        return;
                    }
                }

                // Any resultCode other than AMM0100 ends the chain with a failure report. Codes
                // not listed in the switch are reported with an empty message.
                resultCode = fromJSON(resp_obj, "resultCode");
                if(!resultCode.equals("AMM0100")){
                    // 인증결과는 AMM0100, AMM0109, AMM0209 이 있음
                    resultMsg = "";
                    switch (resultCode) {
                        case "AMM0109":
                            // 실패
                            resultMsg = "[앱 인증] 앱 인증에 실패하였습니다.";
                            break;
                        case "AMM0209":
                            // 필요 데이터가 유효하지 않음
                            resultMsg = "[앱 인증] 요청 정보가 유효하지 않습니다.";
                            break;
                    }
                    showAuthResult(resultCode, resultMsg);
                    return;
                }

                // The token comes from data.appAuthToken and is null when absent. It is stored in
                // MasComm whether or not it exists.
                String appAuthToken = toJSONString(resp_obj, "data", "appAuthToken");
                moduleUse = fromJSON(resp_obj, "moduleUse");
                // "N", or a JSON null (which getString returns as the string "null"), replaces the
                // reported code with "ammpass". Any value other than "Y", including "" from a
                // missing key, later stops the detection step.
                if(moduleUse.equals("N") || moduleUse.equals("null")){
                    resultCode = "ammpass";
                }
                resultMsg = "[앱 인증] 앱 인증에 성공하였습니다.";
                MasComm.getInst().setAuthToken(appAuthToken);

                // Success is reported before the policy request, so the listener can receive a
                // second result from the policy callback.
                showAuthResult(resultCode, resultMsg);
                reqSvrpolicy();
            }else{
                // With an empty body resultCode is always one of these four codes, so every empty
                // response enters this bypass decision.
                if(resultCode.equals("AD01F02") |
                        resultCode.equals("AD01F05") |
                        resultCode.equals("AD01F06") |
                        resultCode.equals("AD01F07")){

                    String bypass = MasComm.getInst().getBypass();
                    MasLog.e("bypass : " + bypass);
                    if(bypass.equals("B")){
                        showAuthResult(resultCode, resultMsg);
                        return;
                    }else if(bypass.equals("E")){
                        Toast.makeText(mContext, "앱 종료", Toast.LENGTH_SHORT).show();
                        Handler delayHandler = new Handler();
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
                                am.killBackgroundProcesses(mContext.getPackageName());

                                int pid = android.os.Process.myPid();
                                android.os.Process.killProcess(pid);

                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        }, 2_000);
                    }else{
                        showAuthResult(resultCode, resultMsg);
                        return;
                    }
                }
            }
        }
    };

    private INetworkListener mSelfcheckListener = new INetworkListener() {

        @Override
        public void onRespResult(int code, String resp_res) {
        }
    };

    /**
     * Handles the policy response. It may replace the bypass mode, checks up to three policy lists
     * in a fixed order and, if enabled, starts detection.
     */
    @SuppressLint("MissingPermission")
    private INetworkListener mSvrpolicyListener = new INetworkListener() {

        @Override
        public void onRespResult(int code, String resp_res) {
            // 비정상 에러 처리
            String resultCode = "AD01F02";
            String resultMsg = "[에러] 서버 응답이 유효하지 않습니다.";
            JSONObject resp_obj;

            // Becomes true when at least one policy list was present and passed its check;
            // detection requires it.
            boolean isSvrpolicy = false;

            // Mode stored in MasComm, used when the body is empty or unparseable, before the
            // server can supply a new one.
            String bypass = MasComm.getInst().getBypass();

            if(resp_res != null && resp_res.length() > 0){
                resp_obj = toJSONObject(resp_res);
                // An unparseable body uses the stored bypass mode; "E" terminates immediately
                // without a toast.
                if(resp_obj == null){
                    if(bypass.equals("B")){
                        showAuthResult(resultCode, resultMsg);
                        return;
                    }else if(bypass.equals("E")){
                        ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
                        am.killBackgroundProcesses(mContext.getPackageName());

                        int pid = android.os.Process.myPid();
                        android.os.Process.killProcess(pid);

                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }else{
                        showAuthResult(resultCode, resultMsg);
                        return;
                    }
                }
                resultCode = fromJSON(resp_obj, "resultCode");
                // A data.bypass value from the server replaces the stored mode for later stages.
                // When absent only the local variable becomes "", so a failure below is reported
                // rather than terminating.
                bypass = toJSONString(resp_obj, "data", "bypass");
                if(null != bypass){
                    MasComm.getInst().setBypass(bypass);
                }else{
                    bypass = "";
                }
                switch (resultCode) {
                    case "AMM0410":
                        // 성공
                        resultMsg = "[앱 검증] 정책 송신에 성공하였습니다";
                        break;
                    case "AMM0419":
                        // 실패
                        resultMsg = "[앱 검증] 정책 송신에 실패하였습니다.";
                        break;
                }

                // Both AMM0410 and ADM0100 count as success. Every other code, including AMM0419
                // and "" from a missing key, goes through the bypass decision.
                if(!resultCode.equals("AMM0410") && !resultCode.equals("ADM0100")){
                    if(bypass.equals("B")){
                        showAuthResult(resultCode, resultMsg);
                        return;
                    }else if(bypass.equals("E")){
                        ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
                        am.killBackgroundProcesses(mContext.getPackageName());

                        int pid = android.os.Process.myPid();
                        android.os.Process.killProcess(pid);

                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }else{
                        showAuthResult(resultCode, resultMsg);
                        return;
                    }
                }

                // Patterns from data.detectPattern go to DUtil.isRootedModel. A match sends an
                // AMM0329 self-check and ends the chain, so the app and device lists are not
                // checked.
                JSONArray rootingArray = toJSONArray(resp_obj, "data", "detectPattern");
                if(rootingArray != null){
                    ArrayList<String> list = toArrayListString(rootingArray);
                    MasLog.e("array size : " + list.size());
                    boolean is_rooted = DUtil.isRootedModel(list);
                    MasLog.d("mSvrpolicyListener is_rooted : " + is_rooted);
                    // 유효성 체크
                    if(is_rooted){
                        // 루팅, 탈옥 단말
                        reqSelfcheck(mContext, "AMM0329", "");
                        resultCode = "AMM0329";
                        resultMsg = "[정책 검증 오류] 루팅 또는 탈옥 단말에서의 실행을 제한합니다.";
                        showAuthResult(resultCode, resultMsg);
                        return;
                    }

                    isSvrpolicy = true;
                }

                // DUtil.chkBlackApp returns a non-empty value when a listed app is found; that
                // value goes through DUtil.regex as the self-check detail before AMM0349 is
                // reported.
                JSONArray blackAppArray = toJSONArray(resp_obj, "data", "blackApp");

                if(blackAppArray != null){
                    ArrayList<String> list = toArrayListString(blackAppArray);
                    String black_list_app = DUtil.chkBlackApp(mContext, list);
                    if(!TextUtils.isEmpty(black_list_app)){
                        // 블랙리스트 발견
                        reqSelfcheck(mContext, "AMM0349", DUtil.regex(black_list_app));
                        resultCode = "AMM0349";
                        resultMsg = "[정책 검증 오류] 블랙리스트에 등록된 앱이 설치되어 있으므로 실행을 제한합니다.";
                        showAuthResult(resultCode, resultMsg);
                        return;
                    }

                    isSvrpolicy = true;
                }

                // Same flow for device models: a non-empty value from DUtil.unSupportModel ends
                // the chain with AMM0359.
                JSONArray blackDeviceArray = toJSONArray(resp_obj, "data", "blackDevice");

                if(blackDeviceArray != null){
                    ArrayList<String> list = toArrayListString(blackDeviceArray);
                    String unsupport_model = DUtil.unSupportModel(list);
                    if(!TextUtils.isEmpty(unsupport_model)){
                        // 미지원 단말
                        reqSelfcheck(mContext, "AMM0359", DUtil.regex(unsupport_model));
                        resultCode = "AMM0359";
                        resultMsg = "[정책 검증 오류] 블랙리스트에 등록된 단말에서의 실행을 제한합니다.";
                        showAuthResult(resultCode, resultMsg);
                        return;
                    }

                    isSvrpolicy = true;
                }

                // Detection needs both moduleUse "Y" and at least one passed list. For example, a
                // success response without any of the three arrays reaches this point with
                // isSvrpolicy false and delivers no further result.
                if(moduleUse.equals("Y") && isSvrpolicy){
                    // The hash is taken from the file at DUtil.SAVE_PATH. An empty hash reports
                    // AD01F08 without sending a detection request.
                    String dexHash = DUtil.getDexHash(mContext, DUtil.SAVE_PATH(mContext));
                    MasLog.e("MasAuth apkHash : " + dexHash);
                    if(!TextUtils.isEmpty(dexHash)){
                        reqDetect(mContext, dexHash);
                    }else{
                        resultCode = "AD01F08";
                        resultMsg = "[에러] 앱 검증 정보가 유효하지 않습니다.";
                        showAuthResult(resultCode, resultMsg);
                    }
                }

            }else{
                // An empty body falls back to the mode read from MasComm before parsing.
                if(bypass.equals("B")){
                    showAuthResult(resultCode, resultMsg);
                    return;
                }else if(bypass.equals("E")){
                    ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
                    am.killBackgroundProcesses(mContext.getPackageName());

                    int pid = android.os.Process.myPid();
                    android.os.Process.killProcess(pid);

                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }else{
                    showAuthResult(resultCode, resultMsg);
                    return;
                }
            }
        }
    };

    /**
     * Final stage: handles the detection response to the dex hash sent by reqDetect.
     */
    @SuppressLint("MissingPermission")
    private INetworkListener mDetectListener = new INetworkListener() {

        @Override
        public void onRespResult(int code, String resp_res) {
            // The file at SAVE_PATH is deleted first, on every response including failures, before
            // the result is examined.
            DUtil.deleteFile(DUtil.SAVE_PATH(mContext));

            // 비정상 에러 처리
            String resultCode = "AD01F02";
            String resultMsg = "[에러] 서버 응답이 유효하지 않습니다.";
            JSONObject resp_obj;

            // This mode may already have been replaced by the policy response's data.bypass.
            String bypass = MasComm.getInst().getBypass();

            if(resp_res != null && resp_res.length() > 0){
                resp_obj = toJSONObject(resp_res);
                if(resp_obj == null){
                    if(bypass.equals("B")){
                        showAuthResult(resultCode, resultMsg);
                        return;
                    }else if(bypass.equals("E")){
                        ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
                        am.killBackgroundProcesses(mContext.getPackageName());

                        int pid = android.os.Process.myPid();
                        android.os.Process.killProcess(pid);

                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }else{
                        showAuthResult(resultCode, resultMsg);
                        return;
                    }
                }
                resultCode = fromJSON(resp_obj, "resultCode");

                // Only AMM0300 counts as a passed detection.
                if(resultCode.equals("AMM0300")){
                    resultMsg = "[앱 검증] 앱 검증에 성공하였습니다.";
                    showAuthResult(resultCode, resultMsg);
                }else{
                    // All three bypass branches map the same codes to messages and only report, so
                    // "E" does not terminate here. An unlisted code keeps the default
                    // invalid-response message, because resultMsg is not reset.
                    if(bypass.equals("B")){
                        switch (resultCode) {
                            case "AMM0309":
                                resultMsg = "[앱 검증] 앱 검증에 실패하였습니다.";
                                break;
                            case "AMM0209":
                                resultMsg = "[앱 인증] 요청 정보가 유효하지 않습니다.";
                                break;
                            case "AMM0337":
                                resultMsg = "[앱 검증] 앱 토큰이 존재하지 않습니다.";
                                break;
                            case "AMM0338":
                                resultMsg = "[앱 검증] 앱 토큰 유효기간이 지났습니다. ";
                                break;
                            case "AMM0339":
                                resultMsg = "[앱 검증] 앱 위변조 탐지되었습니다.";
                                break;
                        }
                        showAuthResult(resultCode, resultMsg);
                        return;
                    }else if(bypass.equals("E")){
                        switch (resultCode) {
                            case "AMM0309":
                                resultMsg = "[앱 검증] 앱 검증에 실패하였습니다.";
                                break;
                            case "AMM0209":
                                resultMsg = "[앱 인증] 요청 정보가 유효하지 않습니다.";
                                break;
                            case "AMM0337":
                                resultMsg = "[앱 검증] 앱 토큰이 존재하지 않습니다.";
                                break;
                            case "AMM0338":
                                resultMsg = "[앱 검증] 앱 토큰 유효기간이 지났습니다. ";
                                break;
                            case "AMM0339":
                                resultMsg = "[앱 검증] 앱 위변조 탐지되었습니다.";
                                break;
                        }
                        showAuthResult(resultCode, resultMsg);
                        return;
                    }else{
                        switch (resultCode) {
                            case "AMM0309":
                                resultMsg = "[앱 검증] 앱 검증에 실패하였습니다.";
                                break;
                            case "AMM0209":
                                resultMsg = "[앱 인증] 요청 정보가 유효하지 않습니다.";
                                break;
                            case "AMM0337":
                                resultMsg = "[앱 검증] 앱 토큰이 존재하지 않습니다.";
                                break;
                            case "AMM0338":
                                resultMsg = "[앱 검증] 앱 토큰 유효기간이 지났습니다. ";
                                break;
                            case "AMM0339":
                                resultMsg = "[앱 검증] 앱 위변조 탐지되었습니다.";
                                break;
                        }
                        showAuthResult(resultCode, resultMsg);
                        return;
                    }
                }
            }else{
                // An empty detection body follows the same bypass handling as the other stages,
                // with immediate termination in "E" mode.
                if(bypass.equals("B")){
                    showAuthResult(resultCode, resultMsg);
                    return;
                }else if(bypass.equals("E")){
                    ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
                    am.killBackgroundProcesses(mContext.getPackageName());

                    int pid = android.os.Process.myPid();
                    android.os.Process.killProcess(pid);

                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }else{
                    showAuthResult(resultCode, resultMsg);
                    return;
                }
            }
        }
    };

}
