/*
 * Android application object that owns the single React Native host returned to the framework. At
 * startup it swaps React Native's OkHttp client factory for one built on certificates.
 */
package com.landemex;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.network.OkHttpClientProvider;

public class MainApplication extends Application implements ReactApplication {
    private final ReactNativeHost reactNativeHost = new MainReactNativeHost(this, this);

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Clients that OkHttpClientProvider creates after this call come from the certificate
        // factory.
        OkHttpClientProvider.setOkHttpClientFactory(new CertificateOkHttpClientFactory(this));
    }
}
