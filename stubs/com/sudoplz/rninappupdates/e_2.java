// Stand-in for the native package of sp-react-native-in-app-updates (npm; its class name is obfuscated): no modules, no view managers.
package com.sudoplz.rninappupdates;

public class e_2 extends standin.EmptyReactPackage {
}
