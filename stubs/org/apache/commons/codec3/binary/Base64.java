// Replaces commons-codec's Base64 as repackaged under org.apache.commons.codec3.binary. Small
// working replacement on java.util.Base64: encoding is unchunked, decoding skips characters
// outside the Base64 alphabet (such as line breaks).
package org.apache.commons.codec3.binary;

import java.nio.charset.StandardCharsets;

public class Base64 {

    public static byte[] encodeBase64(byte[] binaryData) {
        return java.util.Base64.getEncoder().encode(binaryData);
    }

    public static String encodeBase64String(byte[] binaryData) {
        return java.util.Base64.getEncoder().encodeToString(binaryData);
    }

    public static byte[] decodeBase64(String base64String) {
        return java.util.Base64.getMimeDecoder().decode(base64String);
    }

    public static byte[] decodeBase64(byte[] base64Data) {
        return java.util.Base64.getMimeDecoder().decode(base64Data);
    }
}
