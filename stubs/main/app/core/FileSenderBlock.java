// Stand-in for a Flurry SDK internal: a versioned file (nothing is stored), a script interpreter and a task step.
package app.core;

import app.data.ConfigHolder;

import com.google.android.gms.internal.measurement.n_2;

import java.io.File;
import java.util.concurrent.Callable;

public final class FileSenderBlock {
    public FileSenderBlock(File file, String name, int version, Object serializer) {
    }

    public FileSenderBlock(int kind, Object extra) {
    }

    public FileSenderBlock(ConfigHolder holder, Callable callable, int kind) {
    }

    public Object read() {
        return null;
    }

    public void write(Object value) {
    }

    public n_2 evaluate(ConfigHolder scope, n_2 value) {
        return value;
    }
}
