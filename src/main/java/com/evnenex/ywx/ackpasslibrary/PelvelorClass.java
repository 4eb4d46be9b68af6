/*
 * Opens a BLE device through a fixed GATT handshake. Initialize gets and enables the adapter.
 * OpenDevice then checks and stores the key, resets the session flags and calls connect, and
 * PelvelorGattCallback moves the exchange forward through handleServices and the characteristic
 * fields held here. The callback reads and writes package-private fields directly: the gatt
 * handle, the three characteristics, key, errorFlag, disconnectPending, retryCount and
 * deviceAddress. Initialize must run first, because StartScan and StopScan dereference
 * bluetoothAdapter, and OpenDevice without it ends in result 2.
 */
package com.evnenex.ywx.ackpasslibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * Drives one open-device session over BLE: connect, find the service, enable indications, and let
 * PelvelorGattCallback answer the device. Every outcome reaches the listener by setting openResult
 * and then posting openResultRunnable.
 */
public class PelvelorClass {
    private Context context;

    public PelvelorClass(Context _context) {
        context = _context;
    }

    /**
     * Scan results go to ScanResultCallback, which is given this instance so it can reach the scan
     * listener and adapter.
     */
    public final BluetoothAdapter.LeScanCallback scanCallback = new ScanResultCallback(this);

    /**
     * bluetoothAdapter is null until Initialize succeeds, so calling this earlier throws.
     */
    public void StartScan() {
        bluetoothAdapter.startLeScan(scanCallback);
    }

    public void StopScan() {
        bluetoothAdapter.stopLeScan(scanCallback);
    }

    /**
     * These are compared against UUID.toString(), which produces lowercase text, so they must stay
     * lowercase for handleServices to match.
     */
    private static final String SERVICE_UUID = "0000a0ff-3c17-d293-8e48-14fe2e4da212";
    private static final String READ_UUID = "0000ffa1-0000-1000-8000-00805f9b34fb";
    private static final String WRITE_UUID = "0000ffa2-0000-1000-8000-00805f9b34fb";
    private static final String NOTIFY_UUID = "0000ffa3-0000-1000-8000-00805f9b34fb";

    public final BluetoothGattCallback gattCallback = new PelvelorGattCallback(this);

    OnOpenDeviceListener openDeviceListener;

    OnScanListener scanListener;
    static final String TAG = PelvelorClass.class.getSimpleName();

    /**
     * Outcome code handed to the listener by OpenResultNotifier. It is 0 when the device indicates
     * "00" and 1 for any other indication or when retries run out. It is 2 when connect refuses, 3
     * on a wrong key length and 4 when OpenDevice throws.
     */
    int openResult;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so
     * results reach the listener there rather than on the thread running the GATT callbacks.
     */
    Handler handler = new Handler();
    Runnable openResultRunnable = new OpenResultNotifier(this);

    private BluetoothManager bluetoothManager;
    BluetoothAdapter bluetoothAdapter;
    BluetoothGatt bluetoothGatt;
    /**
     * Turns on local notification delivery, then writes ENABLE_INDICATION_VALUE to the standard
     * Client Characteristic Configuration descriptor (0x2902) so the device sends indications. Any
     * exception, such as from a characteristic without that descriptor, is logged and dropped.
     */
    private void enableIndication(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        try {
            bluetoothGatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic
                    .getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            if (bluetoothGatt.writeDescriptor(descriptor)) {
                Log.i(TAG, "writeDescriptor->true");
            } else {
                Log.i(TAG, "writeDescriptor->false");
            }
        } catch (Exception e) {
            Log.e(TAG, "writeDescriptor->error");
        }
    }

    BluetoothGattCharacteristic readCharacteristic;
    BluetoothGattCharacteristic writeCharacteristic;
    BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * Acts only on the first service whose UUID equals SERVICE_UUID, then returns, and other
     * services are only logged. The descriptor write started here triggers onDescriptorWrite,
     * which begins the read step.
     */
    void handleServices(List<BluetoothGattService> services) {
        BluetoothGattCharacteristic charac;
        // A null list ends this step without posting any result.
        if (services == null) return;
        for (BluetoothGattService gattService : services) {
            Log.i(TAG, "-->service uuid:" + gattService.getUuid());
            if (gattService.getUuid().toString().equals(SERVICE_UUID)) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    if (gattCharacteristic.getUuid().toString().equals(READ_UUID)) {
                        readCharacteristic = gattCharacteristic;
                    }
                    if (gattCharacteristic.getUuid().toString().equals(WRITE_UUID)) {
                        writeCharacteristic = gattCharacteristic;
                    }
                    if (gattCharacteristic.getUuid().toString().equals(NOTIFY_UUID)) {
                        notifyCharacteristic = gattCharacteristic;
                    }
                }
                // The same indication setup as enableIndication, applied to the notify
                // characteristic found above.
                charac = notifyCharacteristic;
                if (bluetoothAdapter == null || bluetoothGatt == null) {
                    Log.w(TAG, "BluetoothAdapter not initialized");
                    return;
                }
                try {
                    bluetoothGatt.setCharacteristicNotification(charac, true);
                    BluetoothGattDescriptor descriptor = charac
                            .getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    if (bluetoothGatt.writeDescriptor(descriptor)) {
                        Log.i(TAG, "writeDescriptor->true");
                    } else {
                        Log.i(TAG, "writeDescriptor->false");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "writeDescriptor->error");
                }
                return;
            }
        }
    }

    String deviceAddress;
    int retryCount;

    /**
     * Returns true once an attempt has started, not once connected; the real outcome arrives in
     * onConnectionStateChange.
     */
    boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // The same address with a live handle reuses it through BluetoothGatt.connect(). The retry
        // paths null bluetoothGatt first, so they always take the new-connection route below.
        if (deviceAddress != null && address.equals(deviceAddress)
                && bluetoothGatt != null) {
            Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            if (bluetoothGatt.connect()) {
                return true;
            } else {
                return false;
            }
        }

        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // autoConnect is false, so this makes a direct attempt instead of waiting in the
        // background for the device.
        bluetoothGatt = device.connectGatt(context, false, gattCallback);
        Log.d(TAG, "Trying to create a new connection.");
        // Stored so that the callback's retries reconnect to the same device.
        deviceAddress = address;
        return true;
    }

    /**
     * The manager is fetched once and cached, while the adapter is read again on each call. The
     * return value is whatever BluetoothAdapter.enable() reports.
     */
    public boolean Initialize() {

        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.w(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.w(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return bluetoothAdapter.enable();
    }

    byte[] key;
    /**
     * Both hold 0 or 1. errorFlag marks a failed step so the next disconnect retries;
     * disconnectPending marks a disconnect this code asked for, as opposed to a dropped link.
     */
    int errorFlag, disconnectPending;

    /**
     * The three parts are joined and must total 16 characters: lengths 6, 6 and 4 pass, while 6, 6
     * and 6 give 18 and post result 3. Each failure posts a result through handler instead of
     * throwing to the caller.
     */
    public void OpenDevice(String deviceMac, String autho01, String autho02, String autho03) {
        try {
            String keyHex = autho01 + autho02 + autho03;
            Log.i(TAG, "Send String length:" + keyHex.length());
            if (keyHex.length() != 16) {
                Log.w(TAG, "OpenDevice param -> error");
                openResult = 3;
                handler.post(openResultRunnable);
                return;
            }
            // An exception from decoding falls to the catch below and posts result 4.
            key = HexCodec.hexToBytes(keyHex);
            // Reset on every call so flags and the retry count from an earlier session do not
            // carry into this one.
            errorFlag = 0;
            disconnectPending = 0;
            retryCount = 0;
            if (connect(deviceMac)) {
                Log.i(TAG, "connect device " + deviceMac + " success");
            } else {
                Log.w(TAG, "connect device " + deviceMac + " fail");
                openResult = 2;
                handler.post(openResultRunnable);
            }
        } catch (Exception e) {
            Log.e(TAG, "OpenDevice -> error");
            openResult = 4;
            handler.post(openResultRunnable);
        }
    }

    public void setOnOpenDeviceListener(OnOpenDeviceListener listener) {
        openDeviceListener = listener;
    }

    public void setOnScanListener(OnScanListener listener) {
        scanListener = listener;
    }

}
