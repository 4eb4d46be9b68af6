/*
 * Checks that the package's launch intent resolves to MainActivity and that the screen it opens
 * shows the phone field, the password field and the button. It then clicks the agreement row and
 * checks that this starts MysetWebview with the "yinsi" extra set to "person".
 */
package com.pelvelor.pelvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's launcher activity starts and shows the login form. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherShowsLoginForm() {
        // getLaunchIntentForPackage resolves the activity declared with the launcher category, or
        // returns null if none is declared; the null check comes before getComponent is
        // dereferenced.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelvelor.pelvelor");
        assertNotNull(launch);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its views are inflated
        // and report a real visibility.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, activity.number_id.getVisibility());
        assertEquals(View.VISIBLE, activity.secretnumber_id.getVisibility());
        assertEquals(View.VISIBLE, activity.registerbtn.getVisibility());
        // the agreement row opens the 服务协议 page
        activity.checkrelative_id.performClick();
        // getNextStartedActivity takes the oldest intent the activity has started, which is the
        // one the click just above produced.
        Intent page = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MysetWebview.class.getName(), page.getComponent().getClassName());
        assertEquals("person", page.getStringExtra("yinsi"));
    }
}
