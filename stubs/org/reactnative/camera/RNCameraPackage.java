// Stand-in for the native package of react-native-camera (npm): no modules, no view managers.
package org.reactnative.camera;

public class RNCameraPackage extends standin.EmptyReactPackage {
}
