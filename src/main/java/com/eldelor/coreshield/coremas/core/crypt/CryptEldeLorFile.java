/*
 * Checks the arguments, then passes file encryption and decryption to the SDK's FileEncryption
 * class, creating a new instance on each call. encrypt reports success as a boolean, while decrypt
 * returns the SDK's byte array unchanged.
 */
package com.eldelor.coreshield.coremas.core.crypt;

import android.content.Context;

import com.eldelor.wizsign.sdk.FileEncryption;

import java.io.File;

public class CryptEldeLorFile {

	public static final int TYPE_FILE = 0;
	public static final int TYPE_TEXT = 1;
	
	/**
	 * Any null or empty argument returns false. With TYPE_FILE the plain path must also name an
	 * existing, non-empty file; other flag values skip that check.
	 */
	public boolean encrypt(Context p_context, String p_plain_path, String p_encrypt_path, String p_hash, int p_flag) {
		
		if (p_context == null) {
			return false;
		}
		
		if (p_plain_path == null || p_plain_path.length() <= 0) {

			return false;
		}
		
		if (p_encrypt_path == null || p_encrypt_path.length() <= 0) {

			return false;
		}
		
		if (p_hash == null || p_hash.length() <= 0) {
			
			return false;
		}

		boolean is_encrypt = true;

		FileEncryption encryption = new FileEncryption();
		
		try {
			
			if (p_flag == TYPE_FILE) {
			
				File file = new File(p_plain_path);
				
				boolean is_exist = file.exists();
				
				if (!is_exist) {
					
					return false;
					
				} else if (is_exist && file.length() <= 0) {
					
					return false;
				}
			} 
			
			// Success means only that doEncrypt threw nothing, because any exception becomes
			// false.
			encryption.doEncrypt(p_context, p_plain_path, p_encrypt_path, p_hash, p_flag);

		} catch (Exception e) {

			is_encrypt = false;
		}
		
		return is_encrypt;
	}
	
	public byte[] decrypt(Context p_context, String p_path, String p_hash) {
		
		if (p_context == null) {
			return null;
		}
		
		if (p_path == null || p_path.length() <= 0) {

			return null;
		}
		
		if (p_hash == null || p_hash.length() <= 0) {
			
			return null;
		}

		FileEncryption encryption = new FileEncryption();
		
		// The SDK takes the hash before the path, and its exceptions are not caught here.
		return encryption.doDecrypt(p_context, p_hash, p_path);
	}
}
