// Stand-in for the native package of react-native-svg (npm): no modules, no view managers.
package com.horcrux.svg;

public class SvgPackage extends standin.EmptyReactPackage {
}
