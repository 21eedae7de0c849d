/*
 * Runs an RSA cipher over a payload longer than one block. It splits the payload into fixed-size
 * chunks, passes each chunk to its own Cipher doFinal call and joins the outputs in order.
 * Encryption uses the public key and 100-byte chunks; decryption uses the private key and 128-byte
 * chunks. The key not needed for the mode may be null.
 */
package com.landemex;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class ChunkedRsaCipher {

    public static byte[] crypt(byte[] payload, String transformation, int cipherMode, PublicKey publicKey, PrivateKey privateKey)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] result =  new byte[0];
        // Example: encrypting 250 bytes gives chunks of 100, 100 and 50 bytes, because each new
        // chunk is sized to the bytes left when fewer than a full block remain.
        int noOfBytesPerBlock = cipherMode == Cipher.ENCRYPT_MODE ? 100 : 128;
        byte[] chunk = new byte[Math.min(noOfBytesPerBlock, payload.length)];
        // A chunk is flushed only when the next byte starts a new block, so the last chunk, full
        // or partial, is always processed after the loop.
        for (int i = 0; i < payload.length; i++) {
            if ((i > 0) && ((i % noOfBytesPerBlock) == 0)) { // current block is full: process it and start the next one
                Cipher cipher;
                if (cipherMode == Cipher.ENCRYPT_MODE) {
                    cipher = Cipher.getInstance(transformation);
                    cipher.init(Cipher.ENCRYPT_MODE,publicKey);
                } else {
                    cipher = Cipher.getInstance(transformation);
                    cipher.init(Cipher.DECRYPT_MODE, privateKey);
                }
                result = concat(result, cipher.doFinal(chunk));
                chunk = new byte[(i + noOfBytesPerBlock) > payload.length ? (payload.length -i) : noOfBytesPerBlock];
            }
            chunk[(i % (noOfBytesPerBlock))] = payload[i];
        }
        Cipher cipher;
        if (cipherMode ==Cipher.ENCRYPT_MODE) {
            cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE,publicKey);
        } else {
            cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
        }
        result = concat(result, cipher.doFinal(chunk));
        return result;
    }

    /**
     * Copies a and then b into a new array; called once per chunk, so each call copies all the
     * output gathered so far.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = new byte[a.length + b.length];
        for(int i=0; i< a.length; i++){
            c[i] = a[i];
        }
        for(int j=0; j<b.length; j++){
            c[a.length+j] = b[j];
        }
        return c;
    }
}
