/*
 * Provides RSA helpers on java.security and javax.crypto, with keys passed as Base64 strings and
 * every ciphertext returned Base64-encoded. Public keys are decoded as X.509 encodings and private
 * keys as PKCS#8. encrypt(String) splits longer text into 117-byte chunks and encrypts each with
 * the built-in public key AD_CACHE_RSA, while the byte-array methods handle a single block.
 * encrypt pairs with decrypt (public key in, private key out), and encryptPrivate pairs with
 * decryptPublic; genKeyPair writes a fresh pair into keyMap.
 */
package com.briretra.baselibrary.utils;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.apache.commons.codec3.binary.Base64;

/****
 * Function:      RSA加密和解密工具类
 */
public class RsaUtil {
    /**
     * Appended after every chunk's ciphertext when encrypt(String) splits its input, so a reader
     * can split on it to recover the separate blocks.
     */
    private final static String AD_FLAG = "___LH"; //标志
    private final static String TAG = "RsaUtil";
    /**
     * Filled by genKeyPair with the Base64 public key under 0 and the private key under 1; each
     * new call replaces both.
     */
    private static Map<Integer, String> keyMap = new HashMap<>();
    /**
     * Base64 X.509 public key used as the default by encrypt(String) and by SignTool; it is public
     * and not final, so reassigning it changes both.
     */
    public static  String AD_CACHE_RSA = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCY3uUO9Q1hPH5RcAH9anpQ1ZxUZduVOPd1sRV5MZslQN/zRLOmW23T1ZiArgzwrvlEQ/5pfN71VUru+As0uHjWyDkb9tJBnzi9beSP6BgRCfZD+pPPgb21JCgmmXhxfu5AIZJ3wwIV393u/onRKBzsstQ0ZAPvYhuSocFcFNqjBQIDAQAB";



    /**
     * 随机生成密钥对
     *
     * @throws NoSuchAlgorithmException
     */
    public static void genKeyPair() throws NoSuchAlgorithmException {
        // KeyPairGenerator类用于生成公钥和私钥对，基于RSA算法生成对象
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
        // 初始化密钥对生成器，密钥大小为1024位
        keyPairGen.initialize(1024, new SecureRandom());
        // 生成一个密钥对，保存在keyPair中
        KeyPair keyPair = keyPairGen.generateKeyPair();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();    // 得到私钥
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();    // 得到公钥
        String publicKeyString = new String(Base64.encodeBase64(publicKey.getEncoded()));
        // 得到私钥字符串
        String privateKeyString = new String(Base64.encodeBase64((privateKey.getEncoded())));
        // 将公钥和私钥保存到Map
        keyMap.put(0, publicKeyString);  //0表示公钥
        keyMap.put(1, privateKeyString);  //1表示私钥
    }


    /**
     * RSA加密
     *
     * @param data
     * @return
     * @throws Exception
     */

    public static String encrypt(String data) throws Exception {
        String res = null;
        //RSA算法的最大加密明文大小为117
        final int bufferSize = 117;
        // Length is measured in UTF-8 bytes, not characters, so non-ASCII text reaches the chunk
        // limit sooner.
        byte[] dataBytes = data.getBytes("UTF-8");
        int inputLen = dataBytes.length;
        //最大加密明文大小
        if (inputLen <= bufferSize) {
            res = encrypt(dataBytes, AD_CACHE_RSA);
        } else {
            StringBuilder stringBuilder = null;
            stringBuilder = new StringBuilder();
            // For 300 bytes count is 2, giving chunks of 117, 117 and 66. For exactly 234 bytes
            // the chunks are 117, 117 and a zero-length one, which is still encrypted and followed
            // by AD_FLAG.
            int count = inputLen / bufferSize;
            byte[] cache;
            // 循环加密,拆分数据；最后一段为剩余字节（可能为空）
            for (int i = 0; i <= count; i++) {
                int offset = i * bufferSize;
                if (i != count) {
                    cache = new byte[bufferSize];
                    System.arraycopy(dataBytes, offset, cache, 0, bufferSize);
                } else {
                    cache = new byte[inputLen - offset];
                    System.arraycopy(dataBytes, offset, cache, 0, inputLen - offset);
                }
                stringBuilder.append(encrypt(cache, AD_CACHE_RSA));
                stringBuilder.append(AD_FLAG);
            }
            res = stringBuilder.toString();
        }
        return res;
    }


    /**
     * RSA加密
     *
     * @param data
     * @param pubKeyStr
     * @return
     * @throws Exception
     */
    public static String encrypt(byte[] data, String pubKeyStr) throws Exception {
        byte[] stuTestPublicKey = Base64.decodeBase64(pubKeyStr);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        //取公钥
        RSAPublicKey pubKey = (RSAPublicKey) keyFactory.generatePublic(
                new X509EncodedKeySpec(stuTestPublicKey));

        //加密
        Cipher cp = Cipher.getInstance("RSA");
        cp.init(Cipher.ENCRYPT_MODE, pubKey);

        // One doFinal call, so data must fit in a single RSA block for the key size; longer text
        // should go through encrypt(String).
        byte[] encryptBytes = cp.doFinal(data);

        return Base64.encodeBase64String(encryptBytes);
    }



    /**
     * 私钥加密
     *
     * @param data
     * @param priKeyStr
     * @return
     * @throws Exception
     */
    public static String encryptPrivate(byte[] data, String priKeyStr) throws Exception {
        byte[] stuTestPublicKey = Base64.decodeBase64(priKeyStr);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        //取私钥
        PrivateKey priKey = keyFactory.generatePrivate(
                new PKCS8EncodedKeySpec(stuTestPublicKey));

        //加密
        Cipher cp = Cipher.getInstance("RSA");
        cp.init(Cipher.ENCRYPT_MODE, priKey);

        byte[] encryptBytes = cp.doFinal(data);
        return Base64.encodeBase64String(encryptBytes);
    }





    /**
     * Reverses encryptPrivate. data must be one Base64 block, not the AD_FLAG-joined output of
     * encrypt(String).
     */
    public static String decryptPublic(String data, String pubKeyStr) throws Exception {
        byte[] encryptBytes = Base64.decodeBase64(data.getBytes("UTF-8"));
        byte[] stuTestPublicKey = Base64.decodeBase64(pubKeyStr);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        //取公钥
        PublicKey pubKey = keyFactory.generatePublic(
                new X509EncodedKeySpec(stuTestPublicKey));
        /**
         *私钥或者公钥加密的内容，需要解密的内容，合并成一段字符串，先转成byte[],再交给cipher执行，最后得到一串byte[]
         */
        Cipher cp = Cipher.getInstance("RSA");
        cp.init(Cipher.DECRYPT_MODE, pubKey);
        byte[] arr = cp.doFinal(encryptBytes);
        // The decrypted bytes are turned into text with the platform default charset.
        return new String(arr);
    }

    /**
     * RSA解密
     *
     * @param data
     * @param priKeyStr
     * @return
     * @throws Exception
     */
    public static String decrypt(String data, String priKeyStr) throws Exception {
        // Reverses encrypt(byte[], String) for one block; joined output from encrypt(String) must
        // first be split on AD_FLAG, with each part decrypted separately.
        byte[] encryptBytes = Base64.decodeBase64(data.getBytes("UTF-8"));
        byte[] stuTestPublicKey = Base64.decodeBase64(priKeyStr);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        //取私钥
        PrivateKey priKey = keyFactory.generatePrivate(
                new PKCS8EncodedKeySpec(stuTestPublicKey));
        /**
         *私钥或者公钥加密的内容，需要解密的内容，合并成一段字符串，先转成byte[],再交给cipher执行，最后得到一串byte[]
         */
        Cipher cp = Cipher.getInstance("RSA");
        cp.init(Cipher.DECRYPT_MODE, priKey);
        byte[] arr = cp.doFinal(encryptBytes);
        return new String(arr);
    }


}
