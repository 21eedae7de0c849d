/*
 * Builds the OkHttp client used by React Native's networking module, with TLS trust limited to the
 * certificates read from the app's raw root_ca resource. The certificates are parsed and stored in
 * an in-memory key store. That store is turned into trust managers and then into a TLS socket
 * factory, and the client also keeps React's cookie jar container. Any failure is logged and
 * rethrown unchecked, so the method never returns a client without this trust setup.
 */
package com.landemex;

import android.content.Context;
import android.util.Log;

import com.facebook.react.modules.network.OkHttpClientFactory;
import com.facebook.react.modules.network.ReactCookieJarContainer;
import com.landemex.nobel.agent.live.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class CertificateOkHttpClientFactory implements OkHttpClientFactory {
    private Context context;

    CertificateOkHttpClientFactory(Context context) {
        this.context = context;
    }

    @Override
    public OkHttpClient createNewNetworkModuleClient() {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // The resource stream is closed in the finally block whether or not parsing succeeds.
            InputStream in = this.context.getResources().openRawResource(R.raw.root_ca);

            Collection<? extends Certificate> certificates;

            try {
                certificates = certificateFactory.generateCertificates(in);
            } finally {
                in.close();
            }

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty key store, so the only trusted entries
            // are the certificates added below.
            keyStore.load(null, null);
            int index = 0;

            for (Certificate certificate : certificates) {
                // Aliases ca_0, ca_1 and so on keep each certificate from the resource as a
                // separate entry, since reusing an alias would replace the earlier entry.
                keyStore.setCertificateEntry("ca_" + index++, certificate);
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .cookieJar(new ReactCookieJarContainer());
            // OkHttp takes the trust manager alongside the socket factory, and the first one from
            // the factory is cast to X509TrustManager for that.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagerFactory.getTrustManagers()[0]);
            return builder.build();
        } catch (Exception exception) {
            Log.e("OkHttpClientFactory", exception.getMessage());
            throw new RuntimeException(exception);
        }
    }
}
