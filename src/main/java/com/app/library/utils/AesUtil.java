/*
 * Symmetric encryption of text. encrypt turns UTF-8 text into Base64 ciphertext and decrypt
 * reverses it, both with the same key and IV. Any exception inside either method is caught and
 * turned into "".
 */
package com.app.library.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求协议的AES加解密：AES/CBC/PKCS5Padding，128位密钥与固定向量，密文以Base64文本传输，明文为UTF-8
 */
public class AesUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "zzsh0a1b2c3d4e5f".getBytes(UTF_8);
    private static final byte[] IV = "f5e4d3c2b1a0hszz".getBytes(UTF_8);

    private AesUtil() {
    }

    /**
     * @return Base64密文；失败时返回""
     */
    public static String encrypt(String plain) {
        try {
            // A new Cipher is built on each call, so concurrent callers share no cipher state.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            // A null plain throws inside the try and so also ends in "".
            return BASE64.encode(cipher.doFinal(plain.getBytes(UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return 明文；密文不合法时返回""
     */
    public static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            // Ciphertext of the wrong length or with bad padding, such as text not produced by
            // encrypt, makes doFinal throw, which the catch below turns into "".
            return new String(cipher.doFinal(BASE64.decode(encrypted)), UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
