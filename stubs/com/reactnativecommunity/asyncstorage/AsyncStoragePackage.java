// Stand-in for the native package of @react-native-community/async-storage (npm): no modules, no view managers.
package com.reactnativecommunity.asyncstorage;

public class AsyncStoragePackage extends standin.EmptyReactPackage {
}
