/*
 * Wraps a payload attribute with a numeric frame type, which getType maps to an event type. Static
 * helpers build particular frames and hand them to the frame sender singleton. sendVariants turns
 * sortable tasks into variant entries under type 2, sendAppInfo gathers version and package data
 * under type 14, and createFrame builds a flush frame under type 19.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.core.context.AppContext;
import app.log.Logger;
import app.util.PackageUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class MessageFrame extends AnalyticsEvent {
    /**
     * Set by whoever builds the frame; it alone decides the event type that getType reports.
     */
    public final int frameType;

    public MessageFrame(BaseAttribute baseAttribute, int frameType) {
        super(baseAttribute);
        this.frameType = frameType;
    }

    public static MessageFrame createFrame(int frameType, String reason) {
        FlushFrameEvent flushFrameEvent = new FlushFrameEvent(frameType, reason);
        // The caller's frameType only goes into FlushFrameEvent; this wrapper is always tagged 19,
        // which getType maps to FLUSH_FRAME.
        MessageFrame messageFrame = new MessageFrame(flushFrameEvent, 19);
        return messageFrame;
    }

    /**
     * Builds a one-entry map under the key "value", so "abc" gives {value=abc}; a null argument is
     * stored as a null value.
     */
    public static HashMap singleValueMap(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put("value", str);
        return hashMap;
    }

    // Maps the numeric frame type to its event type; unlisted codes fall back to SESSION_INFO.
    @Override
    public final EventType getType() {
        // Code 23 has no case, so a frame built with 23 reports SESSION_INFO, as negative codes
        // and codes above 27 do.
        switch (this.frameType) {
            case 0:
                return EventType.BIRTHDATE;
            case 1:
                return EventType.CCPA_DELETION;
            case 2:
                return EventType.VARIANT_IDS;
            case 3:
                return EventType.EVENTS_SUMMARY;
            case 4:
                return EventType.GENDER;
            case 5:
                return EventType.LOCALE;
            case 6:
                return EventType.NETWORK;
            case 7:
                return EventType.NUM_ERRORS;
            case 8:
                return EventType.REPORTING;
            case 9:
                return EventType.SESSION_ORIGIN;
            case 10:
                return EventType.SESSION_PROPERTIES_PARAMS;
            case 11:
                return EventType.SESSION_PROPERTIES;
            case 12:
                return EventType.TIMEZONE;
            case 13:
                return EventType.USER_ID;
            case 14:
                return EventType.APP_INFO;
            case 15:
                return EventType.APP_STATE;
            case 16:
                return EventType.CCPA_OPTOUT;
            case 17:
                return EventType.CONSENT;
            case 18:
                return EventType.DEVICE_PROPERTIES;
            case 19:
                return EventType.FLUSH_FRAME;
            case 20:
                return EventType.FRAME_COUNTER;
            case 21:
                return EventType.LAUNCH_OPTIONS;
            case 22:
                return EventType.LOCATION;
            case 24:
                return EventType.ORIGIN_ATTRIBUTE;
            case 25:
                return EventType.PREVIOUS_SUCCESSFUL_REPORT;
            case 26:
                return EventType.REFERRER;
            case 27:
                return EventType.REPORTED_ID;
            default:
                return EventType.SESSION_INFO;
        }
    }

    /**
     * An empty list only logs and returns, so no frame with zero variants is sent; a null list
     * throws here.
     */
    public static void sendVariants(ArrayList arrayList) {
        if (arrayList.size() == 0) {
            Logger.log(2, "Variant list is empty, do not send the frame.");
            return;
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            // Each element must be a SortableTask or the cast throws; each one adds its tag and
            // rank as one Variant, in list order.
            SortableTask abstractCallback = (SortableTask) it.next();
            arrayList2.add(new Variant(abstractCallback.tag, abstractCallback.rank));
        }
        UserProfileAttribute userProfileAttribute = new UserProfileAttribute(arrayList2);
        MessageFrame messageFrame = new MessageFrame(userProfileAttribute, 2);
        FrameSender.getInstance().sendEvent(messageFrame);
    }

    public static void sendAppInfo() {
        // A null or empty override version becomes an empty string, so the frame never carries
        // null in that slot.
        String versionName = VersionInfo.getInstance().getVersionName();
        String overrideVersion = VersionInfo.getInstance().overrideVersion;
        if (TextUtils.isEmpty(overrideVersion)) {
            overrideVersion = "";
        }
        // The package name stays empty when the package info or its name is unavailable.
        String str = "";
        // The version code is turned into text, so the frame carries it as a string.
        String versionCode = String.valueOf(PackageUtils.getVersionCode(AppContext.application));
        PackageInfo packageInfo = PackageUtils.getPackageInfo(AppContext.application);
        if (packageInfo != null) {
            String str2 = packageInfo.packageName;
            if (str2 != null) {
                str = str2;
            }
        }
        AppInfoFrame appInfoFrame = new AppInfoFrame(versionName, overrideVersion, versionCode, str);
        MessageFrame messageFrame = new MessageFrame(appInfoFrame, 14);
        FrameSender.getInstance().sendEvent(messageFrame);
    }
}
