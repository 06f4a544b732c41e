package com.eldelor.coreshield.coremas;

import android.content.Context;

import com.eldelor.coreshield.coremas.core.crypt.CryptEldeLorFile;

/**
 * 파일 암/복호화를 지원하기 위한 Crypt 클래스 
 */
public class MasFileCrypt {
	
	/**
	 * 데이터가 파일인경우 설정값 
	 */
	public static final int FLAG_FILE = 0;

	/**
	 * 데이터가 문자열인경우 설정값 
	 */
    public static final int FLAG_TEXT = 1;
    
	/**
	 *  원본 데이터를 암호화하여 파일로 저장합니다.
	 *  @param context 		 Android Activity
	 *  @param src_path      원본 데이터 경로
	 *  @param dst_path      암호화 파일 저장 경로
	 *  @param hash          암호화에 사용하는 hash 값
	 *  @param flag          데이터가 파일인지 문자열인지 여부( FLAG_FILE : 파일, FLAG_TEXT : 문자열) 
	 *  @return boolean      암호화 결과
	 */	
	public boolean encrypt(Context context, String src_path, String dst_path, String hash, int flag) {
		// A new CryptEldeLorFile is created on every call, and nothing is kept between calls.
		CryptEldeLorFile crypt = new CryptEldeLorFile();
		// flag is FLAG_FILE or FLAG_TEXT, and the result is returned unchanged.
		return crypt.encrypt(context, src_path, dst_path, hash, flag);
	}	
		
	/**
	 * 암호화 된 파일을 원본 데이터(byte[])로 변환 합니다.
	 * @param context 		 Android Activity
	 * @param path           암호화 파일 경로
	 * @param hash           복호화에 사용하는 hash 값
	 * @return               data(byte[])
	 */		
	public byte[] decrypt(Context context, String path, String hash) {
		CryptEldeLorFile crypt = new CryptEldeLorFile();		
		// Whatever CryptEldeLorFile.decrypt returns is handed back unchanged, including its result
		// on failure.
		return crypt.decrypt(context, path, hash);
	}	

}
