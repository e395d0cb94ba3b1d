/*
 * Decrypts a Base64 string whose first 16 bytes are the CBC initialization vector and whose
 * remaining bytes are AES ciphertext, returning the UTF-8 plaintext.
 */
package com.cyladex.tv;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {
    public static String decrypt(String base64Input, String key) {
        try {
            byte[] decoded = Base64.decode(base64Input, Base64.DEFAULT);
            byte[] iv = new byte[16];
            byte[] encrypted = new byte[decoded.length - 16];
            System.arraycopy(decoded, 0, iv, 0, 16);
            System.arraycopy(decoded, 16, encrypted, 0, encrypted.length);

            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            // The key's UTF-8 bytes are used directly, so they must be 16, 24 or 32 bytes long or
            // init throws.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            byte[] original = cipher.doFinal(encrypted);
            return new String(original, "UTF-8");

        } catch (Exception e) {
            // Any failure, including bad Base64, input under 16 bytes, a wrong key or bad padding,
            // ends here and yields null instead of an exception.
            e.printStackTrace();
            return null;  // decryption failed
        }
    }
}
