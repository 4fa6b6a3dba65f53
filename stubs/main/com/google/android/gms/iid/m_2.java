// Stand-in for the Play services InstanceID library: an unreadable stored key.
package com.google.android.gms.iid;

public final class m_2 extends Exception {
    public m_2(Throwable cause) {
        super(cause);
    }
}
