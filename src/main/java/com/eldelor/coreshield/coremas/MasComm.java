package com.eldelor.coreshield.coremas;

import android.os.Environment;

/**
 * MAS 서버와 클라이언트의 인증 토큰 값을 관리하기 위한 클래스 
 */
public class MasComm {
	
	/** COREMAS 어플리케이션 식별값 */
	public static final String APP_MODULE = "MAS";
	/** COREMAS 보안을 위한 암호화 파일 저장 경로 */
  public static final String FILE_PATH  = Environment.getExternalStorageDirectory().getAbsolutePath()+"/eldelor/COREShield";
  /** COREMAS 보안을 위한 암호화 파일명 */
  public static final String SAVE_FILE_NAME = "/Info.txt";
  
  /**
   * Stays 0 until setSeq is called. The value is shared by every caller of getInst.
   */
  private int    mSeq       = 0;
  /**
   * Starts as an empty string, not null, so getAuthToken never returns null before a token is set.
   */
  private String mAuthToken = "";
  /**
   * The default matches MasParam.B until setBypass replaces it.
   */
  private String mBypass    = "B";
  /**
   * Stays null until setUrl is called, and getUrl returns null before then.
   */
  private String mUrl       = null;
  
  private static MasComm mObject = null;  // singleton 구현

  /**
   * getInstance
   * @return MasComm object
   */
  public static MasComm getInst(){
    // Created on the first call and reused afterwards, so all callers share one seq, token, bypass
    // and url.
    if (MasComm.mObject==null)
      MasComm.mObject = new MasComm();
    return MasComm.mObject;
  }

  /**
   * MAS 인증 정보 요청 패킷의 고유번호를 설정합니다.
   * @param seq 인증 정보 요청 패킷의 고유번호 값
   */
  public void setSeq(int seq) {
    mSeq = seq;
  }
  
  /**
   * MAS 인증 정보 요청 패킷의 고유번호를 반환합니다.
   * @return 인증 정보 요청 패킷의 고유번호 값
   */
  public int getSeq() {
    return mSeq;
  }
  
  /**
   * MAS 인증 토큰을 설정합니다. 
   * @param token MAS 인증 토큰 값
   */
  public void setAuthToken(String token) {
    mAuthToken = token;
  }

  /**
   * MAS 인증 토큰을 반환합니다.
   * @return MAS 인증 토큰 값
   */
  public String getAuthToken() {
    return mAuthToken;
  }
  
  /**
   * bypass 정보를 설정합니다.
   * @param bypass bypass 값
   */
  public void setBypass(String bypass) {
    mBypass = bypass;
  }
  
  /**
   * bypass 정보를 반환합니다.
   * @return bypass 값
   */
  public String getBypass() {
    return mBypass;
  }
  
  /**
   * 인증 서버 url을 정보를 설정합니다. 
   * @param url 설정할 인증 서버 정보 값
   */
  public void setUrl(String url) {
    mUrl = url;
  }

  /**
   * 인증 서버 정보를 반환합니다. 
   * @return 인증 서버 정보 값
   */
  public String getUrl() {
    return mUrl;
  }
}
