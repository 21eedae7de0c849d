// Stand-in for Firebase ML's on-device text recognizer (not served by any registry here):
// it runs Debian's tesseract (package tesseract-ocr) on the image file.
package com.google.firebase.g.b.h;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class TextRecognizer {
    public Task<b_2> processImage(String imagePath) {
        try {
            Process process = new ProcessBuilder("tesseract", imagePath, "stdout").start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            String errors = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IOException("tesseract failed: " + errors.strip());
            }
            return Tasks.forResult(new b_2(output));
        } catch (IOException | InterruptedException e) {
            return Tasks.forException(e);
        }
    }
}
