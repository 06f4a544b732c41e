/*
 * The contract the crypt classes share: each transform takes String or byte input plus a key and
 * IV, and returns a String.
 */
package com.eldelor.coreshield.coremas.core.crypt;

public interface ICryptManager {
	
	public String encrypt(String p_text, byte[] p_key, byte[] p_iv);
	public String encrypt(byte[] p_text, byte[] p_key, byte[] p_iv);
	public String decrypt(String p_text, byte[] p_key, byte[] p_iv);
	public String decrypt(byte[] p_text, byte[] p_key, byte[] p_iv);
}
