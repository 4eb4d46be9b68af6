/*
 * The start (bash stubs/start.sh): launches the manifest's launcher activity under Robolectric against the
 * backend named by -Dpelvelor.service, follows the app's own activity starts, optionally logs in with
 * -Dstart.login=phone:password, then writes the showing activity's window to target/start.png and prints
 * which activity shows. Not a test: its name is outside surefire's default includes, so `mvn test` skips it.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvelor.pelvelor.R;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.lock.StandInLock;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private Application app;
    private Activity shown;
    private final List<StandInLock> locks = new ArrayList<>();

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.out.println("backend: " + System.getProperty("pelvelor.service"));
        // The phone: Bluetooth LE present and switched on (the home screen quits without it).
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The stand-in locks (stubs/lock) are brought up here, before the app starts.
        bringLocks(System.getProperty("start.login", "").split(":")[0]);
        show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        String login = System.getProperty("start.login", "");
        if (!login.isEmpty()) {
            TextView phone = shown.findViewById(R.id.number_id), password = shown.findViewById(R.id.secretnumber_id);
            if (phone == null || !phone.isShown()) {
                System.out.println("no login form showing; not logging in");
            } else {
                String[] pair = login.split(":", 2);
                phone.setText(pair[0]);
                password.setText(pair.length > 1 ? pair[1] : "");
                System.out.println("logging in as " + pair[0]);
                shown.findViewById(R.id.registerbtn_id).performClick();
                settle();
            }
        }
        View root = shown.getWindow().getDecorView();
        statusBarInset(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("last message: " + ShadowToast.getTextOfLatestToast());
        System.out.println("showing: " + shown.getClass().getName()
                + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? " (with a dialog open)" : ""));
        System.out.println("screen: target/start.png");
    }

    /**
     * One stand-in lock per device of stubs/server/data.json (MAC in Android's upper-case form), set up with the card
     * number the logging-in account has in the device's project (else the first account's); an elevator takes the
     * commands Floor + ShowFloor of each of its floors.
     */
    private void bringLocks(String phone) throws IOException {
        JsonObject data = JsonParser.parseReader(new FileReader("stubs/server/data.json")).getAsJsonObject();
        Map<String, String> cards = new HashMap<>();
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            for (JsonElement p : a.getAsJsonObject().getAsJsonArray("projects")) {
                String project = p.getAsJsonObject().get("ProjectCode").getAsString(), card = p.getAsJsonObject().get("Cardno").getAsString();
                if (phone.equals(a.getAsJsonObject().get("Callphone").getAsString())) cards.put(project, card);
                else cards.putIfAbsent(project, card);
            }
        }
        for (JsonElement p : data.getAsJsonArray("projects")) {
            String card = cards.get(p.getAsJsonObject().get("ProjectCode").getAsString());
            for (JsonElement d : p.getAsJsonObject().getAsJsonArray("devices")) {
                JsonObject device = d.getAsJsonObject();
                List<String> commands = new ArrayList<>();
                if (device.has("Floor")) {
                    String[] floors = device.get("Floor").getAsString().split(","), shown = device.get("ShowFloor").getAsString().split(",");
                    for (int i = 0; i < floors.length; i++) commands.add(floors[i] + shown[i]);
                }
                if (card != null) locks.add(StandInLock.bring(device.get("DeviceMac").getAsString().toUpperCase(), card, commands.toArray(new String[0])));
            }
        }
        System.out.println("stand-in locks: " + locks.size());
    }

    /**
     * Plays the phone's part that Robolectric leaves out: the system hands the window a top system-window inset of
     * the status bar's height (the framework's status_bar_height), so the roots that fit system windows start below
     * the status-bar tint. Laid out again before drawing.
     */
    private void statusBarInset(View root) {
        int height = app.getResources().getDimensionPixelSize(app.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        root.dispatchApplyWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, height, 0, 0)).build());
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    private void show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        shown = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("started: " + type.getName());
    }

    /** Runs the main looper (replies arrive on it) and follows the app's activity starts until 3 s pass with nothing new. */
    private void settle() throws Exception {
        long start = System.nanoTime(), quiet = start;
        int toasts = 0, dialogs = 0;
        while (System.nanoTime() - quiet < 3e9 && System.nanoTime() - start < 30e9) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (StandInLock lock : locks) lock.answerScan();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                show(next);
            } else if (next != null) {
                System.out.println("asks the system: " + next.getAction());
            } else if (toasts == ShadowToast.shownToastCount() && dialogs == ShadowDialog.getShownDialogs().size()) {
                Thread.sleep(50);
                continue;
            }
            toasts = ShadowToast.shownToastCount();
            dialogs = ShadowDialog.getShownDialogs().size();
            quiet = System.nanoTime();
        }
    }
}
