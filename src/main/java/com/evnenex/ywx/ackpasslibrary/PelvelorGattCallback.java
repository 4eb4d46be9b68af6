/*
 * Moves the open sequence forward as GATT events arrive. Connecting starts discovery, and
 * discovery leads to handleServices and a descriptor write. That write triggers a read, whose
 * value is passed with the key through ackpasschecked.dataencrypt and written back; the device's
 * indication then sets openResult. Each failed step sets errorFlag and disconnectPending and
 * disconnects, and the disconnect handler closes the handle and reconnects up to three times
 * before posting result 1.
 */
package com.evnenex.ywx.ackpasslibrary;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.evnenex.ywx.ackpasslibraryndk.ackpasschecked;

import java.util.UUID;

final class PelvelorGattCallback extends BluetoothGattCallback {

       final PelvelorClass owner;

       PelvelorGattCallback(PelvelorClass owner) {
              super();
              this.owner = owner;
       }

       @Override
       public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
              if (newState == BluetoothProfile.STATE_CONNECTED) {
                     Log.i(PelvelorClass.TAG, "Connected to GATT server. status="+String.valueOf(status)+",newState="+String.valueOf(newState));
                     // Attempts to discover services after successful connection.
                     try {
                            Log.i(PelvelorClass.TAG, "Attempting to start service discovery:" + owner.bluetoothGatt.discoverServices());
                     } catch (Exception e) {
                            Log.e(PelvelorClass.TAG, "service discovery error");
                     }

              } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                     Log.i(PelvelorClass.TAG, "Disconnected from GATT server. status="+String.valueOf(status)+",newState="+String.valueOf(newState));
                     // A disconnect this code asked for. With errorFlag 0 the result was already
                     // posted, so it only closes; with errorFlag 1 a step failed and a retry
                     // follows.
                     if (owner.disconnectPending == 1) {
                            try {
                                   owner.bluetoothGatt.close();
                                   // Nulled so that owner.connect opens a fresh GATT instead of
                                   // reusing the closed handle.
                                   owner.bluetoothGatt = null;
                                   Log.i(PelvelorClass.TAG, "close from GATT server.");
                                   if (owner.errorFlag == 1) {
                                          // From 0, the values 0, 1 and 2 each reconnect, so at
                                          // most three reconnects happen; at 3 result 1 is posted.
                                          if (owner.retryCount < 3) {
                                                 owner.retryCount++;
                                                 // Cleared so the new connection starts as a clean
                                                 // session.
                                                 owner.errorFlag = 0;
                                                 owner.disconnectPending = 0;
                                                 owner.connect(owner.deviceAddress);
                                          } else {
                                                 owner.openResult = 1;
                                                 owner.handler.post(owner.openResultRunnable);
                                          }
                                   }
                            } catch (Exception e) {
                                   Log.e(PelvelorClass.TAG, "close ignoring: " + e);
                            }
                     } else {
                            // An unrequested drop: the handle is torn down and the same
                            // three-reconnect budget applies, whatever errorFlag holds.
                            try {
                                   owner.bluetoothGatt.disconnect();
                                   owner.bluetoothGatt.close();
                                   owner.bluetoothGatt = null;
                                   Log.i(PelvelorClass.TAG, "close from GATT server2.");
                                   if (owner.retryCount < 3) {
                                          owner.retryCount++;
                                          owner.connect(owner.deviceAddress);
                                   } else {
                                          owner.openResult = 1;
                                          owner.handler.post(owner.openResultRunnable);
                                   }
                            } catch (Exception e) {
                                   Log.e(PelvelorClass.TAG, "close ignoring2: " + e);
                            }
                     }
              }else{


                     // Any other state, such as connecting or disconnecting, tears the session
                     // down without retrying or posting a result.
                     Log.i(PelvelorClass.TAG, "newState:" + String.valueOf(newState));
                     owner.bluetoothGatt.disconnect();
                     owner.bluetoothGatt.close();
                     owner.bluetoothGatt = null;

              }
       }

       // 扫服务回调
       @Override
       public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
              // On failure the step is marked failed before disconnecting, so the disconnect
              // handler retries.
              if (status == BluetoothGatt.GATT_SUCCESS) {
                     owner.handleServices(owner.bluetoothGatt.getServices());
              } else {
                     Log.w(PelvelorClass.TAG, "onServicesDiscovered received: " + status);
                     owner.disconnectPending = 1;
                     owner.errorFlag = 1;
                     owner.bluetoothGatt.disconnect();
              }
       }

       // 读特征回调
       @Override
       public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
              if (status == BluetoothGatt.GATT_SUCCESS) {
                     Log.i(PelvelorClass.TAG, "onCharRead success");
                     UUID uuid = characteristic.getUuid();
                     // Only a read of the read characteristic leads to an answer. The key is the
                     // bytes OpenDevice decoded from the three parts.
                     if (uuid.toString().equals("0000ffa1-0000-1000-8000-00805f9b34fb")) {
                            byte[] data = characteristic.getValue();
                            byte[] authoData = ackpasschecked.dataencrypt(data, owner.key);
                            // Its completion is reported in onCharacteristicWrite, and the
                            // device's reply comes as an indication.
                            owner.writeCharacteristic.setValue(authoData);
                            owner.bluetoothGatt.writeCharacteristic(owner.writeCharacteristic);
                     }
              } else {
                     Log.e(PelvelorClass.TAG, "onCharRead fail");
                     owner.disconnectPending = 1;
                     owner.errorFlag = 1;
                     owner.bluetoothGatt.disconnect();
              }
       }

       // 写特征回调
       @Override
       public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
              if (status == BluetoothGatt.GATT_SUCCESS) {
                     Log.i(PelvelorClass.TAG, "onCharWrite success");
              } else {
                     // The answer did not reach the device, so no indication will follow.
                     Log.e(PelvelorClass.TAG, "onCharWrite fail");
                     owner.disconnectPending = 1;
                     owner.errorFlag = 1;
                     owner.bluetoothGatt.disconnect();
              }
       }

       // 特征改变回调
       @Override
       public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
              // The indication ends the session. disconnectPending is set before disconnecting
              // while errorFlag stays 0, so the disconnect handler only closes. A payload rendered
              // as "00" gives result 0, and any other gives 1.
              Log.e(PelvelorClass.TAG, "onCharChanged success");
              owner.disconnectPending = 1;
              owner.bluetoothGatt.disconnect();
              if (HexCodec.bytesToHex(characteristic.getValue()).equals("00")) {
                     owner.openResult = 0;
              } else {
                     owner.openResult = 1;
              }
              // Posted before the link is down, so the listener may run before the handle is
              // closed.
              owner.handler.post(owner.openResultRunnable);
       }


       /**
        * Success means indications are enabled, so the read can start; its value arrives in
        * onCharacteristicRead.
        */
       @Override
       public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
              if (status == BluetoothGatt.GATT_SUCCESS) {
                     Log.i(PelvelorClass.TAG, "onDescriptorWrite -> OK ->"+String.valueOf(status));
                     owner.bluetoothGatt.readCharacteristic(owner.readCharacteristic);
              } else  {
                     Log.e(PelvelorClass.TAG, "onDescriptorWrite -> Error->"+String.valueOf(status));
                     owner.disconnectPending = 1;
                     owner.errorFlag = 1;
                     owner.bluetoothGatt.disconnect();
              }
       }

}
