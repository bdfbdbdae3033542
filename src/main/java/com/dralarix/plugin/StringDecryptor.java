/*
 * Decrypts a Base64 string with AES in CBC mode with PKCS5 padding, using one fixed Base64 key as
 * both the key and the IV.
 */
package com.dralarix.plugin;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringDecryptor {
    public static String decrypt(String encryptedStr) {
        byte[] decrypted = null;
        byte[] keyBytes = AdUtils.decodeBase64Bytes("MDAwMTYwOTkzNzQxNDk2OQ==".getBytes());
        byte[] data = AdUtils.decodeBase64Bytes(encryptedStr.getBytes());
        try {
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec iv = new IvParameterSpec(keyBytes);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            decrypted = cipher.doFinal(data);
        } catch (Exception e) {
        }
        // The decrypted bytes become a String in the platform's default charset.
        return new String(decrypted);
    }
}
