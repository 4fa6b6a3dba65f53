/*
 * Captures a nanosecond start time and the used heap at construction, plus used system memory when
 * an app context exists.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;

import core.AppContext;
import device.MemoryInfoProvider;

public final class MemorySnapshot {
    public final long startTime;
    public final long usedHeapAtStart;
    public long usedSystemMemory;

    public MemorySnapshot() {
        Runtime runtime = Runtime.getRuntime();
        this.startTime = System.nanoTime();
        // Used heap is total minus free. For example, 64 MB total and 24 MB free gives 40 MB.
        this.usedHeapAtStart = runtime.totalMemory() - runtime.freeMemory();
        Context context = AppContext.context;
        // Without a context, usedSystemMemory stays 0.
        if (context != null) {
            ActivityManager.MemoryInfo memoryInfo = MemoryInfoProvider.getMemoryInfo(context);
            this.usedSystemMemory = memoryInfo.totalMem - memoryInfo.availMem;
        }
    }
}
