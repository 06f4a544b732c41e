/*
 * Static helpers shared by the library. They cover a persisted device id, app and library
 * versions, checks of given path, package and model lists, a character filter, and extraction and
 * hashing of the app's classes.dex. Several helpers return an empty string instead of throwing on
 * failure. The only state kept is the device id, stored in the "coremas" preferences file.
 */
package com.eldelor.coreshield.coremas.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.eldelor.coreshield.coremas.MasComm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * COREMAS 공통 유틸리티
 */
public class DUtil {

    private static final String PREFS_NAME = "coremas";
    private static final String PREFS_DEVICE_UUID = "device_uuid";
    private static final String LIBRARY_VERSION = "library_version";

    /**
     * 문자열을 구분자로 나눕니다.
     */
    public static String[] tokenString(String str, String delim) {
        // Every character of delim is a separator and empty tokens are skipped, so "a,,b;c" with
        // ",;" gives ["a","b","c"].
        StringTokenizer tokenizer = new StringTokenizer(str, delim);
        String[] tokens = new String[tokenizer.countTokens()];
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = tokenizer.nextToken();
        }
        return tokens;
    }

    /**
     * 단말 고유 UUID 를 반환합니다. 최초 1회 생성하여 앱의 SharedPreferences 에 보관합니다.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceUuidFactory(Context context) {
        // Together, synchronized and the null check make concurrent first calls in one process
        // produce a single id; apply writes to disk asynchronously, but later reads see the value
        // at once.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(PREFS_DEVICE_UUID, null);
        if (uuid == null) {
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(android_id)) {
                uuid = UUID.randomUUID().toString();
            } else {
                // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always maps to the
                // same UUID; the random fallback lasts only as long as the stored preference.
                uuid = UUID.nameUUIDFromBytes(android_id.getBytes()).toString();
            }
            prefs.edit().putString(PREFS_DEVICE_UUID, uuid).apply();
        }
        return uuid;
    }

    public static String CoreOsType() {
        return "android";
    }

    public static String getAppVersionName(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest does not set it, so it is normalized to "".
            return (version == null) ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 라이브러리 버전 (pom 의 version)
     */
    public static String getLibraryVersion() {
        try {
            // Any failure loading the properties file or reading the key yields "".
            return ProjectProperty.load(DUtil.class, ProjectProperty.PATH).getProperty(LIBRARY_VERSION, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 서버 정책의 루팅 패턴(파일 경로) 중 존재하는 파일이 있는지 확인합니다.
     */
    public static boolean isRootedModel(ArrayList<String> list) {
        // Returns on the first existing path; an empty list gives false.
        for (String path : list) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 블랙리스트 앱 중 설치된 앱을 "," 로 이어 반환합니다. 없으면 "".
     */
    public static String chkBlackApp(Context context, ArrayList<String> list) {
        PackageManager pm = context.getPackageManager();
        ArrayList<String> installed = new ArrayList<String>();
        for (String pkg : list) {
            try {
                // A missing package throws NameNotFoundException, which is treated as not
                // installed; output keeps input order, so ["a","b","c"] with a and c installed
                // gives "a,c".
                pm.getPackageInfo(pkg, 0);
                installed.add(pkg);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return TextUtils.join(",", installed);
    }

    /**
     * 블랙리스트 단말에 현재 단말 모델이 있으면 모델명을, 없으면 "" 을 반환합니다.
     */
    public static String unSupportModel(ArrayList<String> list) {
        for (String model : list) {
            // The match ignores case, and the device's own Build.MODEL spelling is returned rather
            // than the list entry.
            if (model.equalsIgnoreCase(Build.MODEL)) {
                return Build.MODEL;
            }
        }
        return "";
    }

    /**
     * 상세 정보를 패키지명, 모델명에 쓰이는 문자로 제한합니다.
     */
    public static String regex(String str) {
        // Keeps letters, digits, dot, underscore, comma, hyphen and space, so "SM-G991N (v2)!"
        // becomes "SM-G991N v2".
        return str.replaceAll("[^A-Za-z0-9._,\\- ]", "");
    }

    public static String SAVE_PATH(Context context) {
        // Plain concatenation, so SAVE_FILE_NAME needs a leading separator for the file to land
        // inside the files directory.
        return context.getFilesDir().getAbsolutePath() + MasComm.SAVE_FILE_NAME;
    }

    /**
     * 앱 APK 의 classes.dex 를 save_path 에 추출하고 SHA-256 값을 반환합니다. 실패시 "".
     */
    public static String getDexHash(Context context, String save_path) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null || !new File(apk).isFile()) {
            return "";
        }
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry("classes.dex");
            if (entry == null) {
                return "";
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The entry is hashed and written in the same pass, so the saved copy matches the
            // hash; an existing file at save_path is overwritten.
            try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(save_path)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, read);
                    out.write(buffer, 0, read);
                }
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, giving a 64-character string for
                // SHA-256.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            MasLog.e("getDexHash : " + e);
            return "";
        }
    }

    public static void deleteFile(String path) {
        // The boolean result of delete is ignored, so a missing file or a failed delete goes
        // unreported.
        new File(path).delete();
    }
}
