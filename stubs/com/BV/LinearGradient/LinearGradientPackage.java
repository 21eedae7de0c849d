// Stand-in for the native package of react-native-linear-gradient (npm): no modules, no view managers.
package com.BV.LinearGradient;

public class LinearGradientPackage extends standin.EmptyReactPackage {
}
