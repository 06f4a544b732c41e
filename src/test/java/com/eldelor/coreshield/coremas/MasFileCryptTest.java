/*
 * Checks that MasFileCrypt round-trips data through the app's files folder. FLAG_FILE encrypts the
 * contents at a file path and FLAG_TEXT encrypts the string itself; decrypt with the same hash
 * returns the original bytes.
 */
package com.eldelor.coreshield.coremas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MasFileCryptTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final MasFileCrypt crypt = new MasFileCrypt();

    private String path(String name) {
        return new File(context.getFilesDir(), name).getAbsolutePath();
    }

    @Test
    public void fileAndTextEncryptAndDecryptBack() throws Exception {
        // The Korean word makes the content multi-byte UTF-8, which must come back byte for byte.
        byte[] plain = "file body 파일".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(path("plain.bin")).toPath(), plain);
        assertTrue(crypt.encrypt(context, path("plain.bin"), path("file.enc"), "hash", MasFileCrypt.FLAG_FILE));
        // The encrypted file must not contain the plaintext.
        assertFalse(new String(Files.readAllBytes(new File(path("file.enc")).toPath()), StandardCharsets.UTF_8).contains("file body"));
        assertArrayEquals(plain, crypt.decrypt(context, path("file.enc"), "hash"));

        assertTrue(crypt.encrypt(context, "some text", path("text.enc"), "hash", MasFileCrypt.FLAG_TEXT));
        assertArrayEquals("some text".getBytes(StandardCharsets.UTF_8), crypt.decrypt(context, path("text.enc"), "hash"));
    }

    @Test
    public void wrongHashGivesNullAndMissingFileGivesFalse() {
        assertTrue(crypt.encrypt(context, "secret", path("text.enc"), "right", MasFileCrypt.FLAG_TEXT));
        // A wrong hash is reported by decrypt as null rather than as an exception, and a missing
        // source file is reported by encrypt as false.
        assertNull(crypt.decrypt(context, path("text.enc"), "wrong"));
        assertFalse(crypt.encrypt(context, path("missing.bin"), path("out.enc"), "hash", MasFileCrypt.FLAG_FILE));
    }
}
