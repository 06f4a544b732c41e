package com.eldelor.coreshield.coremas;

/**
 * 인증 서버에서 전달 되는 result-msg 값 상수 
 */
public class MasResultMsg {
	
	/**
	 *  MAS 서버에서 전달하는 resultMsg
	 */
	public static final String AMM0100 = "[앱 인증] 앱 인증에 성공하였습니다.";
    /**
     * Each message has the same constant name as its code in MasResultCode. AMMPASS and the ADM
     * codes have no message here.
     */
    public static final String AMM0109 = "[앱 인증] 앱 인증에 실패하였습니다."; 
    public static final String AMM0209 = "[앱 인증] 요청 정보가 유효하지 않습니다.";
    public static final String AMM0300 = "[앱 검증] 앱 검증에 성공하였습니다.";	
    public static final String AMM0309 = "[앱 검증] 앱 검증에 실패하였습니다.";		
    public static final String AMM0319 = "[정책 검증 오류] 루팅 또는 탈옥 단말에서의 실행을 제한합니다.";
    /**
     * The text is identical to AMM0319, so only resultCode separates the emulator case from
     * rooting or jailbreak.
     */
    public static final String AMM0329 = "[정책 검증 오류] 루팅 또는 탈옥 단말에서의 실행을 제한합니다.";
    public static final String AMM0337 = "[앱 검증] 앱 토큰이 존재하지 않습니다.";
    public static final String AMM0338 = "[앱 검증] 앱 토큰 유효기간이 지났습니다. ";
    public static final String AMM0339 = "[앱 검증] 앱 위변조 탐지되었습니다.";
    public static final String AMM0349 = "[정책 검증 오류] 블랙리스트에 등록된 앱이 설치되어 있으므로 실행을 제한합니다.";
    public static final String AMM0359 = "[정책 검증 오류] 블랙리스트에 등록된 단말에서의 실행을 제한합니다.";
    public static final String AMM0400 = "[앱 검증] 로깅 성공";
    public static final String AMM0409 = "[앱 검증] 로깅 실패";
    
    public static final String AMM0410 = "[앱 검증] 정책 송신에 성공하였습니다";
    public static final String AMM0419 = "[앱 검증] 정책 송신에 실패하였습니다.";
	
	/**
	 *  COREMAS 서버와의 통신 및 내부 요청 결과에 대한 응답 resultMsg
	 */	
	public static final String AD01F01 ="[네트워크] 데이터 네크워크 사용이 불가합니다. 데이터 네트워크 상태를 확인하여 주시기 바랍니다.";	// 연결 실패
	/**
	 * AD01F05 to AD01F07 describe connect or transmit being interrupted, but their texts do not
	 * mention disconnect.
	 */
	public static final String AD01F02 ="[에러] 서버 응답이 유효하지 않습니다.";	// 응답 정보 유효성 검증 오류
	public static final String AD01F03 ="[에러] MAS서버 통신이 불가합니다.";	// 전송 실패
	public static final String AD01F04 ="[에러] 단말 내부 에러입니다.";	// 로컬 내부 오류
	public static final String AD01F05 ="[에러] 서버에 접속할 수 없습니다.";	// connect 호출과 동시에 disconnect 호출시
	public static final String AD01F06 ="[에러] 서버에 데이터를 전송할 수 없습니다.";	// connect 호출 중 context 값이 null인 경우
	public static final String AD01F07 ="[에러] 서버로부터 데이터를 수신할 수 없습니다.";	// transmit 호출과 동시에 disconnect 호출 시
	public static final String AD01F08 ="[에러] 앱 검증 정보가 유효하지 않습니다.";	// 모듈 요청 정보(앱 API_KEY) 유효하지 않음(CoreShield 데이터베이스 체크)
	
}
