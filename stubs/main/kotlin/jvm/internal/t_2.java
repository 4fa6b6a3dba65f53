// Stand-in for kotlin-stdlib's Ref.ObjectRef under its shrunk name.
package kotlin.jvm.internal;

public final class t_2 {
}
