// Stand-in for the Play services tasks API: a finished task, successful or with its failure.
package tasks;

public interface SettingsTask {
    boolean isSuccessful();

    Exception getException();
}
