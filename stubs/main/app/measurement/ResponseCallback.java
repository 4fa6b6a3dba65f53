// Stand-in for the measurement network client's response callback.
package app.measurement;

public interface ResponseCallback {}
