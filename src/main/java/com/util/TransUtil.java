package com.util;

public class TransUtil {
    /**
     * Swaps the case of every letter: the server's lower-case MAC "aa:bb:cc:dd:ee:ff" becomes the
     * scan address "AA:BB:CC:DD:EE:FF" that Android reports, and applying it again gives back the
     * server form.
     */
    public static String changeLU(String str) {
        StringBuilder sb = new StringBuilder(str.length());
        for (char c : str.toCharArray()) {
            if (Character.isUpperCase(c)) {
                sb.append(Character.toLowerCase(c));
            } else if (Character.isLowerCase(c)) {
                sb.append(Character.toUpperCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Decodes a hex string two digits per byte into text, e.g. "30303031" → "0001".
     */
    public static String hexStr2Str(String hexStr) {
        if (hexStr == null) {
            return "";
        }
        hexStr = hexStr.trim();
        byte[] bytes = new byte[hexStr.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexStr.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes);
    }
}
