/*
 * When run, applies one setting change, chosen by settingType, to the shared component hub. Most
 * cases copy the boolean flag into one component. The default case also reads the payload as a
 * timing frame when the flag is true, and passes its start and end times to the ads controller.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import app.log.Logger;
import java.util.ArrayList;

public final class SettingUpdateTask extends BaseTask {
    public final Object payload;
    public final int settingType;
    public final boolean flag;

    public SettingUpdateTask(int i, Object obj, boolean z) {
        this.settingType = i;
        this.payload = obj;
        this.flag = z;
    }

    @Override
    public final void run() {
        ComponentHub componentHub;
        switch (this.settingType) {
            case 0:
                componentHub = ComponentHub.getInstance();
                boolean z = this.flag;
                CallbackDispatcher callbackDispatcher = componentHub.frameSender;
                // The flag is published as a number: true gives 2 and false gives 1.
                IntHolder intHolder = new IntHolder(z ? 2 : 1);
                callbackDispatcher.publish(intHolder);
                return;
            case 1:
                componentHub = ComponentHub.getInstance();
                boolean z2 = this.flag;
                CallbackDispatcher callbackDispatcher2 = componentHub.frameSender;
                IntHolder intHolder2 = new IntHolder(z2 ? 2 : 1);
                callbackDispatcher2.publish(intHolder2);
                return;
            case 2:
                ComponentHub.getInstance().crashReporter.reportingEnabled = this.flag;
                return;
            case 3:
                componentHub = ComponentHub.getInstance();
                componentHub.analyticsController.A = this.flag;
                componentHub.analyticsController.h();
                return;
            case 4:
                ComponentHub.getInstance().analyticsController.B = this.flag;
                return;
            case 5:
                componentHub = ComponentHub.getInstance();
                componentHub.locationController.locationEnabled = this.flag;
                if (!this.flag) {
                    Logger.log(5, "Location analytics report is disabled, please enable it to improve your Flurry analytics metrics.");
                }
                // The location task is queued whether the flag turned reporting on or off, so the
                // controller gets both kinds of change.
                componentHub.locationController.addTask(new LocationTask(componentHub.locationController, 3));
                return;
            default:
                componentHub = ComponentHub.getInstance();
                boolean z3 = this.flag;
                if (z3) {
                    // The payload is cast only when the flag is true, so a false update may carry
                    // any payload, including null.
                    LocationFrame locationFrame = (LocationFrame) this.payload;
                    AdsController adsController = componentHub.adsController;
                    long startTime = locationFrame.startTime;
                    long endTime = locationFrame.endTime;
                    adsController.startTimestamp.set(startTime);
                    adsController.endTimestamp.set(endTime);
                    ArrayList arrayList = adsController.pendingCallbacks;
                    if (!arrayList.isEmpty()) {
                        // The runner gets a copy of the pending list and runs later on the main
                        // thread, so later changes to the list do not alter the batch already
                        // posted.
                        TaskRunner runner = new TaskRunner(8, adsController, new ArrayList(arrayList));
                        new Handler(Looper.getMainLooper()).post(runner);
                    }
                }
                // The enabled flag is set in both branches; when it is true, this happens after
                // the timestamps are stored.
                componentHub.adsController.enabled.set(z3);
                return;
        }
    }
}
