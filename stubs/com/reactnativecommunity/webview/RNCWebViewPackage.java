// Stand-in for the native package of react-native-webview (npm): no modules, no view managers.
package com.reactnativecommunity.webview;

public class RNCWebViewPackage extends standin.EmptyReactPackage {
}
