// Stand-in for a posted measurement service call.
package androidx.core.view;

public class d2_2 implements Runnable {
    public d2_2(Object... args) {}
    @Override
    public void run() {}
}
