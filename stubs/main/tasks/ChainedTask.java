// Stand-in for the Play services tasks API: a task made by a continuation.
package tasks;

public interface ChainedTask extends SettingsTask {
}
