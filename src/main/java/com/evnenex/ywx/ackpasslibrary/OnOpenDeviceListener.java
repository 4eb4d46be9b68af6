package com.evnenex.ywx.ackpasslibrary;

/**
 * Result of PelvelorClass.OpenDevice: 0 opened, 1 refused or reconnects used up, 2 connect
 * refused, 3 wrong key length, 4 error in OpenDevice.
 */
public interface OnOpenDeviceListener {
       void OnOpenDevice(int code);
}
