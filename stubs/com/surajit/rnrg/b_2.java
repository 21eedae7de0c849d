// Stand-in for the native package of a radio-group library (npm; its class name is obfuscated): no modules, no view managers.
package com.surajit.rnrg;

public class b_2 extends standin.EmptyReactPackage {
}
