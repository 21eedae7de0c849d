/*
 * Robolectric tests of the TCPConnection module against local TCP servers. They cover a full
 * exchange with BackendServer, a port with no listener, a response code other than the one
 * configured, and a hand-written server that sends its key but an empty answer. tcpConnection()
 * configures the module's field names and codes, and failures come back as JSON using those names.
 */
package com.landemex;

import static com.landemex.ReactHostExample.EXPECTED_CODE;
import static com.landemex.ReactHostExample.EXPONENT;
import static com.landemex.ReactHostExample.MODULUS;
import static com.landemex.ReactHostExample.RESPONSE_CODE;
import static com.landemex.ReactHostExample.TRANSFORMATION;
import static com.landemex.ReactHostExample.backend;
import static com.landemex.ReactHostExample.call;
import static com.landemex.ReactHostExample.tcpConnection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.NativeModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Map;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TCPConnectionTest {
    private final Map<String, NativeModule> modules = ReactHostExample.modules();

    @Test
    public void sendsTheJwtAndReturnsTheBackendsAesKey() throws Exception {
        // 194 characters, so the encryption has to split the request into several blocks.
        String jwt = "eyJhbGciOiJSUzI1NiJ9." + "eyJzdWIiOiJhZ2VudCJ9".repeat(8) + ".c2lnbmF0dXJl"; // over one 100-byte block
        try (BackendServer server = backend()) {
            String key = call(callback -> tcpConnection(modules, EXPECTED_CODE)
                    .sendSocketRequest("localhost", server.getPort(), TRANSFORMATION, jwt, "login", callback));
            // The server decrypted the same JWT, so the blocks were sent and joined in order.
            assertEquals(jwt, server.lastJwt);
            // The key BackendServer sends is 16 random bytes encoded in Base64.
            assertEquals(16, Base64.getDecoder().decode(key).length);
        }
    }

    @Test
    public void noServerGivesTheConnectionFailure() throws Exception {
        int port;
        // Binding to port 0 picks a free port; closing the socket leaves nothing listening, so the
        // connect is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        JSONObject result = new JSONObject(call(callback -> tcpConnection(modules, EXPECTED_CODE)
                .sendSocketRequest("localhost", port, TRANSFORMATION, "jwt", "login", callback)));
        // "503" and the description are the failure values tcpConnection sets.
        assertEquals("503", result.getString(RESPONSE_CODE));
        assertEquals("Could not connect to the server", result.getString("responseDescription"));
    }

    @Test
    public void unexpectedResponseCodeGivesTheServersJson() throws Exception {
        try (BackendServer server = backend()) {
            // The module expects "201" but the backend sends "200", and the test expects the
            // backend's greeting JSON back, modulus field included.
            JSONObject result = new JSONObject(call(callback -> tcpConnection(modules, "201")
                    .sendSocketRequest("localhost", server.getPort(), TRANSFORMATION, "jwt", "login", callback)));
            assertEquals(EXPECTED_CODE, result.getString(RESPONSE_CODE));
            assertTrue(result.has(MODULUS));
        }
    }

    @Test
    public void emptyAnswerGivesAnError() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        RSAPublicKey key = (RSAPublicKey) generator.generateKeyPair().getPublic();
        try (ServerSocket server = new ServerSocket(0)) {
            Thread backend = new Thread(() -> {
                try (Socket socket = server.accept()) { // a backend that sends its key, reads the request, answers nothing
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                    // Same greeting layout as BackendServer: response code, then exponent and
                    // modulus as Base64 big-endian bytes.
                    byte[] greeting = new JSONObject().put(RESPONSE_CODE, EXPECTED_CODE)
                            .put(EXPONENT, Base64.getEncoder().encodeToString(key.getPublicExponent().toByteArray()))
                            .put(MODULUS, Base64.getEncoder().encodeToString(key.getModulus().toByteArray()))
                            .toString().getBytes();
                    out.writeInt(greeting.length);
                    out.write(greeting);
                    // Reads the client's whole request frame before answering.
                    in.readFully(new byte[in.readInt()]);
                    // A length prefix of 0 sends an empty answer frame.
                    out.writeInt(0);
                } catch (Exception e) {
                    // This fails only the server thread, not the test.
                    throw new RuntimeException(e);
                }
            });
            backend.start();
            JSONObject result = new JSONObject(call(callback -> tcpConnection(modules, EXPECTED_CODE)
                    .sendSocketRequest("localhost", server.getLocalPort(), TRANSFORMATION, "jwt", "login", callback)));
            // An empty answer yields 999, a code none of tcpConnection's settings supply.
            assertEquals("999", result.getString(RESPONSE_CODE));
        }
    }
}
