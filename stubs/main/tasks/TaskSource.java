// Stand-in for the completion source of a Crashlytics task.
package tasks;

public class TaskSource {}
