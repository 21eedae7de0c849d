// Stand-in for the native package of react-native-image-picker (npm): no modules, no view managers.
package com.imagepicker;

public class ImagePickerPackage extends standin.EmptyReactPackage {
}
