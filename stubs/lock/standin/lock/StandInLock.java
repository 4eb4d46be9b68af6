// Stand-in for a real BLE door lock (the hardware PelvelorClass talks to), played through Robolectric's Bluetooth
// shadows: it answers the app's LE scan with its address, accepts the GATT connection, offers service
// 0000a0ff-3c17-d293-8e48-14fe2e4da212 (ffa1 read: a random challenge, ffa2 write: the answer, ffa3 indicate + CCCD
// 2902), and indicates 0x00 on ffa3 when the answer equals ackpasschecked.dataencrypt(challenge, key) for its card
// number and one of the commands it takes (key = card + command, 16 hex characters), 0x01 otherwise. The shadows
// deliver connect, discovery, descriptor write, read and write callbacks; the lock adds the one they lack (the
// indication) through the GATT callback it got.
package standin.lock;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.evnenex.ywx.ackpasslibraryndk.ackpasschecked;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

public final class StandInLock {
    /** The commands a door, gate or barrier gets after the card number: open ("0010"), in ("0001"), out/close ("0000"). */
    public static final String[] DOOR_COMMANDS = {"00000010", "00000001", "00000000"};

    private static UUID uuid(String s) {
        return UUID.fromString(s.length() == 4 ? "0000" + s + "-0000-1000-8000-00805f9b34fb" : s);
    }

    private final BluetoothDevice device;
    private final String cardno;
    private final List<String> commands;
    private final BluetoothGattService service = new BluetoothGattService(uuid("0000a0ff-3c17-d293-8e48-14fe2e4da212"),
            BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic challenge = new BluetoothGattCharacteristic(uuid("ffa1"),
            BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
    private final BluetoothGattCharacteristic answer = new BluetoothGattCharacteristic(uuid("ffa2"),
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final BluetoothGattCharacteristic verdict = new BluetoothGattCharacteristic(uuid("ffa3"),
            BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);
    private final BluetoothGattDescriptor cccd = new BluetoothGattDescriptor(uuid("2902"),
            BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
    private volatile boolean silent, dropNextWrite;
    private volatile String lastCommand;
    private volatile int opened;

    private StandInLock(String address, String cardno, String... commands) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        this.cardno = cardno;
        this.commands = Arrays.asList(commands.length == 0 ? DOOR_COMMANDS : commands);
        verdict.addDescriptor(cccd);
        service.addCharacteristic(challenge);
        service.addCharacteristic(answer);
        service.addCharacteristic(verdict);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /**
     * Powers up a lock (and the phone's Bluetooth) at an Android-form address ("AA:BB:..."), set up with its
     * 8-hex-digit card number; commands are the 8 hex digits after the card it takes (default: DOOR_COMMANDS;
     * an elevator takes Floor + ShowFloor of each floor, e.g. "00010001").
     */
    public static StandInLock bring(String address, String cardno, String... commands) {
        return new StandInLock(address, cardno, commands);
    }

    /** Advertises once to every LE scan running now (the app's scan callback gets this lock's address). */
    public void answerScan() {
        for (BluetoothAdapter.LeScanCallback c : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            c.onLeScan(device, -50, new byte[0]);
        }
    }

    /** A silent lock still advertises but never answers a connection (the app then times out). */
    public void silent(boolean silent) {
        this.silent = silent;
    }

    /** The radio loses the next answer written to this lock and reports that write as failed (GATT_FAILURE). */
    public void dropNextWrite() {
        dropNextWrite = true;
    }

    /** The command (8 hex digits after the card) of the last accepted answer, or null. */
    public String lastCommand() {
        return lastCommand;
    }

    /** How many times an answer was accepted. */
    public int opened() {
        return opened;
    }

    private void accept(BluetoothGatt gatt) {
        if (silent) return;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattCallback app = shadow.getGattCallback();
        byte[] nonce = new byte[16];
        new SecureRandom().nextBytes(nonce);
        challenge.setValue(nonce);
        cccd.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicRead(g, c, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                if (dropNextWrite) {
                    dropNextWrite = false;
                    app.onCharacteristicWrite(g, c, BluetoothGatt.GATT_FAILURE);
                    return;
                }
                app.onCharacteristicWrite(g, c, status);
                if (c.getUuid().equals(answer.getUuid())) judge(g, app, c.getValue(), nonce);
            }
        });
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(verdict);
        // Connects once connectGatt has returned, on the main looper: a radio calls back from a thread of its own, not
        // from the caller's (the app's worker thread, which ends once its own queue is served).
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(device.getAddress()));
    }

    private void judge(BluetoothGatt gatt, BluetoothGattCallback app, byte[] written, byte[] nonce) {
        if (!Arrays.equals(cccd.getValue(), BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) return;
        byte result = 1;
        for (String command : commands) {
            if (Arrays.equals(written, ackpasschecked.dataencrypt(nonce, bytes(cardno + command)))) {
                lastCommand = command;
                opened++;
                result = 0;
            }
        }
        verdict.setValue(new byte[] {result});
        app.onCharacteristicChanged(gatt, verdict, verdict.getValue());
    }

    private static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
