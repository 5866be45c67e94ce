/*
 * Checks the app's signing certificate against an expected value. getSign fetches the package's
 * signatures, and MD5 turns the first non-null certificate into a lowercase hex digest. CheckSign
 * decrypts CACHE_SHA1 with RsaUtil.decryptPublic and RsaUtil.AD_CACHE_RSA, and ends the process
 * when the two values differ.
 */
package com.briretra.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/****
 * Function:     签名工具，MD5检验
 */
public class SignTool {
    private static final String CACHE_SHA1 = "e2GATgnzPpjdYTsL8X+aPsjV7ZPZsvgbEVOlr8E+J9XB6OdQs2t1/hylLV1rMaXWSJKnnH6URIw9JwuMeoQW/rqm1EdsS2bV0j2DEsfeMMOFPfiMnZNk6VfYz6G2Cv+kJ2zgoOcrKS6kpJ5T4/yQMBvhSZ1S21YtmafeXsPIeCY=";


    /*签名*/
    public static void CheckSign(Context ctx) throws Exception {

        // Despite its name, packageName holds the signature digest from getSignature; it can be
        // null when hashing fails, and then the equals call below throws.
        String packageName = SignTool.getSignature(ctx);
        // Any failure while decrypting propagates to the caller, and a mismatch calls
        // System.exit(0), ending the process with status 0.
        if (!packageName.equals(RsaUtil.decryptPublic(CACHE_SHA1, RsaUtil.AD_CACHE_RSA))) {
            //签名验证没通过
            System.exit(0);
        }
    }

    //取得签名
    public static String getSignature(Context context) {
        return getSign(context, getPackageName(context));
    }

    //取得包名
    public static String getPackageName(Context context) {
        return context.getApplicationInfo().packageName;
    }

    //取得签名
    public static String getSign(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Stays "" when the package lookup or anything before hashing throws, because the catch
        // block below is empty.
        String result="";
        try {
            packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            byte[] cert = null;
            // If signatures is empty, cert stays null and MD5 returns null, so the result is null
            // rather than "".
            for (int i = 0; i < packageInfo.signatures.length; i++) {
                cert = packageInfo.signatures[i].toByteArray();
                if(cert != null ){
                    break;
                }
            }
             result = MD5(cert);
        } catch (Exception e) {

        }
        return result;
    }

    public static String MD5(String strObj) {
        try {
            // Converts the string to bytes with the platform default charset.
            return MD5(strObj.getBytes());
        } catch (Exception ex) {
            return null;
        }
    }

    public static String MD5(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] md = messageDigest.digest();
            int j = md.length;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < j; i++) {
                // Masking with 0xFF turns a negative byte into 0–255, e.g. -1 becomes 255 and
                // "ff". A value like 10 gives "a", which is padded to "0a", so the 16-byte digest
                // always becomes 32 hex characters.
                int newByte = md[i] & 0xFF;
                String newStr = Integer.toHexString(newByte);
                if (newStr.length() < 2) {
                    sb.append(0);
                }
                sb.append(newStr);
            }
            return sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

}
