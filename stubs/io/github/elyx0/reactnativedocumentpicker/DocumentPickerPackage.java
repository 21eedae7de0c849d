// Stand-in for the native package of react-native-document-picker (npm): no modules, no view managers.
package io.github.elyx0.reactnativedocumentpicker;

public class DocumentPickerPackage extends standin.EmptyReactPackage {
}
