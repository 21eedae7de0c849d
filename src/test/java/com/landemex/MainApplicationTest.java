/*
 * Robolectric tests of the started application. The first checks that its host lists the expected
 * packages and that exactly four named modules come out of them. The second checks that the OkHttp
 * client React Native builds accepts a server certificate signed by the bundled root CA and
 * rejects one signed by any other CA. get() serves one HTTPS response from a MockWebServer with
 * the given certificate and returns the status code.
 */
package com.landemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.facebook.react.modules.network.OkHttpClientProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    @Test
    public void startsWithAllPackagesAndTheAppsOwnModules() {
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        // Counts every package the host lists, including ones whose modules are made on demand.
        assertEquals(35, ((MainReactNativeHost) application.getReactNativeHost()).getPackages().size());
        // Exact set equality: any extra or missing module name fails.
        assertEquals(Set.of("TCPConnection", "AESEncoder", "OCRReader", "QRScanReader"), ReactHostExample.modules().keySet());
    }

    @Test
    public void reactNativesClientTrustsOnlyRootCa() throws Exception {
        // The certificate PEM and the private-key PEM are joined because HeldCertificate.decode
        // needs both to sign new certificates.
        HeldCertificate rootCa = HeldCertificate.decode(Files.readString(Path.of("src/main/res/raw/root_ca.pem"))
                + Files.readString(Path.of("src/test/resources/root_ca_key.pem")));
        // Built after onCreate, so it comes from the certificate factory set there.
        OkHttpClient client = OkHttpClientProvider.createClient();
        // The alternative name must be localhost to match the host in server.url.
        assertEquals(200, get(client, new HeldCertificate.Builder().addSubjectAlternativeName("localhost").signedBy(rootCa).build()));
        // certificateAuthority(0) makes a CA that may sign leaf certificates but no further CAs.
        HeldCertificate otherCa = new HeldCertificate.Builder().certificateAuthority(0).build();
        HeldCertificate other = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").signedBy(otherCa).build();
        // The chain ends at a CA the client does not trust, so the handshake fails before any HTTP
        // exchange.
        assertThrows(SSLHandshakeException.class, () -> get(client, other));
    }

    private static int get(OkHttpClient client, HeldCertificate serverCertificate) throws IOException {
        try (MockWebServer server = new MockWebServer()) {
            // The second argument false serves HTTPS directly instead of as a proxy tunnel.
            server.useHttps(new HandshakeCertificates.Builder().heldCertificate(serverCertificate).build().sslSocketFactory(), false);
            server.enqueue(new MockResponse().setBody("ok"));
            // try-with-resources closes the response body before the server shuts down.
            try (Response response = client.newCall(new Request.Builder().url(server.url("/")).build()).execute()) {
                return response.code();
            }
        }
    }
}
