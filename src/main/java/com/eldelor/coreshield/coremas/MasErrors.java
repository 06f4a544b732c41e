package com.eldelor.coreshield.coremas;

/**
 * COREMAS 의 Local에서 발생하는 에러 정의 상수
 */
public class MasErrors {
	
	/**
	 * SW 실행 에러
	 */
	public static final int E_NONE		 			 		 =  0;		// 정상
	/**
	 * E_PARAM is the only positive code, so a check for negative values alone misses parameter
	 * errors.
	 */
	public static final int E_PARAM		 			 		 =  1;		// 파라메터 에러
	public static final int E_ETC		 			 		 = -1;		// 기타 에러
	
	/**
	 * 네트워크 연결 에러
	 */
	public static final int E_DISCONNECTED		 			 = -100;	//  연결 실패
	/**
	 * Network failures use -100 to -105, kept apart from the local codes 1, 0 and -1.
	 */
	public static final int E_TIME_OUT		 			     = -101;	//  연결대기시간초과
	public static final int E_SEND_TO_SERVER 			     = -102;	//  서버 전송 실패
	public static final int E_RECV_FROM_SERVER 			     = -103;	//  서버 수신 실패
	public static final int E_UNKNOWN_HOST                   = -104;	//  호스트 에러
    public static final int E_NOT_CONNECTED                  = -105;    //  네트워크 연결 실패
}
