// Stand-in for the native package of react-native-gesture-handler (npm): no modules, no view managers.
package com.swmansion.gesturehandler.react;

public class RNGestureHandlerPackage extends standin.EmptyReactPackage {
}
