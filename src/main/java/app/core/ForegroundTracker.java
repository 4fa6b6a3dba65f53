/*
 * Mutable foreground-tracking state reached through a static instance field, plus a static helper
 * that logs one time value for a screen.
 */
package app.core;

import java.util.HashMap;

public final class ForegroundTracker {
    public static ForegroundTracker instance;
    public ScreenState foregroundScreen;
    public boolean inForeground = false;
    public long foregroundStartTime = 0;
    public long totalForegroundTime = 0;
    public int activityCount = 0;
    public boolean sessionStarted = false;
    public final HashMap screenTimes = new HashMap();
    public ScreenTracker screenTracker;

    /**
     * Builds a new map each call holding the screen and the time under the caller's key, with the
     * time as a decimal string, and logs it as one event.
     */
    public static void reportTime(String key, String screen, long time) {
        HashMap hashMap = new HashMap();
        hashMap.put("fl.current.screen", screen);
        hashMap.put(key, Long.toString(time));
        EventLogger.getInstance().logEvent("Flurry.ForegroundTime", hashMap);
    }
}
