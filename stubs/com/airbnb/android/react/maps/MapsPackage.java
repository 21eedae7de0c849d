// Stand-in for the native package of react-native-maps (npm): no modules, no view managers.
package com.airbnb.android.react.maps;

public class MapsPackage extends standin.EmptyReactPackage {
}
