package com.evnenex.ywx.ackpasslibrary;

/**
 * One BLE scan result, delivered on the thread that created the PelvelorClass.
 */
public interface OnScanListener {
       void OnScan(String deviceMac, String deviceName, String deviceType);
}
