/*
 * Tests CryptManager chosen by cipher name. CryptAES256 and CryptMND must round-trip, CryptCXSign
 * must produce Base64 CMS EnvelopedData for one recipient under ARIA-128-CBC, and an unknown name
 * makes encrypt return null.
 */
package com.eldelor.coreshield.coremas.core.crypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.bouncycastle.asn1.nsri.NSRIObjectIdentifiers;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptManagerTest {

    /**
     * The key is 32 ASCII bytes, the AES-256 key size, and the IV is 16 bytes, one AES block.
     */
    private final byte[] key = "0123456789abcdef0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    private final byte[] iv = "abcdef0123456789".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void aesAndMndRoundTrip() {
        for (String name : new String[] {"CryptAES256", "CryptMND"}) {
            CryptManager crypt = new CryptManager(name);
            String encrypted = crypt.encrypt("{\"udid\":\"1\"}", key, iv);
            // This only shows that the output differs from the input; the decrypt below proves the
            // two names invert their own output.
            assertNotEquals(name, "{\"udid\":\"1\"}", encrypted);
            assertEquals(name, "{\"udid\":\"1\"}", crypt.decrypt(encrypted, key, iv));
        }
    }

    @Test
    public void cxSignGivesEnvelopedDataForTheServerWithAria() throws Exception {
        String encrypted = new CryptManager("CryptCXSign").encrypt("payload", key, iv);
        CMSEnvelopedData data = new CMSEnvelopedData(Base64.getDecoder().decode(encrypted));
        assertEquals(1, data.getRecipientInfos().size());
        assertEquals(NSRIObjectIdentifiers.id_aria128_cbc.getId(), data.getEncryptionAlgOID());
    }

    @Test
    public void unknownNameGivesNull() {
        assertNull(new CryptManager("CryptNone").encrypt("payload", key, iv));
    }
}
