// Stand-in for the native package of react-native-vector-icons (npm): no modules, no view managers.
package com.oblador.vectoricons;

public class VectorIconsPackage extends standin.EmptyReactPackage {
}
