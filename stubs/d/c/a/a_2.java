// Stand-in for a third-party React Native package whose library the obfuscated name hides: no modules, no view managers.
package d.c.a;

public class a_2 extends standin.EmptyReactPackage {
}
