/*
 * Converts between byte arrays and uppercase hexadecimal text, two characters per byte.
 */
package com.evnenex.ywx.ackpasslibrary;

/**
 * Hex text to bytes and back: two hex digits per byte, no separators.
 */
final class HexCodec {

       private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

       static byte[] hexToBytes(String hex) {
              byte[] bytes = new byte[hex.length() / 2];
              for (int i = 0; i < bytes.length; i++) {
                     // Each pair is parsed as 0..255 and cast, so "FF" becomes the byte -1; an odd
                     // trailing character is dropped by the halving above.
                     bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
              }
              return bytes;
       }

       static String bytesToHex(byte[] bytes) {
              StringBuilder sb = new StringBuilder();
              for (byte b : bytes) {
                     // The mask after the shift removes sign extension: byte -1 gives 15 and 15,
                     // printed as FF.
                     sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
              }
              return sb.toString();
       }
}
