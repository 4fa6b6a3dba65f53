// Stand-in for the Google SDK clock.
package app.time;

public interface Clock {}
