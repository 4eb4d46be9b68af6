/*
 * Renders text as a black-and-white QR bitmap of the requested size and, when a logo is given,
 * draws that logo scaled into the middle. createQRCode builds the module matrix with ZXing and
 * copies it into an ARGB pixel array. It then hands the bitmap to addLogo, which paints both
 * images onto a new canvas.
 */
package com.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class EncodingUtils {

    public static Bitmap createQRCode(String content, int width, int height, Bitmap Logo) {
        //判断需要转换的内容是否为空
        if (content == null || "".equals(content)) {
            // Null or empty content gives no bitmap, as does an encoding failure below.
            return null;
        }
        //设置生成二维码的宽高
        int QR_WIDTH = width, QR_HEIGHT = height;
        try {
            //设置编码格式为utf-8
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // Level H keeps the most redundancy, which lets a scanner recover the modules hidden
            // behind a logo.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置该二维码的纠正集
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);//对字符串处理
            //定义存储图片像素的数组
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                // Pixels are row-major: x = 3, y = 2 in a width-100 bitmap lands at index 203.
                for (int x = 0; x < QR_WIDTH; x++) {
                    //判断是否需要写为黑色
                    if (matrix.get(x, y)) {
                        //黑色存进数组
                        pixels[y * QR_WIDTH + x] = Color.BLACK;
                    } else {
                        //否则为白色
                        pixels[y * QR_WIDTH + x] = Color.WHITE;
                    }
                }
            }
            //生成图片
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            //保存像素数组
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            //如果logo的bitmap不为空，则开始生成添加logo的二维码
            if (Logo != null) {
                bitmap = addLogo(bitmap, Logo);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        if (qrBitmap == null) {
            return null;
        }

        if (logoBitmap == null) {
            return qrBitmap;
        }

        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoBitmapWidth = logoBitmap.getWidth();
        int logoBitmapHeight = logoBitmap.getHeight();

        // A zero-sized QR bitmap gives null, while a zero-sized logo leaves the QR unchanged.
        if (qrBitmapWidth == 0 ||
                qrBitmapHeight == 0) {
            return null;
        }

        if (logoBitmapWidth == 0 ||
                logoBitmapHeight == 0) {
            return qrBitmap;
        }
        //logo占二维码的比例
        final float logoPercent = 1 / 5f;
        // Only widths set the factor, and it is applied to both axes: a 500-wide QR and a 200-wide
        // logo give 500 × 0.2 / 200 = 0.5, so the logo appears 100 px wide.
        float scaleFactor =
                qrBitmapWidth * logoPercent / logoBitmapWidth;

        Bitmap bitmap =
                Bitmap.createBitmap(qrBitmapWidth,
                        qrBitmapHeight,
                        Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling about the canvas center keeps the logo centered: the 200-wide logo drawn at
            // x = 150 spans 150 to 350, which a 0.5 scale around 250 maps to 200 to 300.
            canvas.scale(scaleFactor, scaleFactor,
                    qrBitmapWidth / 2,
                    qrBitmapHeight / 2);
            canvas.drawBitmap(logoBitmap,
                    (qrBitmapWidth - logoBitmapWidth) / 2,
                    (qrBitmapHeight - logoBitmapHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure gives null rather than a partial image.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

}
