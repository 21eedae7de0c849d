package com.landemex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import standin.BackendServer;

/**
 * The start: Robolectric starts MainApplication from the manifest, and this class does what React Native's
 * JavaScript side does with it: it creates the native modules of the host's packages and calls their methods
 * on the input given as system properties (jwt and method, tcp, text, image, qr), printing each callback's result.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactHostExample {
    static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    static final String RESPONSE_CODE = "responseCode", EXPECTED_CODE = "200", EXPONENT = "exponent",
            MODULUS = "modulus", REQUEST_DATA = "requestData";

    /** The app's native modules by name, created from the packages of the started MainApplication's host. */
    static Map<String, NativeModule> modules() {
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        ReactApplicationContext context = new ReactApplicationContext(application);
        Map<String, NativeModule> modules = new HashMap<>();
        for (ReactPackage reactPackage : ((MainReactNativeHost) application.getReactNativeHost()).getPackages()) {
            if (reactPackage instanceof TurboReactPackage) {
                continue; // React Native's own MainReactPackage: its modules are made on demand, by name
            }
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                modules.put(module.getName(), module);
            }
        }
        return modules;
    }

    /** The TCPConnection module with its field names and codes set, as the JavaScript side sets them. */
    static TCPSocket tcpConnection(Map<String, NativeModule> modules, String expectedCode) {
        TCPSocket socket = (TCPSocket) modules.get("TCPConnection");
        socket.setStrResponseCode(RESPONSE_CODE);
        socket.setResponseCodeValue(expectedCode);
        socket.setStrExponentBytes(EXPONENT);
        socket.setStrModulusBytes(MODULUS);
        socket.setStrMethodName("methodName");
        socket.setStrRequestData(REQUEST_DATA);
        socket.setStrResponseDescription("responseDescription");
        socket.setStrTCPFailCode("503");
        socket.setStrConnectionFail("Could not connect to the server");
        socket.setStrServerKeyFail("Could not read the server's key");
        socket.setStrClientKeyFail("Could not make the client's key");
        return socket;
    }

    static BackendServer backend() throws Exception {
        return new BackendServer(0, RESPONSE_CODE, EXPECTED_CODE, EXPONENT, MODULUS, REQUEST_DATA);
    }

    /** Calls a module's method and returns what its callback got, once the main looper has run. */
    static String call(Consumer<Callback> method) {
        String[] result = new String[1];
        method.accept(args -> result[0] = String.valueOf(args[0]));
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void run() throws Exception {
        Map<String, NativeModule> modules = modules();
        String jwt = System.getProperty("jwt"), text = System.getProperty("text");
        String image = System.getProperty("image"), qr = System.getProperty("qr");
        String key = null;
        if (jwt != null) {
            String[] tcp = System.getProperty("tcp", "").split(":");
            int port = tcp.length == 2 ? Integer.parseInt(tcp[1]) : backend().getPort();
            String host = tcp.length == 2 ? tcp[0] : "localhost", method = System.getProperty("method", "");
            key = call(callback -> tcpConnection(modules, EXPECTED_CODE)
                    .sendSocketRequest(host, port, TRANSFORMATION, jwt, method, callback));
            System.out.println("TCPConnection: " + key);
        }
        if (text != null) {
            AESEncoder encoder = (AESEncoder) modules.get("AESEncoder");
            String aesKey = key;
            String cipherText = call(callback -> encoder.encrypt(text, aesKey, callback));
            System.out.println("AESEncoder encrypted: " + cipherText);
            System.out.println("AESEncoder decrypted: " + call(callback -> encoder.decrypt(cipherText, aesKey, callback)));
        }
        if (image != null) {
            OCRReader reader = (OCRReader) modules.get("OCRReader");
            System.out.println("OCRReader: " + call(callback -> reader.readText(image, callback)));
        }
        if (qr != null) {
            QRScanReader reader = (QRScanReader) modules.get("QRScanReader");
            System.out.println("QRScanReader: " + call(callback -> reader.readQRCode(qr, callback)));
        }
    }
}
