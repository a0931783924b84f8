package com.tordaza.utilities;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each upload gets its own AES key; the body is encrypted with it (AES/CBC, the random IV in front)
 * and the key is sent wrapped with the upload server's RSA public key (OAEP), which only that
 * server can unwrap.
 */
public final class CryptoUtils {
    private static final String SERVER_PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmht9uHmzg0XojZ3cw5xztklS3sUu99X2"
            + "lZ041lE72LgUrSk3d0jPTTY0BE/pD7PRuKB8PQymi4BpsTGG5y1J0rSHN3x9KrSQNeEN2FGzg13c"
            + "Mna7tlFfOY7Gu4VVrgTLVau8pucV13Iv33YSqC4JbtFXS3VXzZIfGf5lQDgrQ6X9Xr5yFOL/vIUl"
            + "3YST7zCD/gXWaSvxy9PBEm3sfING/+/nin/XYRuI+oVeljdUnv4W1LcfsHBmu5/0b3Fhk3xxPRc8"
            + "L+M9JG+VD3fsO/1xe9j5A0FRnfzJViQM4uBDCUGbeB9JF0tLCb8Mb6ivnnS+b9qfU5mO3J7eEwBY"
            + "b5EqNwIDAQAB";

    public static byte[] generateKey() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            return generator.generateKey().getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] encrypt(byte[] key, byte[] data) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(data);
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] encryptKey(byte[] key) {
        try {
            byte[] spec = Base64.decode(SERVER_PUBLIC_KEY, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(spec)));
            return cipher.doFinal(key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
