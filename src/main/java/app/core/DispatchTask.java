/*
 * Runs one of several unrelated jobs, chosen by the integer type. Type 3 tells a config listener
 * how a fetch ended, type 0 hands an event to its owner under the owner's lock, and type 2 and the
 * default forward a payload to a listener. Type 1 loads the sender index, migrating the legacy
 * file format first when it is present, then queues follow-up tasks and registers modules. What
 * target, owner and payload hold depends on type, so each caller must pass the classes that branch
 * casts them to.
 */
package app.core;

import android.util.Log;

import com.flurry.android.FlurryConfigListener;
import com.flurry.android.FlurryModule;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import app.context.AppContext;
import app.logging.SdkLog;
import app.measurement.ExceptionWrapper;

public final class DispatchTask extends BaseTask {
    
    /**
     * Selects the branch in run; values other than 0 to 3 fall to the default branch.
     */
    public final int type;
    public final Object target;
    public final TaskExecutor owner;
    public final Object payload;
    
    public DispatchTask(TaskExecutor owner, Object target, Object payload, int type) {
        super();
        this.type = type;
        this.owner = owner;
        this.target = target;
        this.payload = payload;
    }
    
    @Override
    public final void run() {
        switch (type) {
            
        case 3: {
            // The status is mapped through its ordinal in a lookup array; only the mapped values
            // 2, 3 and 4 notify the listener, and any other status does nothing.
            switch (FetchSwitchMaps.$SwitchMap$app$core$FetchStatus[((FetchStatus) target).ordinal()]) {
            case 2:
                ((FlurryConfigListener) payload).onFetchSuccess();
                break;
                
            case 3:
                ((FlurryConfigListener) payload).onFetchNoChange();
                break;
                
            // The error callback is told whether the owning RequestConfig is retrying.
            case 4:
                ((FlurryConfigListener) payload).onFetchError(((RequestConfig) owner).isRetrying);
                break;
                
            default:
                break;
            }
            return;
        }
        case 0: {
            
            final com.flurry.sdk.d_2 reporter = (com.flurry.sdk.d_2) owner;
            
            // The call and the optional completion both run while owner's y lock is held; the
            // finally releases it even when either one throws.
            reporter.y.lock();
            try {
                com.flurry.sdk.d_2.j(reporter, (AnalyticsEvent) target);
                if (payload != null) {
                    ((Completable) payload).complete();
                }
            } finally {
                reporter.y.unlock();
            }
            return;
        }
        
        // Type 2 passes EventData, while the default branch passes EventInfo to the same Listener
        // type.
        case 2:
            ((Listener) target).onEvent((EventData) payload);
            return;
            
        case 1: {
            final ModuleHub moduleHub = ModuleHub.getInstance();
            
            final SenderSession senderSession = moduleHub.senderModule.senderSession;
            
            final SenderIndex senderIndex = senderSession.senderIndex;
            
            final String fileName = senderIndex.indexId;
            final ArrayList uuids = new ArrayList<>();
            
            final File file = AppContext.context.getFileStreamPath(".FlurrySenderIndex.info.".concat(String.valueOf(fileName)));
            
            file.exists();
            
            loadIndex: {
                // A legacy main index on disk means the old format is still present, so its ids
                // are migrated and the legacy files deleted; otherwise the ids come from the new
                // index file.
                if (file.exists()) {
                    
                    final List localList = senderIndex.readLegacyIds(fileName);
                    
                    // A legacy index that reads as null or empty migrates nothing, but it is still
                    // deleted below.
                    if (localList != null && localList.size() > 0) {
                        
                        uuids.addAll(localList);
                        
                        // Move every block of the legacy index into the new block storage.
                        for (String next : (ArrayList<String>) uuids) {
                            
                            final List oldUuids = senderIndex.readLegacyIds(next);
                            
                            // An id whose legacy index cannot be read is skipped, and its legacy
                            // index is left in place.
                            if (oldUuids == null) {
                                SdkLog.log(4, "No old file to replace");
                                continue;
                            }
                            
                            for (String blockId : (List<String>) oldUuids) {
                                
                                ExceptionWrapper.isLoggingEnabled();
                                Objects.toString(AppContext.context.getFileStreamPath(".flurrydatasenderblock."
                                        .concat(String.valueOf(blockId))));
                                File oldBlockFile = AppContext.context.getFileStreamPath(".flurrydatasenderblock."
                                        .concat(String.valueOf(blockId)));
                                byte[] content = null;
                                if (oldBlockFile.exists()) {
                                    DataInputStream di = null;
                                    try {
                                        FileInputStream fi = new FileInputStream(oldBlockFile);
                                        di = new DataInputStream(fi);
                                        // Legacy block layout: an unsigned 16-bit length, that
                                        // many content bytes, then another unsigned short that is
                                        // read and discarded. A length of 0, a missing file or a
                                        // read error leaves content null.
                                        int len = di.readUnsignedShort();
                                        if (len != 0) {
                                            content = new byte[len];
                                            di.readFully(content);
                                            di.readUnsignedShort();
                                        }
                                    } catch (Throwable e) {
                                        Log.getStackTraceString(e);
                                    } finally {
                                        ExceptionWrapper.closeQuietly(di);
                                    }
                                }
                                
                                // Blocks with no content are not rewritten, and their old file is
                                // kept.
                                if (content == null) continue;
                                
                                ExceptionWrapper.isLoggingEnabled();
                                Objects.toString(AppContext.context.getFileStreamPath(".yflurrydatasenderblock."
                                        .concat(String.valueOf(blockId))));
                                // The new block is written before the old file is deleted, so if
                                // the write throws, the data is still in the old file.
                                SenderBlock.getBlockFile(blockId).write(new SenderBlock(content));
                                
                                ExceptionWrapper.isLoggingEnabled();
                                Objects.toString(AppContext.context.getFileStreamPath(".flurrydatasenderblock."
                                        .concat(String.valueOf(blockId))));
                                File fnOldBlockFile = AppContext.context.getFileStreamPath(".flurrydatasenderblock."
                                        .concat(String.valueOf(blockId)));
                                if (fnOldBlockFile.exists()) {
                                    fnOldBlockFile.delete();
                                }
                            }
                            
                            // The block list is saved under the new index prefix before the legacy
                            // index for this id is removed.
                            senderIndex.saveIndex(next, ".YFlurrySenderIndex.info.", oldUuids);
                            SenderIndex.deleteLegacyIndex(next);
                        }
                    }
                    
                    // The main legacy index is deleted last, after every readable id has been
                    // moved.
                    SenderIndex.deleteLegacyIndex(fileName);
                    
                } else {
                    
                    final List idFileList = (List) new FileSenderBlock(AppContext.context.getFileStreamPath(SenderIndex.getIndexFileName(senderIndex.indexId)), fileName, 1, new androidx.datastore.preferences.protobuf.h_2(0)).read();
                    
                    // When neither format can be read, the label break skips loading block ids,
                    // but the tasks and module registration below still run.
                    if (idFileList == null) {
                        SdkLog.log(4, "New main file also not found. returning..");
                        break loadIndex;
                    }
                    
                    for (IndexEntry entry : (List<IndexEntry>) idFileList) {
                        uuids.add(entry.id);
                    }
                }
                
                // Each id's block list is read from the new index under the senderIndex lock. An
                // unreadable index counts as empty, and only non-empty lists are stored, so such
                // ids get no entry in blockIds.
                for (String uuid : (ArrayList<String>) uuids) {
                    List blockIds;
                    synchronized (senderIndex) {
                        ExceptionWrapper.isLoggingEnabled();
                        Objects.toString(AppContext.context.getFileStreamPath(SenderIndex.getIndexFileName(uuid)));
                        List entries = (List) new FileSenderBlock(AppContext.context.getFileStreamPath(SenderIndex.getIndexFileName(uuid)),
                                ".YFlurrySenderIndex.info.", 1,
                                new androidx.datastore.preferences.protobuf.h_2(1)).read();
                        if (entries == null) {
                            blockIds = Collections.emptyList();
                        } else {
                            ArrayList ids = new ArrayList<>();
                            for (IndexEntry entry : (List<IndexEntry>) entries) {
                                ids.add(entry.id);
                            }
                            blockIds = ids;
                        }
                    }
                    if (blockIds != null && !blockIds.isEmpty()) {
                        senderIndex.blockIds.put(uuid, blockIds);
                    }
                }
            }
            
            // Queued only after blockIds has been filled above.
            senderSession.submit(new LocationTask(senderSession, 4));
            
            ((Storage) moduleHub.services.storage).cache.reset(null);
            
            final TaskExecutor executor = moduleHub.executor;
            final String logPath = ExceptionWrapper.getDirectoryPath();
            
            File dir = new File(logPath);
            
            // listFiles returns null when the path is not a readable directory; in that case no
            // file task is queued.
            final File[] subList = dir.listFiles();
            
            if (subList != null) {
                for (int i = 0; i < subList.length; i++) {
                    if (subList[i].isFile()) {
                        subList[i].getName();
                    } else if (subList[i].isDirectory()) {
                        subList[i].getName();
                    }
                }
            }
            
            System.out.println();
            
            List paths = subList != null ? Arrays.asList(subList) : null;
            
            // Task 19 receives the directory's entries only when there is at least one; task 18 is
            // queued either way.
            if (paths != null && paths.size() != 0) {
                executor.submit(new TaskRunner(19, executor, paths));
            }
            
            executor.submit(new TaskRunner(18, executor, executor));
            
            synchronized (ModuleState.class) {
                // The bridge class is looked up by name only while bridgeLoaded is false. When the
                // class is absent the error is swallowed and the flag is still set, so the lookup
                // is not retried.
                if (!ModuleState.bridgeLoaded) {
                    try {
                        ModuleRegistry.registerModuleClass(Class.forName("com.flurry.android.bridge.FlurryBridgeModule"));
                    } catch (NoClassDefFoundError | ClassNotFoundException e) {
                    }
                    ModuleState.bridgeLoaded = true;
                }
            }
            
            final LinkedHashMap registered = ModuleRegistry.registeredModules;
            ArrayList modules;
            // The registered modules are copied under the map's lock and then instantiated from
            // the copy, so that lock is not held while module code runs.
            synchronized (registered) {
                modules = new ArrayList<>(registered.values());
            }
            for (ModuleInfo module : (ArrayList<ModuleInfo>) modules) {
                "registration ".concat(String.valueOf(module));
                // Each module class needs an accessible no-argument constructor; a failure for one
                // module is caught, so the rest are still registered.
                try {
                    Class moduleClass = module.moduleClass;
                    if (moduleClass != null) {
                        ModuleRegistry.registerModule((FlurryModule) moduleClass.newInstance());
                    }
                } catch (Exception e) {
                    Objects.toString(module.moduleClass);
                    Log.getStackTraceString(e);
                }
            }
            
            // Here the payload is the list of add-on modules and may be null. Add-ons are verified
            // only while addOnsRegistered is false, and this branch sets the flag even when the
            // list is null.
            final List addOns = (List) payload;
            synchronized (ModuleState.class) {
                if (!ModuleState.addOnsRegistered) {
                    if (addOns != null) {
                        for (FlurryModule addOn : (List<FlurryModule>) addOns) {
                            ModuleChecks.verify(addOn);
                            "Register Add-On ".concat("null");
                        }
                    }
                    ModuleState.addOnsRegistered = true;
                }
            }
            
            // Modules are initialized after both registration passes, under the same class lock.
            synchronized (ModuleState.class) {
                ModuleRegistry.initializeModules();
            }
            
            return;
        }
        default:
            ((Listener) target).onEvent((EventInfo) payload);
            return;
        }
        
    }
    
}
