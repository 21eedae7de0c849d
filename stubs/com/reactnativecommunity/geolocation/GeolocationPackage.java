// Stand-in for the native package of @react-native-community/geolocation (npm): no modules, no view managers.
package com.reactnativecommunity.geolocation;

public class GeolocationPackage extends standin.EmptyReactPackage {
}
