/*
 * Builds an RSA public key from a modulus and exponent, and encrypts bytes or UTF-8 strings with
 * RSA/ECB/PKCS1 padding. Input longer than one cipher block is split into blocks that are
 * encrypted separately and concatenated.
 */
package com.evriza.platform.util;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {
    /**
     * Returns null instead of throwing when the key cannot be built.
     */
    public static PublicKey createPublicKey(BigInteger modulus, BigInteger publicExponent) {
        try {
            RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(modulus,
                    publicExponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(rsaPublicKeySpec);
            return publicKey;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] encrypt(PublicKey key, byte[] plainTextData)
            throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int blockSize = cipher.getBlockSize(); // 获得加密块大小
            int outputSize = cipher.getOutputSize(plainTextData.length); // 获得加密块加密后块大小
            int leavedSize = plainTextData.length
                    % blockSize;
            // Block count rounded up: with a block size of 100 and 250 input bytes, the remainder
            // 50 is nonzero, so 250/100 + 1 = 3 blocks.
            int blocksSize = leavedSize != 0 ? plainTextData.length
                    / blockSize + 1
                    : plainTextData.length
                            / blockSize;
            // The output has one fixed slot of outputSize bytes per block, so the ciphertext of
            // block i starts at i * outputSize.
            byte[] raw = new byte[outputSize * blocksSize];
            int i = 0;
            // 按块分段加密
            while (plainTextData.length - i * blockSize > 0) {
                // Full blocks are encrypted at blockSize bytes; the last pass takes what is left,
                // 50 bytes in the 250-byte example.
                if (plainTextData.length - i * blockSize > blockSize)
                    cipher.doFinal(plainTextData, i * blockSize, blockSize, raw,
                            i * outputSize);
                else
                    cipher.doFinal(plainTextData, i * blockSize,
                            plainTextData.length - i * blockSize, raw, i * outputSize);
                i++;
            }
            return raw;
        } catch (Exception e) {
            // Any failure is rethrown as a plain Exception carrying only the message.
            throw new Exception(e.getMessage());
        }
    }

    public static byte[] encrypt(PublicKey key, String origin) throws Exception {
    	// A null string gives a null result rather than an exception.
    	if(origin == null) {
    		return null;
    	} else {
    		return encrypt(key,origin.getBytes("utf-8"));
    	}
    }
}
