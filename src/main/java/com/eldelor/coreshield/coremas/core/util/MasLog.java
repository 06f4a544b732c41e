/*
 * Thin wrappers that send debug and error messages to the Android log under one fixed tag.
 */
package com.eldelor.coreshield.coremas.core.util;

import android.util.Log;

/**
 * COREMAS 로그 출력 클래스
 */
public class MasLog {

    private static final String TAG = "COREMAS";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
