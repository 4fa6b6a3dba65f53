// Stand-in for a library reference holder.
package app.ref;

public class RefHolder { public Object value; }
