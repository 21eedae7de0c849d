// Stand-in for the native package of react-native-contacts-wrapper (npm): no modules, no view managers.
package com.lynxit.contactswrapper;

public class ContactsWrapperPackage extends standin.EmptyReactPackage {
}
