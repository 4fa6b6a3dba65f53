// Stand-in for a Play services internal: an object wrapper passed to a remote call.
package app.wrapper;

import android.os.IInterface;

public interface ArgumentWrapper extends IInterface {
}
