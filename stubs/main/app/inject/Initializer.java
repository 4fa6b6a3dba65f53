// Stand-in for a library supplier interface.
package app.inject;

public interface Initializer { Object get(); }
