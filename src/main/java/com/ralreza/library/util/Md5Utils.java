package com.ralreza.library.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * MD5 摘要与报文加解密.
 * 加密: AES/CBC/PKCS5Padding, 密钥是 key 各整数(4 字节大端)的 MD5, 密文 = 16 字节随机 IV + 密文.
 */
public class Md5Utils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @return 小写十六进制的 MD5
     */
    public static String md5(byte[] data) {
        byte[] digest = digest(data);
        StringBuilder builder = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Two hex digits per byte, high nibble first, so leading zeros stay: byte 0x0a gives
            // "0a". The & 0xf drops sign extension of negative bytes.
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }

    public static String md5(String text) {
        // UTF-8 keeps the hash the same whatever the default charset is. text must not be null.
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 同 {@link #md5(String)}
     */
    public static String hash(String text) {
        return md5(text);
    }

    public static byte[] encrypt(int[] key, byte[] data) {
        // A new random IV on every call makes equal inputs encrypt differently. 20 bytes in gives
        // 16 + 32 = 48 bytes out.
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv, data, 0);
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return out;
    }

    /**
     * @throws IllegalArgumentException 数据不完整或密钥不对
     */
    public static byte[] decrypt(int[] key, byte[] data) {
        if (data.length < IV_LENGTH) {
            throw new IllegalArgumentException("data too short");
        }
        // The first 16 bytes are the IV; the ciphertext starts at offset 16.
        return cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, IV_LENGTH), data, IV_LENGTH);
    }

    private static byte[] cipher(int mode, int[] key, byte[] iv, byte[] data, int offset) {
        // Each int becomes 4 big-endian bytes, so {1} gives 00 00 00 01. The MD5 of these bytes is
        // the 16-byte AES-128 key.
        ByteBuffer keyBytes = ByteBuffer.allocate(key.length * 4);
        for (int k : key) {
            keyBytes.putInt(k);
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(digest(keyBytes.array()), "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data, offset, data.length - offset);
        } catch (GeneralSecurityException e) {
            // A wrong key or corrupt data usually fails on padding and comes out as
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
