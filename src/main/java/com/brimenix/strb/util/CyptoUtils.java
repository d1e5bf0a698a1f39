package com.brimenix.strb.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密工具类：保存在本机的密码用它编码
 */
public class CyptoUtils {

    /**
     * AES with the MD5 of key as the 128-bit key; the result is Base64. "" when it fails.
     */
    public static String encode(String key, String data) {
        try {
            byte[] out = getCipher(key, Cipher.ENCRYPT_MODE).doFinal(data.getBytes("UTF-8"));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reverses encode with the same key. null, garbage or a wrong key give "".
     */
    public static String decode(String key, String data) {
        try {
            byte[] out = getCipher(key, Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(out, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher getCipher(String key, int mode) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }
}
