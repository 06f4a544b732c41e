/*
 * Stand-in for DSToolkit's X509Certificate (see DSToolkit). The tbsCertificate is read lazily with
 * BouncyCastle's ASN1StreamParser up to subjectPublicKeyInfo, so that extensions that the eager
 * parsers refuse (a 2-byte BOOLEAN) are never read.
 */
package com.dreamsecurity.dstoolkit.cert;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1SequenceParser;
import org.bouncycastle.asn1.ASN1StreamParser;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public class X509Certificate {

    private final IssuerAndSerialNumber mIssuerAndSerial;
    private final PublicKey mPublicKey;

    public X509Certificate(byte[] der) throws Exception {
        ASN1SequenceParser cert = (ASN1SequenceParser) new ASN1StreamParser(der).readObject();
        ASN1SequenceParser tbs = (ASN1SequenceParser) cert.readObject();
        tbs.readObject().toASN1Primitive();                                        // version
        ASN1Integer serial = ASN1Integer.getInstance(tbs.readObject().toASN1Primitive());
        tbs.readObject().toASN1Primitive();                                        // signature
        X500Name issuer = X500Name.getInstance(tbs.readObject().toASN1Primitive());
        tbs.readObject().toASN1Primitive();                                        // validity
        tbs.readObject().toASN1Primitive();                                        // subject
        SubjectPublicKeyInfo info = SubjectPublicKeyInfo.getInstance(tbs.readObject().toASN1Primitive());
        mIssuerAndSerial = new IssuerAndSerialNumber(issuer, serial.getValue());
        mPublicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(info.getEncoded()));
    }

    public IssuerAndSerialNumber getIssuerAndSerialNumber() {
        return mIssuerAndSerial;
    }

    public PublicKey getPublicKey() {
        return mPublicKey;
    }
}
