// Stand-in for the native package of react-native-nfc-manager (npm): no modules, no view managers.
package community.revteltech.nfc;

public class NfcManagerPackage extends standin.EmptyReactPackage {
}
