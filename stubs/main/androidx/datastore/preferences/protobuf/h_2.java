// Stand-in for an androidx.datastore internal: a serializer kind.
package androidx.datastore.preferences.protobuf;

public final class h_2 {
    public h_2(int kind) {
    }
}
