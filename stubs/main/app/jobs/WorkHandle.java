// Stand-in for kotlinx.coroutines: a job.
package app.jobs;

public interface WorkHandle {
}
