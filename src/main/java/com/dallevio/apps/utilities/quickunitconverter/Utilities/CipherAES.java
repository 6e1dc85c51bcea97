/*
 * Turns a string into Base64 text holding its AES-GCM ciphertext, under a key made once per
 * process and kept only in a static field. Because no method hands the key out, nothing here can
 * turn the text back. cipher gets the key through the synchronized getSessionKey, so two first
 * calls on different threads still share one key.
 */
package com.dallevio.apps.utilities.quickunitconverter.Utilities;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Ciphers the stored ownership marker. The key is generated when first needed and lives only as
 * long as the process, so the stored value cannot be read back: callers only check that it
 * exists. No billing key ships with the app.
 */
public class CipherAES {

    /**
     * Null until the first cipher call, then reused for every later call in the process. It is
     * gone when the process ends.
     */
    private static SecretKey sessionKey;

    /**
     * The billing public key: none ships, so this is empty.
     */
    public static String getBaseKey() {
        return "";
    }

    /**
     * AES-GCM ciphered form of s (random IV first), Base64 without line breaks.
     */
    public static String cipher(String s) throws Exception {
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, getSessionKey());
        // Each init draws a fresh random IV, so ciphering the same text twice gives different
        // output. The IV goes in front of the ciphertext because GCM needs it again to open the
        // data.
        byte[] iv = aes.getIV();
        // GCM adds its authentication tag to the ciphertext, so body is longer than the UTF-8
        // bytes of s.
        byte[] body = aes.doFinal(s.getBytes(StandardCharsets.UTF_8));
        // The output holds the IV bytes first and then the ciphertext with its tag, so its length
        // is iv.length + body.length.
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * There is no key to decipher with: this always throws, and callers keep the value they had.
     */
    public static String decipher(String s) throws Exception {
        throw new GeneralSecurityException("No key to decipher with.");
    }

    private static synchronized SecretKey getSessionKey() throws GeneralSecurityException {
        if (sessionKey == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            sessionKey = generator.generateKey();
        }
        return sessionKey;
    }
}
