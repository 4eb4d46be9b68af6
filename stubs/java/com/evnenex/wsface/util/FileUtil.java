// Stand-in for the face-push library's FileUtil (com.evnenex.wsface): appends each pushed text, one per line, to
// intercom_test.txt in external storage (the public field file).
package com.evnenex.wsface.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    public static File file = new File(Environment.getExternalStorageDirectory(), "intercom_test.txt");

    public static synchronized void WriteFileIntercom_test(String text) {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            w.write(text + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
