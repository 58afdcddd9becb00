/*
 * Encrypts a string with an RSA public key given as Base64 text and returns the ciphertext as
 * Base64. encryptRsa decodes the key with decodeBase64 and uses it as an X.509 public key spec.
 */
package com.selvevia.android.callmet.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {

    /**
     * base64解码
     */
    public static byte[] decodeBase64(String str) {
        // Base64.DEFAULT decodes standard-alphabet input; malformed input makes Base64.decode
        // throw IllegalArgumentException.
        return  Base64.decode(str, Base64.DEFAULT);
    }

    /**
     * 使用Base64编码的RSA公钥加密，返回Base64编码的密文
     */
    public static String encryptRsa(String value, String key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] buffer = decodeBase64(key);
        // The decoded bytes must be a DER X.509 SubjectPublicKeyInfo structure, or generatePublic
        // throws InvalidKeySpecException.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        // PKCS#1 v1.5 padding caps the plaintext at the key length in bytes minus 11. For a
        // 2048-bit key that is 256 - 11 = 245 bytes; longer input makes doFinal throw
        // IllegalBlockSizeException.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // getBytes() uses the platform default charset, so the byte count that must fit the limit
        // above depends on the characters.
        byte[] encryptedValue = cipher.doFinal(value.getBytes());
        // Base64.DEFAULT output wraps lines and ends with a newline, so receivers must accept line
        // breaks.
        return Base64.encodeToString(encryptedValue, Base64.DEFAULT);
    }
}
