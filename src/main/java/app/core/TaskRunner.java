/*
 * Performs one deferred piece of work chosen by an integer type code: dispatch casts target and
 * payload to the classes that code expects and runs that case's steps, so a creator must pair each
 * code with objects of matching classes or the casts fail. Cases cover event delivery to session
 * and monitor objects, timed-event pairing, telephony, location, locale and time zone reads handed
 * to listeners, file observers, and fan-out of a value to registered listeners. Any code outside 0
 * to 20 fans out by posting one type-20 runner per listener, and each of those later hands this
 * runner's payload to its listener. The fields are final, so a runner's work is fixed when it is
 * built.
 */
package app.core;

import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.AppContext;
import bits.BitFlags;
import checks.Preconditions;
import com.flurry.android.FlurryAgentListener;
import com.flurry.sdk.a_2;
import com.flurry.sdk.d_2;
import app.measurement.ExceptionWrapper;
import internal.Failures;
import app.coroutine.InvoiceFormatter;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

// Runs the action selected by type on target, using payload as its argument.
public final class TaskRunner extends BaseTask {
    /**
     * Selects the case in dispatch; values 0 to 20 have their own case, and any other value,
     * negative ones included, takes the fan-out default.
     */
    public final int type;
    /**
     * Object the case acts on; its class depends on type, for example an EntryTracker for 0 or a
     * NetworkStateMonitor for 7.
     */
    public final Object target;
    /**
     * Argument for the case, such as the event to deliver, a list of files or the listener to
     * call; for type 20 it is the listener, and the value it receives is the target runner's
     * payload.
     */
    public final Object payload;

    public TaskRunner(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void dispatch() {
        int taskType = this.type;
        // Frame-flush type, compared against in cases 1 and 2.
        EventType eventType = EventType.FLUSH_FRAME;
        switch (taskType) {
            case 0: {
                EntryTracker entryTracker = (EntryTracker) this.target;
                // A non-null store disables the frame queue before the entry keyed by the payload
                // string is removed.
                if (entryTracker.store != null) {
                    FrameQueue.setEnabled(false);
                }
                entryTracker.entries.remove((String) this.payload);
                break;
            }
            case 1: {
                // The counter frame is sent only while d_2.z is null and the session reports
                // ready; otherwise this step is skipped and the payload is still sent below.
                if (d_2.z == null && ((Session) this.target).isReady()) {
                    Sink sink = (Sink) ((Session) this.target).sink;
                    // The counter starts from 0 when nothing is stored, so the first frame carries
                    // 1; the new value is saved before the frame is built, so the next run
                    // continues from it.
                    long nextLong = InvoiceFormatter.getLong("frame.counter", 0L) + 1;
                    InvoiceFormatter.putLong("frame.counter", nextLong);
                    FrameCounter frameCounter = new FrameCounter(nextLong);
                    MessageFrame flurryEvent = new MessageFrame(frameCounter, 20);
                    ((d_2) sink).k(flurryEvent, null);
                }
                AnalyticsEvent flurryEvent2 = (AnalyticsEvent) this.payload;
                // A frame-flush event sets the session state to 3 and is sent with a callback
                // built with code 1; any other event is prepared and sent without a callback.
                if (flurryEvent2.getType().equals(eventType)) {
                    ((Session) this.target).state = 3;
                    ((AnalyticsEvent) this.payload).prepare();
                    Sink sink2 = (Sink) ((Session) this.target).sink;
                    AnalyticsEvent event = (AnalyticsEvent) this.payload;
                    FrameCallback frameCallback = new FrameCallback(this, 1);
                    ((d_2) sink2).k(event, frameCallback);
                } else {
                    Objects.toString(((AnalyticsEvent) this.payload).getType());
                    ((AnalyticsEvent) this.payload).prepare();
                    Sink sink3 = (Sink) ((Session) this.target).sink;
                    AnalyticsEvent event2 = (AnalyticsEvent) this.payload;
                    ((d_2) sink3).k(event2, null);
                }
                break;
            }
            case 2: {
                StateTracker tracker = (StateTracker) this.target;
                AnalyticsEvent event3 = (AnalyticsEvent) this.payload;
                // The incoming event is forwarded at once, before it is stored or any replay
                // happens.
                tracker.forward(event3);
                EventType type = event3.getType();
                List events = new ArrayList();
                // pending keeps only the latest event per type, and only for types already present
                // as keys; other types are never added.
                if (tracker.pending.containsKey(type)) {
                    tracker.pending.put(type, event3);
                }
                EnumMap eventsByType = tracker.byType;
                // byType also collects only types it already has as keys; a null list for a
                // present key is replaced by a new list holding this event.
                if (eventsByType.containsKey(type)) {
                    if (eventsByType.get(type) != null) {
                        events = (List) eventsByType.get(type);
                    }
                    events.add(event3);
                    eventsByType.put(type, events);
                }
                // A flushed frame replays every stored event.
                if (eventType.equals(event3.getType())) {
                    // Latest pending events go first, then each stored list in order, with byType
                    // walked in enum order; nothing is removed here, so stored events stay for
                    // later flushes.
                    Iterator iterator = tracker.pending.entrySet().iterator();
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        if (!hasNext) {
                            break;
                        }
                        AnalyticsEvent pendingEvent = (AnalyticsEvent) ((Map.Entry) iterator.next()).getValue();
                        if (pendingEvent != null) {
                            tracker.forward(pendingEvent);
                        }
                    }
                    Iterator iterator2 = eventsByType.entrySet().iterator();
                    while (true) {
                        boolean hasNext2 = iterator2.hasNext();
                        if (!hasNext2) {
                            break;
                        }
                        List storedEvents = (List) ((Map.Entry) iterator2.next()).getValue();
                        if (storedEvents != null && storedEvents.size() != 0) {
                            for (int index = 0; index < storedEvents.size(); index++) {
                                tracker.forward((AnalyticsEvent) storedEvents.get(index));
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                SessionInfo sessionInfo = (SessionInfo) this.payload;
                boolean active = sessionInfo.active;
                AgentHolder agentHolder = (AgentHolder) this.target;
                a_2 agent = agentHolder.agent;
                // The session info is stored on the agent before h() runs; the agent is then read
                // again from the holder, so the list update with code 1 goes to the controller and
                // holder of whatever agent the holder has at that point.
                agent.C = sessionInfo;
                agent.h();
                a_2 currentAgent = agentHolder.agent;
                SessionController controller = currentAgent.E;
                AgentHolder holder = currentAgent.D;
                controller.post(new ListUpdateTask(controller, holder, 1));
                break;
            }
            case 4: {
                SessionHolder sessionHolder = (SessionHolder) this.target;
                SessionController controller = (SessionController) sessionHolder.controller;
                // Only the first activity event with flag 1 set acts: it records activity_name and
                // starts the session, and later events find the name already set and do nothing.
                if (controller.activityName == null && BitFlags.isSet(((ActivityEvent) this.payload).flags, 1)) {
                    ((SessionController) sessionHolder.controller).activityName = ((ActivityEvent) this.payload).params.getString("activity_name");
                    ((SessionController) sessionHolder.controller).startSession();
                    SessionController sessionController = (SessionController) sessionHolder.controller;
                    DataStore store = sessionController.store;
                    SessionHolder holder = sessionController.holder;
                    // The list update with code 1 is posted to the controller's store for its
                    // holder, after startSession has run.
                    store.post(new ListUpdateTask(store, holder, 1));
                }
                break;
            }
            case 5: {
                Listener listener = (Listener) this.payload;
                int mode = SystemChangeMonitor.defaultMode;
                // The default locale's language and country are sent as a pair, for example "en"
                // and "US"; the country can be empty, and the target is not used.
                String lang = Locale.getDefault().getLanguage();
                String country = Locale.getDefault().getCountry();
                listener.onEvent(new KeyValuePair(lang, country));
                break;
            }
            case 6: {
                LocationController locationController = (LocationController) this.target;
                int mode = LocationController.defaultMode;
                Location location = locationController.getLocation();
                // A null reading keeps the previous lastLocation, so the listener gets the latest
                // known fix together with the two permission flags.
                if (location != null) {
                    locationController.lastLocation = location;
                }
                Listener listener = (Listener) this.payload;
                boolean allowed = locationController.accessAllowed;
                boolean backgroundAllowed = locationController.backgroundAllowed;
                Location lastLocation = locationController.lastLocation;
                listener.onEvent(new LocationData(allowed, backgroundAllowed, lastLocation));
                break;
            }
            case 7: {
                NetworkStateMonitor monitor = (NetworkStateMonitor) this.target;
                SignalStrength strength = (SignalStrength) this.payload;
                // Operator and SIM values are read fresh on each run and compared below with the
                // values the monitor stored last time.
                TelephonyManager telephonyManager = (TelephonyManager) AppContext.context.getSystemService("phone");
                String networkOperatorName = telephonyManager.getNetworkOperatorName();
                String networkOperator = telephonyManager.getNetworkOperator();
                String simOperator = telephonyManager.getSimOperator();
                String simOperatorName = telephonyManager.getSimOperatorName();
                // Stays empty below Android P, or when getSimCarrierIdName is missing or returns
                // null, so all these cases compare as one value.
                String simCarrierName = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        CharSequence simCarrierIdName = telephonyManager.getSimCarrierIdName();
                        if (simCarrierIdName != null) {
                            simCarrierName = simCarrierIdName.toString();
                        }
                    } catch (NoSuchMethodError e) {
                    }
                }
                int dataNetworkType;
                try {
                    // With READ_PHONE_STATE the data network type is read; without it, versions
                    // below Android R fall back to getNetworkType and newer ones report 0, as does
                    // a SecurityException.
                    if (Preconditions.hasPermission("android.permission.READ_PHONE_STATE")) {
                        dataNetworkType = telephonyManager.getDataNetworkType();
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        dataNetworkType = telephonyManager.getNetworkType();
                    } else {
                        dataNetworkType = 0;
                    }
                } catch (SecurityException e2) {
                    dataNetworkType = 0;
                }
                // Stored as a decimal string, so 13 becomes "13", and compared with the stored
                // string as text.
                String networkType = Integer.toString(dataNetworkType);
                int dbm;
                // Without a SignalStrength the previous dBm is kept, so only the operator and
                // network fields can change on this run.
                if (strength == null) {
                    dbm = monitor.signalDbm;
                } else {
                    // Integer.MAX_VALUE marks a missing reading here; it stays only if every
                    // source below fails to give a value.
                    dbm = Integer.MAX_VALUE;
                    boolean found = false;
                    // Prefer the first valid cell reading, then the reflective getDbm, then per-network values.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            // The first cell whose dBm is not MAX_VALUE wins; a NoSuchMethodError
                            // leaves found false, so the reflective path runs next.
                            for (CellSignalStrength cellSignalStrength : strength.getCellSignalStrengths()) {
                                int cellDbm = cellSignalStrength.getDbm();
                                if (cellDbm != Integer.MAX_VALUE) {
                                    dbm = cellDbm;
                                    found = true;
                                    break;
                                }
                            }
                        } catch (NoSuchMethodError e3) {
                        }
                    }
                    if (!found) {
                        try {
                            // A public getDbm found by reflection supplies the value directly; any
                            // lookup or call failure falls through to the per-network readings
                            // below.
                            java.lang.reflect.Method getDbm = strength.getClass().getMethod("getDbm");
                            dbm = (Integer) getDbm.invoke(strength);
                        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e4) {
                            if (strength.isGsm()) {
                                // GSM order: LTE first, then TD-SCDMA, then WCDMA, then the legacy
                                // GSM reading; each step runs only while the previous one gave
                                // MAX_VALUE or, for TD-SCDMA, level 0.
                                int signalDbm = NetworkStateMonitor.getSignalDbm(strength, "getLteDbm", "rsrp", 9);
                                if (signalDbm == Integer.MAX_VALUE) {
                                    signalDbm = NetworkStateMonitor.getSignalDbm(strength, "getTdScdmaDbm", "mTdscdma", 14);
                                    int level;
                                    // Level 0 covers MAX_VALUE and readings above -25 or below
                                    // -110; for example -80 lies between -97 and -73 and gets
                                    // level 2, so that TD-SCDMA value is kept.
                                    if (signalDbm > -25 || signalDbm == Integer.MAX_VALUE) {
                                        level = 0;
                                    } else if (signalDbm >= -49) {
                                        level = 4;
                                    } else if (signalDbm >= -73) {
                                        level = 3;
                                    } else if (signalDbm >= -97) {
                                        level = 2;
                                    } else if (signalDbm >= -110) {
                                        level = 1;
                                    } else {
                                        level = 0;
                                    }
                                    if (level == 0 && (signalDbm = NetworkStateMonitor.getSignalDbm(strength, "getWcdmaDbm", "mWcdma", 17)) == Integer.MAX_VALUE) {
                                        // A reading of 99 is treated as absent and gives -1;
                                        // otherwise dBm = 2 * reading - 113, so 20 gives -73.
                                        int gsmSignalStrength = strength.getGsmSignalStrength();
                                        dbm = -1;
                                        if ((gsmSignalStrength == 99 ? -1 : gsmSignalStrength) != -1) {
                                            dbm = gsmSignalStrength * 2 - 113;
                                        }
                                    } else {
                                        dbm = signalDbm;
                                    }
                                } else {
                                    dbm = signalDbm;
                                }
                            } else {
                                // EVDO is used unless it is -120, or CDMA is lower and not -120;
                                // for example CDMA -90 and EVDO -85 give -90.
                                int cdmaDbm = strength.getCdmaDbm();
                                dbm = strength.getEvdoDbm();
                                if (dbm == -120 || cdmaDbm != -120 && cdmaDbm < dbm) {
                                    dbm = cdmaDbm;
                                }
                            }
                        }
                    }
                }
                // The fields are overwritten and changed is set only when some value differs; an
                // unchanged reading leaves changed as it was.
                if (!TextUtils.equals((CharSequence) monitor.networkOperatorName, networkOperatorName) || !TextUtils.equals((CharSequence) monitor.networkOperator, networkOperator) || !TextUtils.equals((CharSequence) monitor.simOperator, simOperator) || !TextUtils.equals((CharSequence) monitor.simCarrierName, simCarrierName) || !TextUtils.equals((CharSequence) monitor.simOperatorName, simOperatorName) || !TextUtils.equals(monitor.dataNetworkType, networkType) || monitor.signalDbm != dbm) {
                    monitor.changed = true;
                    monitor.networkOperatorName = networkOperatorName;
                    monitor.networkOperator = networkOperator;
                    monitor.simOperator = simOperator;
                    monitor.simCarrierName = simCarrierName;
                    monitor.simOperatorName = simOperatorName;
                    monitor.dataNetworkType = networkType;
                    monitor.signalDbm = dbm;
                }
                // The monitor task with code 3 is posted on every run, whether or not anything
                // changed.
                monitor.post(new NetworkMonitorTask(monitor, 3));
                break;
            }
            case 8: {
                List<FlurryAgentListener> listeners = (List<FlurryAgentListener>) this.payload;
                // Null entries are skipped; each other listener gets onSessionStarted in list
                // order.
                for (FlurryAgentListener listener : listeners) {
                    if (listener != null) {
                        listener.onSessionStarted();
                    }
                }
                break;
            }
            case 9: {
                Settings settings = (Settings) this.payload;
                // Flag 1 of the settings decides whether the published event carries true or
                // false; both branches pass the dispatcher's current session info.
                boolean enabled = BitFlags.isSet(settings.flags, 1);
                SessionStateHolder stateHolder = (SessionStateHolder) this.target;
                SessionEvent sessionEvent;
                if (enabled) {
                    SessionInfo sessionInfo = stateHolder.dispatcher.sessionInfo;
                    sessionEvent = new SessionEvent(true, sessionInfo);
                } else {
                    SessionInfo sessionInfo = stateHolder.dispatcher.sessionInfo;
                    sessionEvent = new SessionEvent(false, sessionInfo);
                }
                CallbackDispatcher dispatcher = stateHolder.dispatcher;
                int mode = SessionStateDispatcher.defaultMode;
                dispatcher.publish(sessionEvent);
                break;
            }
            // Replaces the dispatcher's session info, which a later type 9 run on the same holder
            // reads when it publishes.
            case 10:
                ((SessionStateHolder) this.target).dispatcher.sessionInfo = (SessionInfo) this.payload;
                break;
            case 11: {
                Listener listener = (Listener) this.payload;
                TimeZone timeZone = TimeZone.getDefault();
                // The listener gets the default time zone's ID string, for example "Europe/Paris".
                String id = timeZone.getID();
                listener.onEvent(id);
                break;
            }
            case 12:
                break;
            case 13: {
                FrameQueue frameQueue = (FrameQueue) this.target;
                // The whole payload list is appended before processQueue runs, so processing sees
                // the new items.
                frameQueue.queue.addAll((List) this.payload);
                frameQueue.processQueue();
                break;
            }
            case 14:
                Failures.fail(this.target);
                throw null;
            case 15:
                ((SessionDispatcher) this.target).forward((AnalyticsEvent) this.payload);
                break;
            case 16: {
                MonitorHolder monitorHolder = (MonitorHolder) this.target;
                AnalyticsEvent event = (AnalyticsEvent) this.payload;
                int mode = MonitorHolder.defaultMode;
                // Only analytics-type events are checked for the timed flag, and the attributes
                // are cast to EventAttributes only on that path.
                boolean isAnalyticsEvent = event.getType().equals(EventType.ANALYTICS_EVENT);
                EventPayload eventPayload = event.attributes;
                ArrayList events;
                // Timed events: a start is held until its end arrives, then both are merged.
                if (isAnalyticsEvent && ((EventAttributes) eventPayload).timed) {
                    events = new ArrayList();
                    EventAttributes eventAttributes = (EventAttributes) eventPayload;
                    String eventName = eventAttributes.eventName;
                    // timedEvents maps an event name to its open starts, oldest first.
                    List startEvents = (List) monitorHolder.timedEvents.get(eventName);
                    if (eventAttributes.isStart) {
                        if (startEvents == null) {
                            startEvents = new ArrayList();
                        }
                        // A start is both remembered for pairing and passed on now.
                        startEvents.add(event);
                        monitorHolder.timedEvents.put(eventName, startEvents);
                        events.add(event);
                    } else if (startEvents != null && !startEvents.isEmpty()) {
                        // The end pairs with the oldest open start of that name and takes its
                        // sequence; duration = end timestamp - start timestamp, for example 5000 -
                        // 2000 gives 3000.
                        AnalyticsEvent startEvent = (AnalyticsEvent) startEvents.remove(0);
                        EventAttributes startAttributes = (EventAttributes) startEvent.attributes;
                        eventAttributes.sequence = startAttributes.sequence;
                        eventAttributes.duration = eventAttributes.timestamp - startAttributes.timestamp;
                        Map parameters = startAttributes.parameters;
                        if (parameters != null) {
                            Map parameters2 = eventAttributes.parameters;
                            if (parameters2 != null) {
                                String limitKey = ExceptionWrapper.sanitize("fl.parameter.limit.exceeded");
                                Map startMetaParams = startAttributes.metaParams;
                                String limitValue = (String) startMetaParams.get(limitKey);
                                Map metaParams = eventAttributes.metaParams;
                                // If the start had hit the parameter limit, the end takes all the
                                // start's meta parameters and drops every parameter of its own.
                                if (limitValue != null) {
                                    metaParams.putAll(startMetaParams);
                                    parameters2.clear();
                                } else {
                                    // Start parameters fill only keys the end lacks, so the end's
                                    // values win on a shared key.
                                    if (!parameters.isEmpty()) {
                                        for (Map.Entry entry : (Set<Map.Entry>) parameters.entrySet()) {
                                            if (!parameters2.containsKey(entry.getKey())) {
                                                parameters2.put((String) entry.getKey(), (String) entry.getValue());
                                            }
                                        }
                                    }
                                    // Above 10 merged parameters the count is recorded in the meta
                                    // parameters and the end keeps only the start's parameters;
                                    // for example 7 start keys plus 5 new ones give 12, and 12 is
                                    // recorded.
                                    if (parameters2.size() > 10) {
                                        metaParams.put(ExceptionWrapper.sanitize("fl.parameter.limit.exceeded.on.endevent"), ExceptionWrapper.sanitize(String.valueOf(parameters2.size())));
                                        parameters2.clear();
                                        parameters2.putAll(parameters);
                                    }
                                }
                            }
                        }
                        events.add(event);
                    } else {
                        // An end with no open start is reported as dropped and, with the list left
                        // empty, nothing is forwarded.
                        MonitorHolder.reportDrop(EventInterceptor.unmatchedResult, event);
                    }
                } else if (MonitorHolder.isFlush(event)) {
                    events = new ArrayList();
                    // Close every open timed event before the flush.
                    Iterator iterator = monitorHolder.timedEvents.entrySet().iterator();
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        if (!hasNext) {
                            break;
                        }
                        List<AnalyticsEvent> openEvents = (List<AnalyticsEvent>) ((Map.Entry) iterator.next()).getValue();
                        for (AnalyticsEvent openEvent : openEvents) {
                            EventAttributes openAttributes = (EventAttributes) openEvent.attributes;
                            String eventName = openAttributes.eventName;
                            int sequence = openAttributes.sequence;
                            // Each open start gets a new end record stamped now, with its duration
                            // measured from the start's timestamp; the starts stay in the map
                            // until the clear after forwarding.
                            long currentTimeMillis = System.currentTimeMillis();
                            long duration = currentTimeMillis - openAttributes.timestamp;
                            Map parameters = openAttributes.parameters;
                            Map metaParams = openAttributes.metaParams;
                            AtomicInteger counter = EventRecord.counter;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            EventAttributes endAttributes = new EventAttributes(eventName, sequence, 2, parameters, metaParams, true, false, currentTimeMillis, elapsedRealtime, duration);
                            events.add(new EventRecord(endAttributes));
                        }
                    }
                    // The flush event itself follows all the generated end records.
                    events.add(event);
                } else {
                    events = new ArrayList();
                    events.add(event);
                }
                // Each collected event passes through the interceptors in order; the first result
                // other than DO_NOT_DROP reports the drop and skips the remaining interceptors for
                // that event.
                for (AnalyticsEvent current : (ArrayList<AnalyticsEvent>) events) {
                    Iterator interceptors = monitorHolder.interceptors.iterator();
                    boolean dropped = false;
                    while (interceptors.hasNext()) {
                        ListenerResult result = ((EventInterceptor) interceptors.next()).intercept(current);
                        if (!((DropRule) result.first).equals(DropRule.DO_NOT_DROP)) {
                            MonitorHolder.reportDrop(result, current);
                            dropped = true;
                            break;
                        }
                        // A non-null replacement from an interceptor is forwarded at once, in
                        // addition to the current event.
                        AnalyticsEvent replacement = (AnalyticsEvent) result.second;
                        if (replacement != null) {
                            monitorHolder.forward(replacement);
                        }
                    }
                    // Events that survive are prepared and then forwarded; dropped ones are still
                    // prepared but not forwarded.
                    if (!dropped) {
                        current.prepare();
                        monitorHolder.forward(current);
                    } else {
                        Objects.toString(current.getType());
                        current.prepare();
                    }
                }
                // After a flush each interceptor's onFlush runs and all open starts are discarded,
                // since end records were generated for them above.
                if (MonitorHolder.isFlush(event)) {
                    for (EventInterceptor interceptor : (ArrayList<EventInterceptor>) monitorHolder.interceptors) {
                        interceptor.onFlush();
                    }
                    monitorHolder.timedEvents.clear();
                }
                break;
            }
            case 17: {
                d_2 sink = (d_2) this.target;
                // The payload is handled while holding y, and the finally block releases it even
                // if the call throws.
                sink.y.lock();
                try {
                    d_2.j(sink, (AnalyticsEvent) this.payload);
                } finally {
                    sink.y.unlock();
                }
                break;
            }
            case 18: {
                // From Android Q the observer is built from a File, earlier from the path string;
                // in both cases it watches the report path for the payload listener, and watching
                // starts only after the observer is stored on the target.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String path = ExceptionWrapper.getReportPath();
                    File file = new File(path);
                    FileChangeListener listener2 = (FileChangeListener) this.payload;
                    ((FileHolder) this.target).observer = new FileWriteObserver(file, listener2);
                } else {
                    FileHolder directory = (FileHolder) this.target;
                    String path = ExceptionWrapper.getReportPath();
                    FileChangeListener listener3 = (FileChangeListener) this.payload;
                    directory.observer = new FileWriteObserver(path, listener3);
                }
                ((FileHolder) this.target).observer.startWatching();
                break;
            }
            case 19: {
                List<File> files = (List<File>) this.payload;
                files.size();
                ArrayList paths = new ArrayList();
                for (File file2 : files) {
                    // Only files that exist at this moment are kept, as absolute paths; even an
                    // empty list is enqueued, and nothing is sent when the callback is null.
                    if (file2.exists()) {
                        paths.add(file2.getAbsolutePath());
                    }
                }
                ListenerCallback callback = ((FileHolder) this.target).callback;
                if (callback != null) {
                    ((FrameQueue) callback).enqueue(paths);
                }
                break;
            }
            case 20: {
                Listener listener = (Listener) this.payload;
                // Delivers the payload of the runner that posted this one, as set up by the
                // default case.
                listener.onEvent(((TaskRunner) this.target).payload);
                break;
            }
            default: {
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.target;
                // One type-20 runner per listener is posted with this runner as its target, so
                // each listener receives this payload later through the dispatcher rather than
                // inline, in no fixed order since the set is a HashSet.
                for (Listener listener5 : (HashSet<Listener>) dispatcher.listeners) {
                    dispatcher.post(new TaskRunner(20, this, listener5));
                }
                break;
            }
        }
        return;
    }
}
