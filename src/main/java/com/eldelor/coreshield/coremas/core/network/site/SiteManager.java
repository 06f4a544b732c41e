/*
 * Holds the communication settings that the network layer reads through ISiteManager, fixed once
 * in the constructor from a site code. Only site code 1 departs from the defaults: it loads the
 * AES key and IV from the bundled project.properties and names CryptAES256 as the payload cipher.
 */
package com.eldelor.coreshield.coremas.core.network.site;

import android.content.Context;

import com.eldelor.coreshield.coremas.core.util.MasLog;
import com.eldelor.coreshield.coremas.core.util.ProjectProperty;

import java.util.Properties;

/**
 * 사이트 코드별 통신 설정
 */
public class SiteManager implements ISiteManager {

    private boolean mUseEldeLor = false;
    private String mSecureChannel = "TLSv1.2";
    private String mCryptKey = "";
    private String mCryptIV = "";
    private String mCryptoComm = "";

    public SiteManager(Context context, int site_code) {
        // Any site code other than 1 keeps the field defaults: TLSv1.2, and an empty key, IV and
        // cipher name.
        switch (site_code) {
            case 1:
                // 통신 암호 키/IV 는 코드가 아닌 빌드 설정(project.properties)에서 읽음
                try {
                    Properties properties = ProjectProperty.load(SiteManager.class, ProjectProperty.PATH);
                    mCryptKey = properties.getProperty("crypt_key", "");
                    mCryptIV = properties.getProperty("crypt_iv", "");
                } catch (Exception e) {
                    // On a missing file or a read error, the key and IV stay empty, yet the cipher
                    // name below is still set.
                    MasLog.e("SiteManager : " + e.getMessage());
                }
                mCryptoComm = "CryptAES256";
                break;
        }
    }

    @Override
    public boolean isUseEldeLor() {
        return mUseEldeLor;
    }

    @Override
    public String getSecureChannel() {
        return mSecureChannel;
    }

    @Override
    public String getCryptKey() {
        return mCryptKey;
    }

    @Override
    public String getCryptIV() {
        return mCryptIV;
    }

    @Override
    public String getCryptoComm() {
        return mCryptoComm;
    }
}
