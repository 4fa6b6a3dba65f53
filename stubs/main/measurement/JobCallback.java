// Stand-in for the measurement job service's callback.
package measurement;

import android.app.job.JobParameters;

public interface JobCallback { void finishJob(JobParameters params); }
