/*
 * Stand-in for DSToolkit's EnvelopedData (see DSToolkit): a DER PKCS#7/CMS EnvelopedData for each
 * recipient's RSA key, made by BouncyCastle. "ARIA" is ARIA-128-CBC.
 */
package com.dreamsecurity.dstoolkit.cms;

import com.dreamsecurity.dstoolkit.cert.X509Certificate;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nsri.NSRIObjectIdentifiers;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.KeyTransRecipientInfoGenerator;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JceAsymmetricKeyWrapper;

public class EnvelopedData {

    private final CMSEnvelopedDataGenerator mGenerator = new CMSEnvelopedDataGenerator();
    private final ASN1ObjectIdentifier mCipher;

    /** @param type the toolkit's data type; the stand-in makes EnvelopedData only */
    public EnvelopedData(int type, String cipher) {
        if (!"ARIA".equals(cipher)) {
            throw new IllegalArgumentException("unsupported cipher : " + cipher);
        }
        mCipher = NSRIObjectIdentifiers.id_aria128_cbc;
    }

    public void addRecipient(X509Certificate cert) {
        mGenerator.addRecipientInfoGenerator(new KeyTransRecipientInfoGenerator(cert.getIssuerAndSerialNumber(),
                new JceAsymmetricKeyWrapper(cert.getPublicKey())) {});
    }

    public byte[] generate(byte[] data) throws Exception {
        return mGenerator.generate(new CMSProcessableByteArray(data),
                new JceCMSContentEncryptorBuilder(mCipher).setProvider(new BouncyCastleProvider()).build()).getEncoded();
    }
}
