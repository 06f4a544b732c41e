/*
 * Stand-in for EldeLor's WizSign SDK (com.eldelor.wizsign.sdk), which can't be had here.
 * Only the members that CryptEldeLorFile calls: AES-256-CBC, the key is SHA-256 of the hash,
 * a random IV is kept at the head of the encrypted file.
 */
package com.eldelor.wizsign.sdk;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileEncryption {

    private static final int TYPE_FILE = 0;
    private static final int IV_LENGTH = 16;

    /** flag 0: plain is a file's path, 1: plain is the text itself */
    public void doEncrypt(Context context, String plain, String encryptPath, String hash, int flag) throws Exception {
        byte[] data = (flag == TYPE_FILE) ? Files.readAllBytes(Paths.get(plain)) : plain.getBytes(StandardCharsets.UTF_8);
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, hash, iv).doFinal(data);
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        Files.write(Paths.get(encryptPath), out);
    }

    /** @return the plain bytes, null when the hash is wrong or the file unreadable */
    public byte[] doDecrypt(Context context, String hash, String path) {
        try {
            byte[] in = Files.readAllBytes(Paths.get(path));
            return cipher(Cipher.DECRYPT_MODE, hash, Arrays.copyOf(in, IV_LENGTH)).doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        } catch (Exception e) {
            return null;
        }
    }

    private Cipher cipher(int mode, String hash, byte[] iv) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(hash.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
