/*
 * Configures the React Native host: it names the JavaScript entry module, lists the packages whose
 * native modules and views the bridge loads, and turns developer support off. The list mixes
 * third-party libraries with this app's own packages, such as the AES, OCR, QR scan and TCP socket
 * ones. Each call to getPackages creates fresh package instances.
 */
package com.landemex;

import android.app.Application;

import com.AlexanderZaytsev.RNI18n.RNI18nPackage;
import com.BV.LinearGradient.LinearGradientPackage;
import com.airbnb.android.react.maps.MapsPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.geektime.rnonesignalandroid.ReactNativeOneSignalPackage;
import com.horcrux.svg.SvgPackage;
import com.imagepicker.ImagePickerPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.lugg.ReactNativeConfig.ReactNativeConfigPackage;
import com.lynxit.contactswrapper.ContactsWrapperPackage;
import com.oblador.vectoricons.VectorIconsPackage;
import com.reactcommunity.rndatetimepicker.RNDateTimePickerPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.geolocation.GeolocationPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.viewpager.RNCViewPagerPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.rnfs.RNFSPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import br.com.classapp.RNSensitiveInfo.RNSensitiveInfoPackage;
import cl.json.RNSharePackage;
import community.revteltech.nfc.NfcManagerPackage;
import fr.greweb.reactnativeviewshot.RNViewShotPackage;
import io.github.elyx0.reactnativedocumentpicker.DocumentPickerPackage;
import io.realm.react.RealmReactPackage;

import java.util.Arrays;
import java.util.List;

import org.devio.rn.splashscreen.SplashScreenReactPackage;
import org.reactnative.camera.RNCameraPackage;

class MainReactNativeHost extends ReactNativeHost {

    /**
     * Reference to the owning application object, set once in the constructor.
     */
    final MainApplication mainApplication;

    MainReactNativeHost(MainApplication mainApplication, Application application) {
        super(application);
        this.mainApplication = mainApplication;
    }

    @Override
    protected String getJSMainModuleName() {
        // Entry module name used when the bundle comes from a development server; with developer
        // support disabled below, the app runs its bundled JavaScript instead.
        return "index";
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // The bridge asks each listed package for its native modules and view managers, so a
        // library's modules exist only if its package is added here. Arrays.asList returns a
        // fixed-size list, so entries cannot be added to the returned list later.
        return Arrays.asList(
                new ReactNativeConfigPackage(),
                new MainReactPackage(),
                new com.actionsheet.c_2(),
                new RNCameraPackage(),
                new QRScanReaderPackage(),
                new NfcManagerPackage(),
                new MapsPackage(),
                new RNSharePackage(),
                new RNDeviceInfo(),
                new com.surajit.rnrg.b_2(),
                new RealmReactPackage(),
                new ImagePickerPackage(),
                new VectorIconsPackage(),
                new RNI18nPackage(),
                new RNGestureHandlerPackage(),
                new TCPSocketPackage(),
                new AESEncoderPackage(),
                new ReactNativeOneSignalPackage(),
                new RNSensitiveInfoPackage(),
                new RNViewShotPackage(),
                new GeolocationPackage(),
                new NetInfoPackage(),
                new SvgPackage(),
                new RNFSPackage(),
                new AsyncStoragePackage(),
                new d.c.a.a_2(),
                new ContactsWrapperPackage(),
                new DocumentPickerPackage(),
                new RNCWebViewPackage(),
                new OCRReaderPackage(),
                new SplashScreenReactPackage(),
                new com.sudoplz.rninappupdates.e_2(),
                new LinearGradientPackage(),
                new RNCViewPagerPackage(),
                new RNDateTimePickerPackage()
        );
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // Hard-coded false, so the developer menu and packager loading stay off in every build
        // type, not only in release builds.
        return false;
    }
}
