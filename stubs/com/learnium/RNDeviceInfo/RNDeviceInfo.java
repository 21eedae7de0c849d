// Stand-in for the native package of react-native-device-info (npm): no modules, no view managers.
package com.learnium.RNDeviceInfo;

public class RNDeviceInfo extends standin.EmptyReactPackage {
}
