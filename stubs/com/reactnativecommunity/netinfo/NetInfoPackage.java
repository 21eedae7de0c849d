// Stand-in for the native package of @react-native-community/netinfo (npm): no modules, no view managers.
package com.reactnativecommunity.netinfo;

public class NetInfoPackage extends standin.EmptyReactPackage {
}
