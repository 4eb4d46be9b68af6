/*
 * Writes bitmaps as JPEG files. saveimg compresses a given bitmap at quality 100 into a named file
 * in the shared Pictures folder and prints file errors instead of rethrowing them. createImageFile
 * creates a new empty file in the app's own pictures directory and returns it only when its
 * storage is mounted.
 */
package com.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment

import androidx.core.os.EnvironmentCompat

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtils {
    /**
     * 保存图片
     * 实现原理：通过io流的方式来进行保存
     */
    fun saveimg(bitmap: Bitmap?, img_name: String?) {
        // The Pictures folder is not created here; if it is missing, FileOutputStream throws
        // FileNotFoundException, which the catch below prints.
        val sdcard = Environment.getExternalStorageDirectory()
        val path = sdcard.absolutePath + "/" + "Pictures"
        // A null img_name gives the file name "null.jpg" through the string template.
        val filename = "$img_name.jpg"
        try {
            val file = File(path, filename)
            val stream = FileOutputStream(file)
            // use closes the stream on every path, also when compress or flush throws.
            stream.use {
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    fun createImageFile(context: Context): File? { // Create an image file name
        val image: File
        val mediaStorageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (!mediaStorageDir!!.exists()) {
            mediaStorageDir.mkdir()
        }
        // createTempFile puts a generated part between prefix and suffix, so each call makes a new
        // file instead of reusing a name.
        image = File.createTempFile(
            "IMG_",  /* prefix: createTempFile needs at least three characters */
            ".jpg",  /* suffix */
            mediaStorageDir /* directory */
        )
        return if (Environment.MEDIA_MOUNTED != EnvironmentCompat.getStorageState(image)) {
            null
        } else image
    }
}
