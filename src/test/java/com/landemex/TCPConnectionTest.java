package com.landemex;

import static com.landemex.ReactHostExample.EXPECTED_CODE;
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

import java.net.ServerSocket;
import java.util.Base64;
import java.util.Map;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TCPConnectionTest {
    private final Map<String, NativeModule> modules = ReactHostExample.modules();

    @Test
    public void sendsTheJwtAndReturnsTheBackendsAesKey() throws Exception {
        String jwt = "eyJhbGciOiJSUzI1NiJ9." + "eyJzdWIiOiJhZ2VudCJ9".repeat(8) + ".c2lnbmF0dXJl"; // over one 100-byte block
        try (BackendServer server = backend()) {
            String key = call(callback -> tcpConnection(modules, EXPECTED_CODE)
                    .sendSocketRequest("localhost", server.getPort(), TRANSFORMATION, jwt, "login", callback));
            assertEquals(jwt, server.lastJwt);
            assertEquals(16, Base64.getDecoder().decode(key).length);
        }
    }

    @Test
    public void noServerGivesTheConnectionFailure() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        JSONObject result = new JSONObject(call(callback -> tcpConnection(modules, EXPECTED_CODE)
                .sendSocketRequest("localhost", port, TRANSFORMATION, "jwt", "login", callback)));
        assertEquals("503", result.getString(RESPONSE_CODE));
        assertEquals("Could not connect to the server", result.getString("responseDescription"));
    }

    @Test
    public void unexpectedResponseCodeGivesTheServersJson() throws Exception {
        try (BackendServer server = backend()) {
            JSONObject result = new JSONObject(call(callback -> tcpConnection(modules, "201")
                    .sendSocketRequest("localhost", server.getPort(), TRANSFORMATION, "jwt", "login", callback)));
            assertEquals(EXPECTED_CODE, result.getString(RESPONSE_CODE));
            assertTrue(result.has(ReactHostExample.MODULUS));
        }
    }
}
