// Stand-in for the vendor QR decoder SDK behind tw/com/telvitro/sdk/qmcore: its initializer, which has nothing to set up here.
package core;

import androidx.fragment.app.FragmentActivity;

public final class QmInitializer {
    public QmInitializer(FragmentActivity activity) {
    }
}
