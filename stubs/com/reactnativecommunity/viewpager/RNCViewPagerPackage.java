// Stand-in for the native package of @react-native-community/viewpager (npm): no modules, no view managers.
package com.reactnativecommunity.viewpager;

public class RNCViewPagerPackage extends standin.EmptyReactPackage {
}
