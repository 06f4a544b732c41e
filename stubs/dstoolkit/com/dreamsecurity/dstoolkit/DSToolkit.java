/*
 * Stand-in for Dreamsecurity's DSToolkit (com.dreamsecurity.dstoolkit), which can't be had here.
 * init registers BouncyCastle, which does the toolkit's cryptography in this stand-in.
 */
package com.dreamsecurity.dstoolkit;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Security;

public class DSToolkit {

    /** @param home the toolkit's folder; the stand-in keeps nothing there */
    public static void init(String home) {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }
}
