/*
 * Sends the face-push broadcast to the app's own package with a push_content JSON extra and lets
 * the main looper run the receiver. The test then expects the JSON's content field as a toast and
 * the raw JSON written to FileUtil.file.
 */
package com.pelvelor.pelvelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evnenex.wsface.util.FileUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A face push (broadcast with push_content JSON) reaches the manifest's FacePushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class FacePushTest {
    @Test
    public void pushedMessageIsWrittenAndShown() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Deleting the file first lets the check below expect exactly this push followed by one
        // newline.
        FileUtil.file.delete();
        String push = "{\"content\":\"访客刘洋已到达东门\",\"type\":\"face\"}";
        ctx.sendBroadcast(new Intent("com.pelvelor.pelvelor.FACE_PUSH").setPackage(ctx.getPackageName()).putExtra("push_content", push));
        // Delivers the queued broadcast so the receiver runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("访客刘洋已到达东门", ShadowToast.getTextOfLatestToast());
        assertEquals(push + "\n", new String(Files.readAllBytes(FileUtil.file.toPath()), StandardCharsets.UTF_8));
    }
}
