// Stand-in for the native package of react-native-i18n (npm): no modules, no view managers.
package com.AlexanderZaytsev.RNI18n;

public class RNI18nPackage extends standin.EmptyReactPackage {
}
