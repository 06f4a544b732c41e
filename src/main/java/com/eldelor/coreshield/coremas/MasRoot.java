/*
 * Decides whether the device looks rooted by checking three signals in order and returning true on
 * the first hit. The signals are an existing file at a known su path, build tags containing
 * "test-keys", and any known root-manager package being installed.
 */
package com.eldelor.coreshield.coremas;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.eldelor.coreshield.coremas.core.util.DUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 단말의 루팅 여부를 확인하는 클래스
 */
public class MasRoot {

    /** 안드로이드의 su 설치 경로 */
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/system/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/sbin/su", "/su/bin/su", "/data/local/su",
            "/data/local/bin/su", "/data/local/xbin/su"
    };

    /** 루팅 관리 앱 패키지 */
    private static final String[] ROOT_APPS = {
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
            "com.kingroot.kinguser"
    };

    /**
     * Context is used only for the package lookup in the installed-app check.
     */
    private Context mContext;

    public MasRoot(Context context) {
        mContext = context;
    }

    /**
     * @return 루팅 단말이면 true
     */
    public boolean isRooted() {
        // Each array is copied into an ArrayList because the DUtil helpers take ArrayList
        // parameters.
        if (DUtil.isRootedModel(new ArrayList<String>(Arrays.asList(SU_PATHS)))) {
            return true;
        }
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        // chkBlackApp returns an empty string when none of the packages is installed, so any
        // non-empty result means rooted.
        return !TextUtils.isEmpty(DUtil.chkBlackApp(mContext, new ArrayList<String>(Arrays.asList(ROOT_APPS))));
    }
}
