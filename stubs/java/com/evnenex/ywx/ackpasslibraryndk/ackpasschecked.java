// Stand-in for the lock's native challenge-response library (ackpasslibraryndk, an NDK .so): the real algorithm is not
// known. This is a plain deterministic keyed mix, used alike by the app and by the stand-in lock: each output byte is
// challenge[i] XOR key[i % key.length], rotated left by (i % 7) + 1 bits.
package com.evnenex.ywx.ackpasslibraryndk;

public class ackpasschecked {

    public static byte[] dataencrypt(byte[] challenge, byte[] key) {
        byte[] out = new byte[challenge.length];
        for (int i = 0; i < challenge.length; i++) {
            int v = (challenge[i] ^ key[i % key.length]) & 0xff;
            int n = i % 7 + 1;
            out[i] = (byte) ((v << n) | (v >>> (8 - n)));
        }
        return out;
    }
}
