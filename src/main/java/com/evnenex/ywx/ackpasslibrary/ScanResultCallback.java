package com.evnenex.ywx.ackpasslibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Hands every scan result to the owner's scan listener on the owner's handler thread, since the
 * scan callback itself arrives on a Bluetooth thread.
 */
final class ScanResultCallback implements BluetoothAdapter.LeScanCallback {

       final PelvelorClass owner;

       ScanResultCallback(PelvelorClass owner) {
              this.owner = owner;
       }

       @Override
       public final void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
              owner.handler.post(new Runnable() {
                     @Override
                     public void run() {
                            if (owner.scanListener != null) {
                                   owner.scanListener.OnScan(device.getAddress(), device.getName(), String.valueOf(device.getType()));
                            }
                     }
              });
       }
}
