/*
 * Robolectric tests of the AES module, taken by name from the modules the app's packages create.
 * They check a round trip and the error text for a key of the wrong length.
 */
package com.landemex;

import static com.landemex.ReactHostExample.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class AESEncoderTest {
    private final AESEncoder encoder = (AESEncoder) ReactHostExample.modules().get("AESEncoder");

    @Test
    public void decryptsWhatItEncrypted() {
        // 16 ASCII bytes give an AES-128 key.
        String key = Base64.getEncoder().encodeToString("0123456789abcdef".getBytes());
        String cipherText = call(callback -> encoder.encrypt("{\"agent\":42}", key, callback));
        // Guards against an encrypt that simply passes the text through.
        assertNotEquals("{\"agent\":42}", cipherText);
        assertEquals("{\"agent\":42}", call(callback -> encoder.decrypt(cipherText, key, callback)));
    }

    @Test
    public void aKeyThatIsNoAesKeyGivesTheError() {
        // 5 bytes is not a valid AES key length, so the callback gets the exception text instead
        // of ciphertext.
        String key = Base64.getEncoder().encodeToString("short".getBytes());
        assertTrue(call(callback -> encoder.encrypt("text", key, callback)).contains("InvalidKeyException"));
    }
}
