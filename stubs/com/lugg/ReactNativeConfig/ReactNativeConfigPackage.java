// Stand-in for the native package of react-native-config (npm): no modules, no view managers.
package com.lugg.ReactNativeConfig;

public class ReactNativeConfigPackage extends standin.EmptyReactPackage {
}
