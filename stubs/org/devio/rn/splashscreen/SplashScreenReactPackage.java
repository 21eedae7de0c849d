// Stand-in for the native package of react-native-splash-screen (npm): no modules, no view managers.
package org.devio.rn.splashscreen;

public class SplashScreenReactPackage extends standin.EmptyReactPackage {
}
