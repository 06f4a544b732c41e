/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, carrying the ciphertext as
 * single-line Base64 text. Each method builds a fresh key spec, IV spec and Cipher on every call,
 * so an instance holds no state between calls. Any failure, such as a bad key or IV length or
 * corrupt input, is printed and returned as null.
 */
package com.eldelor.coreshield.coremas.core.crypt;

import android.annotation.SuppressLint;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptAES256 implements ICryptManager {

	@SuppressLint("TrulyRandom")
	@Override
	public String encrypt(String p_text, byte[] p_key, byte[] p_iv) {

		String value = null;

		try {

			// The AES key size follows the array length, which must be 16, 24 or 32 bytes; any
			// other length fails in init and gives null.
			SecretKeySpec sks = new SecretKeySpec(p_key, "AES");
			IvParameterSpec ips = new IvParameterSpec(p_iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); 

			cipher.init(Cipher.ENCRYPT_MODE, sks, ips);
			// getBytes uses the platform default charset, so decrypt needs the same charset to get
			// the text back. Padding rounds up to whole 16-byte blocks: 20 bytes of text become 32
			// bytes of ciphertext and 44 Base64 characters.
			byte[] encrypted = cipher.doFinal(p_text.getBytes());
			byte[] encode = Base64.encode(encrypted, Base64.NO_WRAP);
			value = new String(encode);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return value;
	}
	
	
	@Override
	public String encrypt(byte[] p_text, byte[] p_key, byte[] p_iv) {

		String value = null;

		try {

			SecretKeySpec sks = new SecretKeySpec(p_key, "AES");
			IvParameterSpec ips = new IvParameterSpec(p_iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); 

			cipher.init(Cipher.ENCRYPT_MODE, sks, ips);
			byte[] encrypted = cipher.doFinal(p_text);
			byte[] encode = Base64.encode(encrypted, Base64.NO_WRAP);
			value = new String(encode);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return value;
	}

	@Override
	public String decrypt(String p_text, byte[] p_key, byte[] p_iv) {

		String value = null;

		try {

			SecretKeySpec sks = new SecretKeySpec(p_key, "AES");
			IvParameterSpec ips = new IvParameterSpec(p_iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); 

			cipher.init(Cipher.DECRYPT_MODE, sks, ips);
			// Input must be the NO_WRAP Base64 that encrypt returns; a wrong key or IV usually
			// fails the padding check in doFinal and returns null.
			byte[] decode = Base64.decode(p_text.getBytes(), Base64.NO_WRAP);
			byte[] decrypted = cipher.doFinal(decode);
			value = new String(decrypted);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return value;
	}
	
	@Override
	public String decrypt(byte[] p_text, byte[] p_key, byte[] p_iv) {

		String value = null;

		try {

			SecretKeySpec sks = new SecretKeySpec(p_key, "AES");
			IvParameterSpec ips = new IvParameterSpec(p_iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); 

			cipher.init(Cipher.DECRYPT_MODE, sks, ips);
			// This array holds Base64 characters, not raw ciphertext, matching what encrypt
			// returns.
			byte[] decode = Base64.decode(p_text, Base64.NO_WRAP);
			byte[] decrypted = cipher.doFinal(decode);
			value = new String(decrypted);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return value;
	}
}
