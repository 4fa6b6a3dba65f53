/*
 * Holds fourteen named listener groups plus a state slot, built in one of two layouts chosen by
 * the constructor's kind. The add methods wrap a callback and its executor in a j90 and put it
 * into one of those groups, so they rely on that group being a Set.
 */
package app.core;

import com.google.android.gms.internal.ads.j90;
import com.google.android.gms.internal.ads.mo0;
import com.google.android.gms.internal.ads.o90;
import com.google.android.gms.internal.ads.q50;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ListenerRegistry {

    public static ListenerRegistry instance;
    // The crash reporters registered by CrashReporter.
    public final Map listeners = new HashMap();
    public final Object pending;
    public final Object callbacks;
    public final Object queue;
    public final Object deferred;
    public final Object tasks;
    public final Object results;
    public final Object events;
    public final Object errors;
    public final Object observers;
    public final Object jobs;
    public final Object highPriority;
    public final Object lowPriority;
    public final Object timers;
    public final Object cache;
    public Object state;

    /**
     * Kind 1 makes every group an empty HashSet and leaves state null. Any other kind fills each
     * group, and state, with an EventQueue tagged by a distinct number, except observers, which
     * gets an ObserverList.
     */
    public ListenerRegistry(int kind) {
        if (kind != 1) {
            pending = new EventQueue(0);
            callbacks = new EventQueue(10);
            queue = new EventQueue(3);
            deferred = new EventQueue(4);
            tasks = new EventQueue(5);
            results = new EventQueue(6);
            events = new EventQueue(7);
            errors = new EventQueue(8);
            observers = new ObserverList();
            jobs = new EventQueue(11);
            highPriority = new EventQueue(13);
            lowPriority = new EventQueue(2);
            timers = new EventQueue(12);
            cache = new EventQueue(9);
            state = new EventQueue(1);
        } else {
            pending = new HashSet();
            callbacks = new HashSet();
            queue = new HashSet();
            deferred = new HashSet();
            tasks = new HashSet();
            results = new HashSet();
            events = new HashSet();
            errors = new HashSet();
            observers = new HashSet();
            jobs = new HashSet();
            highPriority = new HashSet();
            lowPriority = new HashSet();
            timers = new HashSet();
            cache = new HashSet();
        }
    }

    /**
     * The cast to Set holds under the kind 1 layout, where every group is a HashSet; the three
     * methods below follow the same pattern for their own groups.
     */
    public final void addObserver(q50 callback, Executor executor) {
        ((Set) observers).add(new j90(callback, executor));
    }

    public final void addCallback(mo0 callback, Executor executor) {
        ((Set) callbacks).add(new j90(callback, executor));
    }

    public final void addHighPriorityCallback(mo0 callback, Executor executor) {
        ((Set) highPriority).add(new j90(callback, executor));
    }

    public final void addDeferred(o90 callback, Executor executor) {
        ((Set) deferred).add(new j90(callback, executor));
    }
}
