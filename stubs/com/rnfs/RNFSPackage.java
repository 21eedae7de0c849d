// Stand-in for the native package of react-native-fs (npm): no modules, no view managers.
package com.rnfs;

public class RNFSPackage extends standin.EmptyReactPackage {
}
