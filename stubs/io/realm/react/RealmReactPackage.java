// Stand-in for the native package of realm (npm): no modules, no view managers.
package io.realm.react;

public class RealmReactPackage extends standin.EmptyReactPackage {
}
