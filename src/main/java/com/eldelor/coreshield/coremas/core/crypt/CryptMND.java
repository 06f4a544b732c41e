/*
 * Applies single-line Base64 encoding and decoding only and ignores the key and IV, so any Base64
 * decoder recovers the text. Strings go through the platform default charset, and a null text
 * throws instead of returning null.
 */
package com.eldelor.coreshield.coremas.core.crypt;

import android.util.Base64;

public class CryptMND implements ICryptManager {

	@Override
	public String encrypt(String p_text, byte[] p_key, byte[] p_iv) {
		
		byte[] encode = Base64.encode(p_text.getBytes(), Base64.NO_WRAP);
		
		return new String(encode);
	}


	@Override
	public String encrypt(byte[] p_text, byte[] p_key, byte[] p_iv) {
		
		byte[] encode = Base64.encode(p_text, Base64.NO_WRAP);
		
		return new String(encode);
	}

	@Override
	public String decrypt(String p_text, byte[] p_key, byte[] p_iv) {

		byte[] decode = Base64.decode(p_text.getBytes(), Base64.NO_WRAP);
		
		return new String(decode);
	}
	
	@Override
	public String decrypt(byte[] p_text, byte[] p_key, byte[] p_iv) {

		byte[] decode = Base64.decode(p_text, Base64.NO_WRAP);
		
		return new String(decode);
	}
}
