/*
 * React Native module that runs text recognition on an image file and answers asynchronously. The
 * recognizer returns a task, and both the success listener and the failure listener hold this
 * module and the caller's callback.
 */
package com.landemex;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.firebase.g.b.h.TextRecognizer;

public class OCRReader extends ReactContextBaseJavaModule {
    public OCRReader(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "OCRReader";
    }

    @ReactMethod
    public void readText(String imagePath, Callback callback) {
        // A new recognizer is made for each call, and readText returns before any listener runs.
        new TextRecognizer().processImage(imagePath)
                .addOnSuccessListener(new OCRSuccessListener(this, callback))
                .addOnFailureListener(new OCRFailureListener(this, callback));
    }
}
