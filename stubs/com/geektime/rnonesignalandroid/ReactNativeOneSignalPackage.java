// Stand-in for the native package of react-native-onesignal (npm): no modules, no view managers.
package com.geektime.rnonesignalandroid;

public class ReactNativeOneSignalPackage extends standin.EmptyReactPackage {
}
