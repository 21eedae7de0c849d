// Stand-in for the native package of an action-sheet library (npm; its class name is obfuscated): no modules, no view managers.
package com.actionsheet;

public class c_2 extends standin.EmptyReactPackage {
}
