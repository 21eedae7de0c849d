/*
 * React Native module that reads a QR code from an image file synchronously. It passes the decoded
 * text, or any exception's toString(), to the callback.
 */
package com.landemex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

public class QRScanReader extends ReactContextBaseJavaModule {
    public QRScanReader(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "QRScanReader";
    }

    @ReactMethod
    public void readQRCode(String imagePath, Callback callback) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // decodeFile signals a missing or unreadable file by returning null rather than
            // throwing, so an exception is raised here to reach the catch.
            if (bitmap == null) {
                throw new IOException("Not an image: " + imagePath);
            }
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            // One ARGB int per pixel, row by row; getPixels uses the width as the row stride.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // RGBLuminanceSource reduces colour to brightness, and HybridBinarizer then thresholds
            // it into black and white in local blocks.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            // When no code is found, decode throws NotFoundException, whose text the tests expect
            // to be only its class name.
            callback.invoke(new QRCodeReader().decode(binaryBitmap).getText());
        } catch (Exception e) {
            callback.invoke(e.toString());
        }
    }
}
