/*
 * A runnable task that hands a named list to BatchReporter.report, with a third argument chosen by
 * mode, and then reads SyncState.state and briefly takes the SyncState class lock. All three
 * fields are fixed at construction, so one task always takes the same branch.
 */
package app.core;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class BatchReportTask extends BaseTask {

    public final List items;
    public final String name;
    public final int mode;

    public BatchReportTask(String name, List list, int tag) {
        this.mode = tag;
        this.name = name;
        items = list;
    }

    @Override
    public final void run() {
        switch (mode) {

            case 0: {
                // Mode 0 reports without checking the list, so a null or empty list is passed to
                // report as it is.
                BatchReporter.report(name, items, 1);
                int state = SyncState.state;
                synchronized (SyncState.class) {
                }
                break;
            }

            case 1: {
                String name = this.name;
                List items = this.items;
                AtomicInteger counter = BatchReporter.counter;
                // A null or empty list skips the report, but the lock below is still taken.
                if (items != null && !items.isEmpty()) {
                    BatchReporter.report(name, items, 2);
                }
                int state = SyncState.state;
                synchronized (SyncState.class) {
                }
                break;
            }

            // Any mode other than 0 or 1, such as 2 or -1, reports with 3.
            default: {
                String name = this.name;
                List items = this.items;
                AtomicInteger counter = BatchReporter.counter;
                if (items != null && !items.isEmpty()) {
                    BatchReporter.report(name, items, 3);
                }
                int state = SyncState.state;
                synchronized (SyncState.class) {
                }
            }
        }

    }
}
