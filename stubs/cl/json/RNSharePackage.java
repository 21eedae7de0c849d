// Stand-in for the native package of react-native-share (npm): no modules, no view managers.
package cl.json;

public class RNSharePackage extends standin.EmptyReactPackage {
}
