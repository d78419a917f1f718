/*
 * Stand-in for the app's backend (server stand-in): the AES of the request protocol, the same as
 * the app's com.app.library.utils.AesUtil (AES/CBC/PKCS5Padding, 128-bit key, fixed IV, Base64 text).
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Aes {
    private static final byte[] KEY = "zzsh0a1b2c3d4e5f".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "f5e4d3c2b1a0hszz".getBytes(StandardCharsets.UTF_8);

    private Aes() {
    }

    public static String encrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** @return the plain text, or null when the text is not a cipher text of this key */
    public static String decrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
