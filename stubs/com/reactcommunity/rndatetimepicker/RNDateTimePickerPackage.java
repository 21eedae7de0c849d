// Stand-in for the native package of @react-native-community/datetimepicker (npm): no modules, no view managers.
package com.reactcommunity.rndatetimepicker;

public class RNDateTimePickerPackage extends standin.EmptyReactPackage {
}
