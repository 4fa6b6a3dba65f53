// Stand-in for the owner of a timed measurement task.
package app.measurement;

public interface TimedOwner {}
