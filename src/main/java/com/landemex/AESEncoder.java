/*
 * React Native module that encrypts and decrypts strings with AES under a Base64-encoded key. Both
 * bridge methods build a fresh Cipher through cipher() on every call. Each reports through the one
 * callback argument: either the Base64 ciphertext or plaintext, or, on any exception, the
 * exception's toString().
 */
package com.landemex;

import android.util.Base64;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESEncoder extends ReactContextBaseJavaModule {
    public AESEncoder(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AESEncoder";
    }

    @ReactMethod
    public void encrypt(String text, String key, Callback callback) {
        try {
            // The plaintext is turned into bytes with the platform default charset, and the
            // ciphertext is encoded with Base64.DEFAULT, which wraps long output in line breaks.
            callback.invoke(Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes()), Base64.DEFAULT));
        } catch (Exception e) {
            callback.invoke(e.toString());
        }
    }

    @ReactMethod
    public void decrypt(String cipherText, String key, Callback callback) {
        try {
            callback.invoke(new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipherText, Base64.DEFAULT))));
        } catch (Exception e) {
            callback.invoke(e.toString());
        }
    }

    private static Cipher cipher(int cipherMode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES");
        // The decoded key must be 16, 24 or 32 bytes long; "short" decodes to 5 bytes, so init
        // throws InvalidKeyException.
        cipher.init(cipherMode, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"));
        return cipher;
    }
}
