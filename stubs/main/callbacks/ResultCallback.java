// Stand-in for a library result callback.
package callbacks;

public interface ResultCallback { void accept(Object result); }
