/*
 * Stand-in for DSToolkit's Base64 (see DSToolkit): hands on to java.util.Base64.
 */
package com.dreamsecurity.dstoolkit.util;

public class Base64 {

    public String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public byte[] decode(String data) {
        return java.util.Base64.getDecoder().decode(data);
    }
}
