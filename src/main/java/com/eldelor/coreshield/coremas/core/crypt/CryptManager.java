/*
 * Picks an ICryptManager implementation by class name when constructed and forwards every call to
 * it. If that class can't be loaded or created, all four methods return null.
 */
package com.eldelor.coreshield.coremas.core.crypt;

public class CryptManager implements ICryptManager {

	private ICryptManager mInterface = null;
	
	public CryptManager(String name) {
		
		initCrypt(name);
	}
	
	/**
	 * The name is a simple class name resolved in this class's package, so "CryptAES256" becomes
	 * com.eldelor.coreshield.coremas.core.crypt.CryptAES256. That class needs an accessible
	 * no-argument constructor for newInstance.
	 */
	private void initCrypt(String name) {
		
		Class<?> service_class = null;
		
		try {
		
			String pkg = this.getClass().getPackage().getName();
			String className = new StringBuilder()
													.append(pkg)
													.append(".")
													.append(name)
													.toString();
			
			service_class = Class.forName(className);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		if (service_class != null) {
			
			try {
				
				// A class that doesn't implement ICryptManager, such as CryptEldeLorFile, fails
				// this cast. The exception is printed and mInterface stays null.
				mInterface = (ICryptManager) service_class.newInstance();
				
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}
	
	@Override
	public String encrypt(String p_text, byte[] p_key, byte[] p_iv) {

		if (mInterface == null) {
			
			return null;
		}
		
		return mInterface.encrypt(p_text, p_key, p_iv);
	}
	
	@Override
	public String encrypt(byte[] p_text, byte[] p_key, byte[] p_iv) {

		if (mInterface == null) {
			
			return null;
		}
		
		return mInterface.encrypt(p_text, p_key, p_iv);
	}
	
	@Override
	public String decrypt(String p_text, byte[] p_key, byte[] p_iv) {
		
		if (mInterface == null) {
			
			return null;
		}
		
		return mInterface.decrypt(p_text, p_key, p_iv);
	}
	
	@Override
	public String decrypt(byte[] p_text, byte[] p_key, byte[] p_iv) {
		
		if (mInterface == null) {
			
			return null;
		}
		
		return mInterface.decrypt(p_text, p_key, p_iv);
	}
}
