/*
 * Stores one string from its constructor; no method reads it back.
 */
package com.util;

public class Us {
    private String DeviceMac;
    public Us(String deviceMac) {
        DeviceMac = deviceMac;
    }
}
