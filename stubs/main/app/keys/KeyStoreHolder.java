// Stand-in for a Flurry SDK internal: the key store of the installation id; none is open.
package app.keys;

import app.data.ConfigHolder;

public final class KeyStoreHolder {
    public Object keyStore;

    public KeyStoreHolder(int kind) {
    }

    public KeyStoreHolder(ConfigHolder holder, int kind) {
    }
}
