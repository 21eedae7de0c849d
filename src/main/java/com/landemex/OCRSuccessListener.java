/*
 * Handles a successful recognition task by answering the stored JavaScript callback with a single
 * string.
 */
package com.landemex;

import com.facebook.react.bridge.Callback;
import com.google.android.gms.tasks.OnSuccessListener;

class OCRSuccessListener implements OnSuccessListener<com.google.firebase.g.b.h.b_2> {

    final OCRReader reader;
    final Callback callback;
    OCRSuccessListener(OCRReader reader, Callback callback){
        this.reader = reader;
        this.callback = callback;
    }
    @Override
    public void onSuccess(com.google.firebase.g.b.h.b_2 recognizedText) {
        // An empty b() collection is reported as an empty string; otherwise the String from a() is
        // passed to the callback.
        if(recognizedText.b().size() == 0){
            this.callback.invoke("");
        }
        else {
            String resultText = recognizedText.a();
            System.out.println("resul" + resultText);
            this.callback.invoke(resultText);
        }
    }
}
