/*
 * Reports a failed recognition task back to JavaScript by passing the exception's toString text to
 * the stored callback.
 */
package com.landemex;

import com.facebook.react.bridge.Callback;
import com.google.android.gms.tasks.OnFailureListener;

class OCRFailureListener implements OnFailureListener {
    final OCRReader reader;
    final Callback callback;

    OCRFailureListener(OCRReader reader, Callback callback){
        this.reader = reader;
        this.callback = callback;
    }
    @Override
    public void onFailure(Exception e) {
        this.callback.invoke(e.toString());
    }
}
