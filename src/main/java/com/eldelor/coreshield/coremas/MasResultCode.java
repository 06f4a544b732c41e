package com.eldelor.coreshield.coremas;

/**
 * 인증 서버에서 전달 되는 result-code 값 상수 
 */
public class MasResultCode {
	
	/**
	 *  MAS 서버에서 전달하는 resultCode
	 */
	public static final String AMM0100 ="AMM0100"; // 인증 성공
	/**
	 * Among the AMM codes, only those ending in 0 report success: 0100, 0300, 0400 and 0410. Codes
	 * ending in 7, 8 or 9 are failures.
	 */
	public static final String AMM0109 ="AMM0109"; // 인증 실패
	/**
	 * Unlike the other codes this value is lowercase, so a case-sensitive comparison must use it
	 * exactly as written.
	 */
	public static final String AMMPASS = "ammpass";	// 무결성 검증 성공
	public static final String AMM0209 ="AMM0209"; // 요청정보 유효성 검증 오류

	public static final String AMM0300 ="AMM0300"; // 앱 검증 성공
	public static final String AMM0309 ="AMM0309"; // 앱 검증 실패
	public static final String AMM0319 ="AMM0319"; // 정책검증 오류, rooting or jailbreak 정책 위배 인증 제한 응답값
    /**
     * The server reports the emulator case with its own code, apart from AMM0319 for rooting or
     * jailbreak.
     */
    public static final String AMM0329 ="AMM0329"; // 정책검증 오류, emulator 정책 위배 인증 제한 응답값
	public static final String AMM0337 ="AMM0337"; // APP 토큰 존재하지 않는 경우
	public static final String AMM0338 ="AMM0338"; // APP 토큰 유효기간 만료
	public static final String AMM0339 ="AMM0339"; // 위변조 탐지 응답값,  무결성 값 불일치 등으로 위변조 탐지
	public static final String AMM0349 ="AMM0349"; // 정책검증 오류, 블랙리스트 APP이 설치되어 있음
	public static final String AMM0359 ="AMM0359"; // 정책검증 오류, 블랙리스트 단말이 탐지 됨
    public static final String AMM0400 ="AMM0400"; // 로깅 성공
    public static final String AMM0409 ="AMM0409"; // 로깅 실패
    
    public static final String AMM0410 ="AMM0410"; // 정책 송신 성공 

    public static final String AMM0419 ="AMM0419"; // 정책 송신 실패


	/**
	 *  COREMAS 서버와의 통신 및 내부 요청 결과에 대한 응답 resultCode
	 */
	public static final String AD01F01 ="AD01F01";	// 연결 실패
	/**
	 * The AD01F codes report communication and internal request results rather than server policy
	 * results.
	 */
	public static final String AD01F02 ="AD01F02";	// 응답 정보 유효성 검증 오류
	public static final String AD01F03 ="AD01F03";	// 전송 실패
	public static final String AD01F04 ="AD01F04";	// 로컬 내부 오류
	public static final String AD01F05 ="AD01F05";	// connect 호출과 동시에 disconnect 호출시
	public static final String AD01F06 ="AD01F06";	// connect 호출 중 context 값이 null인 경우
	public static final String AD01F07 ="AD01F07";	// transmit 호출과 동시에 disconnect 호출 시
	public static final String AD01F08 ="AD01F08";	// 모듈 요청 정보(앱 API_KEY) 유효하지 않음(CoreShield 데이터베이스 체크)
	
	/**
	 *  COREMAS 관련 Error resultCode
	 */
	public static final String ADM0100 ="ADM0100";	// Local >> R - 앱 인증(/m)
	public static final String ADM0501 ="ADM0501";	// L->R 파라메터 에러
	public static final String ADM0502 ="ADM0502";	// L->R Server Response Parameter Error
	
	/**
	 * Locally, rooting and jailbreak each get their own code, while the server's AMM0319 covers
	 * both.
	 */
	public static final String ADM0511 ="ADM0511";	// 인증 제한 루팅 단말
	public static final String ADM0512 ="ADM0512";	// 인증 제한 탈옥 단말
	public static final String ADM0513 ="ADM0513";	// 인증 제한 블랙리스트 등록된 App 설치
	public static final String ADM0514 ="ADM0514";	// 인증 제한 블랙리스트 등록된 단말 
	public static final String ADM0515 ="ADM0515";	// 인증 제한 OTP 토큰 미존재
	public static final String ADM0516 ="ADM0516";	// 인증 제한 위변조 탐지(무결성 값 불일치) 
	public static final String ADM0517 ="ADM0517";	// 인증 제한 APP 토큰 만료
	
	public static final String ADM0529 ="ADM0529";	
	
	public static final String ADM0809 ="ADM0809";	// 정책 검증 오류	
	public static final String ADM0819 ="ADM0819";

}
