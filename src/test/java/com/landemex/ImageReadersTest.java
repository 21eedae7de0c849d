/*
 * Tests the OCR and QR modules on PNG files written to a temporary folder. Images are drawn with
 * AWT: white 600×200 canvases with optional black text. ocr() and qr() run the module through
 * ReactHostExample.call, which idles the main looper so asynchronous listeners have delivered
 * before the value is read.
 */
package com.landemex;

import static com.landemex.ReactHostExample.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import com.facebook.react.bridge.NativeModule;

@RunWith(RobolectricTestRunner.class)
public class ImageReadersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Map<String, NativeModule> modules = ReactHostExample.modules();

    @Test
    public void ocrReadsTheWordsInAnImage() throws Exception {
        assertEquals("LANDEMEX AGENT", ocr(png(image("LANDEMEX AGENT"))));
        // A blank image is expected to give an empty string, not an error.
        assertEquals("", ocr(png(image(""))));
    }

    @Test
    public void ocrOfAMissingFileGivesTheFailure() {
        // The recognizer's process exits with an error for a nonexistent path, and its failure
        // message begins with "tesseract failed".
        assertTrue(ocr(new File(folder.getRoot(), "missing.png").getPath()).contains("tesseract failed"));
    }

    @Test
    public void qrReaderReadsTheCode() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("agent:42", BarcodeFormat.QR_CODE, 200, 200);
        // Only the left 200×200 square is overwritten below; the rest stays white and serves as
        // margin around the code.
        BufferedImage image = image("");
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Set modules become opaque black, clear ones opaque white.
                image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        assertEquals("agent:42", qr(png(image)));
    }

    @Test
    public void qrReaderOfAnImageWithoutACodeGivesTheError() throws Exception {
        // An all-white image holds no finder patterns, so decode fails.
        assertEquals("com.google.zxing.NotFoundException", qr(png(image(""))));
    }

    private String ocr(String path) {
        return call(callback -> ((OCRReader) modules.get("OCRReader")).readText(path, callback));
    }

    private String qr(String path) {
        return call(callback -> ((QRScanReader) modules.get("QRScanReader")).readQRCode(path, callback));
    }

    /** A white image with the text in large black letters. */
    private static BufferedImage image(String text) {
        BufferedImage image = new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 600, 200);
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
        // Baseline 120 with a 48-point font keeps the glyphs inside the 200-pixel height.
        graphics.drawString(text, 30, 120);
        return image;
    }

    private String png(BufferedImage image) throws Exception {
        // Each call makes a new uniquely named file, removed with the folder after the test.
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }
}
