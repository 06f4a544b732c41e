package com.eldelor.coreshield.coremas;

import org.json.JSONObject;

/**
 * COREMAS 이벤트를 발생하는 리스너 interface
 * 
 * COREMAS에서 인증이 회원사 정책에 위배되는 상황이거나, 네트워크 불안등의 상황에 따라 이벤트를 발생합니다.
 * 각 상황에 따라 응답데이터의 resultCode와 resultMsg로 이벤트를 구분할 수 있습니다.
 * 
 */
public interface ICoreMasListener {
  /**
   * COREMAS 리스너 실행 method
   * 
   * @param result : 이벤트 발생시 전달하는 JSON 결과값.
   */
  abstract void onCoreMasResult(JSONObject result);
}
