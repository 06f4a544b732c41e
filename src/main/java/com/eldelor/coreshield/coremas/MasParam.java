/*
 * Defines the string constants used as field names and flag values in messages to and from the MAS
 * server, grouped into request and response sections by the marker comments. The class has no
 * methods and no state. Each member is a compile-time constant, and its text is the exact field
 * spelling, so editing a value renames that field everywhere it is used.
 */
package com.eldelor.coreshield.coremas;

/**
 * MAS 서버와 통신시에 전달 되는  Value 값 정의 상수 
 */
public class MasParam {
	
	// req (device간 공통) -------------------------------------------------------------------------------
	public static final String UDID 				= "udid";
	public static final String OS 					= "os";
	public static final String APP_ID 				= "appId";
	public static final String APP_VERSION 			= "appVersion";
	public static final String APP_MODULE 			= "appModule";
	public static final String APP_MODULE_VERSION 	= "appModuleVersion";
	// req (device간 공통) -------------------------------------------------------------------------------
	
	// req (device_info - module) -----------------------------------------------------------------
	public static final String DEVICE_INFO 			= "deviceInfo";
	/**
	 * These keys are listed under the device-info request section, so they belong inside the
	 * deviceInfo group rather than at the top level.
	 */
	public static final String NAME                 = "name";
	public static final String MODEL 				= "model";
	public static final String MANUFACTURER 		= "manufacturer";
	public static final String OS_VERSION 			= "osVersion";
	// req (device_info - module) -------------------------------------------------------------------
	
	// req (app_info - module) ---------------------------------------------------------------------
	public static final String APP_AUTH_TOKEN       = "appAuthToken";
	public static final String APP_FILE_HASH		= "appFileHash";
	// req (app_info - module) ---------------------------------------------------------------------

	// req (detect_result - module) ----------------------------------------------------------------
	public static final String DETECT_RESULT 		= "appDetectResultCode";
	/**
	 * Both detection keys begin with the text "appDetect", though the constant names DETECT_RESULT
	 * and DETAIL do not show that prefix.
	 */
	public static final String DETAIL 			    = "appDetectResultDetail";
	// req (detect_result - module) ----------------------------------------------------------------
	
	public static final String BYPASS				= "bypass";
	public static final String MODULE_USE			= "moduleUse";
	
	
	public static final String TOKEN                      = "token";
	
	// response (common for device) ----------------------------------------------------------------------
	public static final String RESULT_CODE                 = "resultCode";
	public static final String RESULT_MSG                  = "resultMsg";
	/**
	 * VALID_VALUE, VALID_POLICY and VALID_OTP use snake_case while most other keys are camelCase,
	 * so their spelling must be matched exactly.
	 */
	public static final String VALID_VALUE                 = "valid_value";
	public static final String DATA                        = "data";

    /**
     * These keys sit in the response section, next to resultCode and data.
     */
    public static final String DETECT_PATTERN              = "detectPattern";

    public static final String BLACK_APP                   = "blackApp";
    public static final String BLACK_DEVICE                = "blackDevice";
		
	// response (common for device) -----------------------------------------------------------------------

	// response - detail ----------------------------------------------------------------------------------
	public static final String VALID_POLICY                = "valid_policy";
	public static final String VALID_OTP                   = "valid_otp";
	// response - detail -----------------------------------------------------------------------------------
	
	public static final String REQ                         = "req";
	
	public static final String VALUE                       = "value";
	
	// boolean value ---------------------------------------------------------------------------------------
	public static final String Y			               = "Y";
	public static final String N			               = "N";
	/**
	 * NULL is the four-letter text "null", not a Java null reference.
	 */
	public static final String NULL			               = "null";
	/**
	 * B is the same letter MasComm uses as its default bypass value.
	 */
	public static final String B			               = "B";
	
	public static final String E			               = "E";   //error에 의한 bypass

}
