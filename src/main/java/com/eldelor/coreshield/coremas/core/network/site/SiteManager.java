package com.eldelor.coreshield.coremas.core.network.site;

import android.content.Context;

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
        switch (site_code) {
            case 1:
                mCryptKey = "E1deL0rC0reShie1dMa5S1te0001Key!";
                mCryptIV = "C0reMa5S1te01IV!";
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
