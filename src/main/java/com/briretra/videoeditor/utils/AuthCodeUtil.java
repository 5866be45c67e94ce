/*
 * Encrypts text the way the class comment lays out. authcodeEncode derives keya and keyb from key
 * and makes a fresh 4-character prefix from the clock and Math.random. It RC4-encrypts a header
 * plus the text with a key that mixes in the prefix, then puts the prefix in front of the Base64
 * result, so the same input encrypts differently on each call. Null text or a null key returns
 * null.
 */
package com.briretra.videoeditor.utils;

import android.util.Base64;

import com.briretra.baselibrary.utils.SignTool;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * The authcode cipher ("authcode" of Discuz): a 4-character random key prefix, then
 * Base64 (without '=') of RC4 over: 10-digit expiry (0 = none), the first 16 hex of
 * md5(text + keyb), and the text. Keys: keya = md5(first half of md5(key)), keyb = md5(second
 * half), RC4 key = keya + md5(keya + prefix). Text is UTF-8.
 */
public class AuthCodeUtil {

    private static final int CKEY_LENGTH = 4;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String authcodeEncode(String text, String key) {
        if (text == null || key == null) {
            return null;
        }
        String[] keys = keys(key);
        String keyc = md5(String.valueOf(System.nanoTime()) + Math.random());
        // keyc is the last 4 hex characters of that md5 and goes out in clear as the first 4
        // characters of the output.
        keyc = keyc.substring(keyc.length() - CKEY_LENGTH);
        byte[] textBytes = text.getBytes(UTF_8);
        // The header is 26 ASCII bytes, 10 digits plus 16 hex characters, so 5 bytes of text give
        // 31 bytes for RC4.
        byte[] head = ("0000000000" + md5(concat(textBytes, keys[1].getBytes(UTF_8))).substring(0, 16)).getBytes(UTF_8);
        byte[] result = rc4(concat(head, textBytes), (keys[0] + md5(keys[0] + keyc)).getBytes(UTF_8));
        // NO_WRAP keeps the output on one line. Stripping the '=' padding can leave a length that
        // is not a multiple of 4.
        return keyc + Base64.encodeToString(result, Base64.NO_WRAP).replace("=", "");
    }

    /** {keya, keyb} */
    private static String[] keys(String key) {
        String k = md5(key);
        return new String[]{md5(k.substring(0, 16)), md5(k.substring(16, 32))};
    }

    private static byte[] rc4(byte[] data, byte[] cryptKey) {
        int[] box = new int[256];
        for (int i = 0; i < 256; i++) {
            box[i] = i;
        }
        // In key scheduling, the key repeats across the 256 slots through i % length, and & 0xff
        // reads each signed Java byte as 0 to 255.
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + (cryptKey[i % cryptKey.length] & 0xff)) % 256;
            int tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
        }
        byte[] out = new byte[data.length];
        // XORs the data with the keystream, so running the same function again restores the input.
        for (int i = 0, a = 0, j = 0; i < data.length; i++) {
            a = (a + 1) % 256;
            j = (j + box[a]) % 256;
            int tmp = box[a];
            box[a] = box[j];
            box[j] = tmp;
            out[i] = (byte) (data[i] ^ box[(box[a] + box[j]) % 256]);
        }
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(a.length + b.length);
        out.write(a, 0, a.length);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }

    private static String md5(String s) {
        return md5(s.getBytes(UTF_8));
    }

    private static String md5(byte[] bytes) {
        return SignTool.MD5(bytes);
    }
}
