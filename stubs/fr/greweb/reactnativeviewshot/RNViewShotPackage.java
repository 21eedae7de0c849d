// Stand-in for the native package of react-native-view-shot (npm): no modules, no view managers.
package fr.greweb.reactnativeviewshot;

public class RNViewShotPackage extends standin.EmptyReactPackage {
}
