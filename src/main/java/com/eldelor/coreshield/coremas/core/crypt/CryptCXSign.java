/*
 * Wraps text for one fixed recipient as a PKCS#7 EnvelopedData message using the DSToolkit
 * library, and returns it as Base64. Both encrypt overloads initialise the toolkit, rebuild the
 * recipient certificate from the embedded constant, generate the envelope and encode it. The key
 * and IV arguments are not read. Null or empty input, and any toolkit failure, give null.
 */
package com.eldelor.coreshield.coremas.core.crypt;

import com.dreamsecurity.dstoolkit.DSToolkit;
import com.dreamsecurity.dstoolkit.cert.X509Certificate;
import com.dreamsecurity.dstoolkit.cms.EnvelopedData;
import com.dreamsecurity.dstoolkit.util.Base64;

public class CryptCXSign implements ICryptManager {

	/**
	 * The recipient's X.509 certificate in Base64, decoded again on every encrypt call. Enveloping
	 * needs only its public key, so the matching private key must be held by whoever opens the
	 * message.
	 */
	private final String SERVER_AUTH = 
									 "MIICLzCCAZigAwIBAgIBATANBgkqhkiG9w0BAQUFADBTMQswCQYDVQQGEwJLUjEW"
									+"MBQGA1UEChMNRHJlYW1zZWN1cml0eTERMA8GA1UECxMITWFnaWNTU08xGTAXBgNV"
									+"BAMTEHd3dy5kYXRhY29yZS5jb20wHhcNMTMxMDEwMDQzNzA1WhcNMjMxMDEwMDQz"
									+"NzA1WjBTMQswCQYDVQQGEwJLUjEWMBQGA1UEChMNRHJlYW1zZWN1cml0eTERMA8G"
									+"A1UECxMITWFnaWNTU08xGTAXBgNVBAMTEHd3dy5kYXRhY29yZS5jb20wgZ8wDQYJ"
									+"KoZIhvcNAQEBBQADgY0AMIGJAoGBAMQYWRGGXXxVsHmetExO9YUtv6u/2u1MuLoZ"
									+"pLMXlROjNOTsrUu3+dxQhyTcD31jHUzmQhUFE/Eh74vwrIFflhmlO33Qo+GbwN+C"
									+"ttkBgNZv37j8s97S47pzLdmIHKn2q1sTL5lIFz3sZehxNnntowyjCNIbpxpJ1WxB"
									+"z/+V8BtJAgMBAAGjEzARMA8GA1UdDwECAP8EBAMCBSAwDQYJKoZIhvcNAQEFBQAD"
									+"gYEAMUpCPlQH6ZbouRsCkUrjMB/8jgXizdJvAEAHD0CX6deDfzzrHjQ5MNl0YUd8"
									+"OSh+ks8WX16a2S45KOXG1okrc66klHRsPMCqml4a3jLbbLcBChL9Q1IFSH6h6jAX"
									+"GO42DIDKO1UT2gg8JcPLX+f1VITpxmsi4DU7AmXU+yBWtNg=";
	
	@Override
	public String encrypt(String p_text, byte[] p_key, byte[] p_iv) {

		if (p_text == null || p_text.length() <= 0) {
			return null;
		} 
		//PKCS#7 EnvelopedData
		String value = "";
		try {
			
			// Runs on each call, with the current directory as its argument, before any toolkit
			// object is created.
			DSToolkit.init(".");

			Base64 base64 = new Base64();
			
			X509Certificate server_cert = new X509Certificate(base64.decode(SERVER_AUTH));
			// The content is encrypted under the ARIA cipher, and the content key is wrapped for
			// the certificate added next.
			EnvelopedData envData = new EnvelopedData(2, "ARIA");
			envData.addRecipient(server_cert);
			
			// Text bytes use the platform default charset, so the receiver must decode with the
			// same one.
			byte[] outData = envData.generate(p_text.getBytes());
			value = base64.encode(outData);
			
			return value;

		} catch (Exception e) {
			
			e.printStackTrace();
			return null;
			
		} 
	}

	@Override
	public String decrypt(String p_text, byte[] p_key, byte[] p_iv) {
		return null;
	}
	
	
	@Override
	public String encrypt(byte[] p_text, byte[] p_key, byte[] p_iv) {

		// These are the same checks as in the String overload: a null or zero-length array returns
		// null before the toolkit is touched.
		if (p_text == null || p_text.length <= 0) {
			return null;
		} 
		//PKCS#7 EnvelopedData
		String value = "";
		try {
			
			DSToolkit.init(".");

			Base64 base64 = new Base64();
			
			X509Certificate server_cert = new X509Certificate(base64.decode(SERVER_AUTH));
			EnvelopedData envData = new EnvelopedData(2, "ARIA");
			envData.addRecipient(server_cert);
			
			byte[] outData = envData.generate(p_text);
			value = base64.encode(outData);
			
			return value;

		} catch (Exception e) {
			
			e.printStackTrace();
			return null;
			
		} 
	}
	
	@Override
	public String decrypt(byte[] p_text, byte[] p_key, byte[] p_iv) {
		return null;
	}
}
