// Stand-in for the native package of react-native-sensitive-info (npm): no modules, no view managers.
package br.com.classapp.RNSensitiveInfo;

public class RNSensitiveInfoPackage extends standin.EmptyReactPackage {
}
