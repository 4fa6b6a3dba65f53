/*
 * Measures a cold start and reports it as one analytics event. recordStartupMetrics fills the
 * shared metrics map, under keys the caller names, with the milliseconds since startTime and the
 * growth of heap and device memory over their baselines; reportAndReset then logs the map and
 * empties it.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Objects;

import app.util.Preconditions;

public final class ColdStartTracker {
    
    public boolean coldStartStarted = false;
    public boolean metricsRecorded = false;
    public MemoryTrackerCallback callback;
    public boolean sessionStarted = false;
    public boolean finished = false;
    public long heapBaseline;
    public long memoryBaseline;
    public long startTime;
    public final HashMap metrics = new HashMap();
    public static ColdStartTracker instance;
    public static long startNanos;
    
    /**
     * Builds the single instance on the first call; the synchronized method and the inner block
     * both lock the class object, so two threads cannot create two instances.
     */
    public static synchronized ColdStartTracker getInstance() {
        
        synchronized ( ColdStartTracker.class ) {
            
           if ( instance == null ) {
               instance =  new ColdStartTracker();
            }
           
            
           return instance;
        }
    }
    
    static {
        
        startNanos = System.nanoTime();
        
    }
    
    public final void recordStartupMetrics ( Context context, String startupMs, String heapKb, String totalMb ) {
        
        metricsRecorded = true;
        final long startTime = this.startTime;
        
        final long nanoTime = System.nanoTime();
        
        // Whole milliseconds, truncated: 250,400,000 ns elapsed gives 250.
        final long elapsedMs = (long) ( ( nanoTime - startTime ) / 1E06 );
        
        final Runtime rt = Runtime.getRuntime();
        long heapDiff =  ( rt.totalMemory() - rt.freeMemory() ) - heapBaseline;
        // Usage below the baseline, as after a garbage collection, is stored as 0 rather than as a
        // negative number; device memory gets the same clamp below.
        if ( heapDiff < 0 ) heapDiff = 0;
        
        final ActivityManager.MemoryInfo memInfo = Preconditions.getMemoryInfo(context);
        final long memDiff = ((memInfo.totalMem - memInfo.availMem) - memoryBaseline);

        final long totalMemKb = (memDiff < 0) ? 0 : memDiff;
        
        final HashMap metrics = this.metrics;
        
        // Calling again with the same keys overwrites the earlier strings.
        metrics.put( startupMs, Long.toString( elapsedMs));
        metrics.put( heapKb, Long.toString(heapDiff));
        metrics.put( totalMb, Long.toString(totalMemKb));
        
    }
    
    public final synchronized void reportAndReset () {
        
        // An empty map means nothing was recorded, so no event is logged.
        if ( !( ! metrics.isEmpty())) return;

        Objects.toString( metrics );
        
        final Analytics analytics = Analytics.getInstance();
        analytics.logEvent ( "Flurry.ColdStartTime", metrics);  
        
        // Cleared after logging, so the same metrics are not logged twice.
        metrics.clear();
    }
    
}
