/*
 * Holds four untyped fields (store, owner, state, cache) whose meaning depends on which
 * constructor built the instance, and each method casts them to the types its matching constructor
 * stored, so calling a method on an instance built another way fails with a ClassCastException or
 * NullPointerException. One set of roles encrypts and persists an installation value in a
 * no-backup file with a KeyStore key. Another stores a Bundle of default event parameters in
 * SharedPreferences as JSON. Another links name scopes for an interpreter, with lookups and
 * assignments walking parent links. Others order tasks on an executor, feed a channel drained by a
 * launched loop, react to analytics report responses, or build module and platform records from
 * required fields.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.ads.dp1;
import com.google.android.gms.internal.ads.ln;
import com.google.android.gms.internal.ads.sa;
import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.f_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.m_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.internal.measurement.s3_2;
import com.google.android.gms.internal.measurement.ta;

import androidx.emoji2.text.r_2;
import androidx.emoji2.text.y_2;

import app.core.AnalyticsReporter;
import app.core.BlockOptions;
import app.core.ChainContinuation;
import app.core.CipherModes;
import app.core.EncryptedRecord;
import app.core.FileSenderBlock;
import app.core.LocationTask;
import app.core.ReportCallback;
import app.core.ReportRequest;
import app.core.ReportResponseTask;
import app.core.RequestCompletion;
import app.core.SecureCodec;
import app.core.TaskQueue;
import app.core.TaskRunner;

import app.ads.Defaults;
import app.appstate.AppState;
import app.channels.ClosedResult;
import app.channels.FailedResult;
import app.channels.MessageChannel;
import app.coroutine.InvoiceFormatter;
import app.crypto.ModeCodes;
import app.flatbuffer.EmojiMetadataTable;
import app.flatbuffer.FlatTable;
import app.interp.Statements;
import app.invoice.data.InvoiceStore;
import app.jobs.Checks;
import app.jobs.Scope;
import app.jobs.WorkHandle;
import app.jobs.WorkHandleImpl;
import app.keys.KeyStoreHolder;
import app.measurement.CommonUtils;
import app.measurement.ExceptionWrapper;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementPrefs;
import app.measurement.MeasurementService;
import app.report.ModuleInfo;
import app.report.PlatformInfo;
import app.report.ReportLog;
import app.storage.StorageUtils;
import tasks.ChainedTask;
import tasks.SettingsTask;
import app.text.TextJoin;
import app.trace.StackTraceTrimmer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

import kotlinx.coroutines.channels.ClosedSendChannelException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only onReportSent fulfils ReportCallback, and it expects the fields set by the four-argument
 * reporter constructor: the reporter in store, the report id in owner, the URL in state and the
 * payload in cache.
 */
public final class ConfigHolder implements ReportCallback {
    /**
     * In the scope role, cache maps names to values, owner is the parent scope or null, state is
     * the interpreter, and store lists names that defineLocal and assign leave untouched.
     */
    public Object store;
    public Object owner;
    public Object state;
    public Object cache;

    /**
     * state starts as an empty string here rather than null.
     */
    public ConfigHolder(Enum first, Enum second, Object extra) {
        this.owner = first;
        this.state = "";
        this.cache = second;
        this.store = extra;
    }

    /**
     * store counts messages handed to sendMessage, which launches the send loop only when that
     * count was zero; the channel is created with Integer.MAX_VALUE as its capacity argument.
     */
    public ConfigHolder(Scope scope, CloseAction onClose, MessageHandler handler) {
        FailureAction onFailure = FailureAction.DEFAULT;
        this.owner = scope;
        this.state = handler;
        this.cache = InvoiceFormatter.createChannel(Integer.MAX_VALUE, 0, 6);
        this.store = new AtomicInteger(0);
        // When the scope's context carries a job, a CloseHandler holding onClose and this holder
        // is attached to that job's completion; with no job, no close hook is registered.
        WorkHandle job = (WorkHandle)((Scope)this.owner).getContext().get(dp1.z);
        if (job != null) {
            CloseHandler closeHandler = new CloseHandler(onClose, this, onFailure, 0);
            ((WorkHandleImpl)job).onCompletion(false, true, closeHandler);
        }
    }

    /**
     * owner is a private SharedPreferences file, state the context and cache an options object;
     * the marker check below decides whether values found in that file came from a restore.
     */
    public ConfigHolder(Context context) {
        InvoiceStore options = new InvoiceStore(17);
        this.store = new androidx.collection.ArrayMap();
        this.state = context;
        this.owner = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        this.cache = options;
        Context appContext = (Context)this.state;
        File noBackupDir = StorageUtils.getNoBackupDir(appContext);
        File marker = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
        // The marker sits in the no-backup directory, so after a restore it is missing while
        // restored preferences may be present; the first run creates it, and preferences that are
        // already non-empty at that moment are logged as a restore and this holder is passed to
        // b_2.a.
        if (!marker.exists()) {
            try {
                if (marker.createNewFile() && !((SharedPreferences)this.owner).getAll().isEmpty()) {
                    Log.i("InstanceID/Store", "App restored, clearing state");
                    com.google.android.gms.iid.b_2.a((Context)this.state, this);
                }
            } catch (IOException e) {
                // The failure is only logged at debug level; the marker stays missing, so the same
                // check runs again the next time this constructor is called.
                if (Log.isLoggable("InstanceID/Store", Log.DEBUG)) {
                    String message = String.valueOf(e.getMessage());
                    Log.d("InstanceID/Store", message.length() != 0 ? "Error creating file in no backup dir: ".concat(message) : new String("Error creating file in no backup dir: "));
                }
            }

        }
    }

    /**
     * Builds one scope with fresh, empty binding and protected-name maps; parent is null for a
     * root scope.
     */
    public ConfigHolder(ConfigHolder parent, FileSenderBlock interpreter) {
        this.cache = new HashMap();
        this.store = new HashMap();
        this.owner = parent;
        this.state = interpreter;
    }

    /**
     * owner is the preferences key, state an empty Bundle that loadBundle falls back on, and cache
     * stays null until loadBundle or saveBundle fills it.
     */
    public ConfigHolder(MeasurementPrefs prefs) {
        this.store = prefs;
        Checks.checkNotEmpty("default_event_parameters");
        this.owner = "default_event_parameters";
        this.state = new Bundle();
    }

    /**
     * Mirrors the cause chain: store points to a holder for the cause, built recursively, and is
     * null at the end, so an exception with two nested causes yields three linked holders.
     */
    public ConfigHolder(Throwable error, StackTraceTrimmer trimmer) {
        this.owner = error.getLocalizedMessage();
        this.state = error.getClass().getName();
        this.cache = trimmer.trim(error.getStackTrace());
        Throwable cause = error.getCause();
        ConfigHolder causeHolder;
        if (cause != null) {
            causeHolder = new ConfigHolder(cause, trimmer);
        } else {
            causeHolder = null;
        }

        this.store = causeHolder;
    }

    /**
     * Mode 5 sets up the list role and mode 7 the interpreter role; modes 12 and 13 leave every
     * field null; any other mode puts a SecureCodec in cache and leaves store and owner null so
     * initStore and getSecretKey create them on first use.
     */
    public ConfigHolder(int mode) {
        if (mode != 5) {
            if (mode != 7) {
                if (mode != 12) {
                    if (mode != 13) {
                        this.owner = null;
                        this.state = null;
                        this.store = null;
                        this.cache = new SecureCodec(new BlockOptions(4), 2);
                    }

                }
            } else {
                // cache becomes the root scope with no parent and state a child of it, so bindings
                // made while running land in the child and the builtins assigned below stay in the
                // root.
                FileSenderBlock interpreter = new FileSenderBlock(11, null);
                this.owner = interpreter;
                ConfigHolder root = new ConfigHolder((ConfigHolder)null, interpreter);
                this.cache = root;
                this.state = root.createChild();
                // The same registry object is kept in store and wrapped in the require binding, so
                // the internal.platform entry added after the binding is still held in that one
                // object.
                sa registry = new sa(0);
                this.store = registry;
                ((ConfigHolder)this.cache).assign("require", new ta(registry));
                sa modules = (sa)this.store;
                k1_2 platform = k1_2.a;
                modules.a.put("internal.platform", platform);
                ((ConfigHolder)this.cache).assign("runtime.counter", new com.google.android.gms.internal.measurement.g_2(0.0));
            }
        } else {
            // store is an empty string and state an empty list; owner and cache stay null.
            this.owner = null;
            this.state = new ArrayList();
            this.cache = null;
            this.store = "";
        }

    }

    /**
     * state gets two chars per metadata entry and cache a lookup structure filled from each entry;
     * the entry count comes from the table field in slot 6.
     */
    public ConfigHolder(Typeface typeface, EmojiMetadataTable metadata) {
        this.store = typeface;
        this.owner = metadata;
        this.cache = new y_2(1024);
        FlatTable table = (EmojiMetadataTable)this.owner;
        int listOffset = table.offset(6);
        int size;
        // A zero offset means the field is absent, giving size 0; otherwise the int at the field
        // points, relative to its own position, to a vector whose first int is its length.
        if (listOffset != 0) {
            int position = listOffset + table.position;
            int vector = table.buffer.getInt(position) + position;
            size = table.buffer.getInt(vector);
        } else {
            size = 0;
        }

        // Two slots per entry because Character.toChars writes one char for a code point in the
        // Basic Multilingual Plane and a surrogate pair otherwise; entry 3 writes at slot 6, and a
        // one-char code point leaves slot 7 as zero.
        this.state = new char[size * 2];
        FlatTable list = (EmojiMetadataTable)this.owner;
        int countOffset = list.offset(6);
        int count;
        // Repeats the same slot-6 lookup as above, so count equals size and the loop stays inside
        // the char array.
        if (countOffset != 0) {
            int position = countOffset + list.position;
            int vector = list.buffer.getInt(position) + position;
            count = list.buffer.getInt(vector);
        } else {
            count = 0;
        }

        for (int index = 0; index < count; ++index) {
            r_2 entry = new r_2(this, index);
            FlatTable entryTable = entry.c();
            int codepointOffset = entryTable.offset(4);
            // Slot 4 of each entry holds its code point, read as 0 when that field is absent.
            Character.toChars(codepointOffset != 0 ? entryTable.buffer.getInt(codepointOffset + entryTable.position) : 0, (char[])this.state, index * 2);
            // Each entry must report b() greater than zero; otherwise the check throws before the
            // entry is added to cache with 0 and b() - 1.
            Checks.checkArgument("invalid metadata codepoint length", entry.b() > 0);
            ((y_2)this.cache).a(entry, 0, entry.b() - 1);
        }

    }

    /**
     * Keeps the pieces onReportSent needs: reporter, report id, target URL and payload.
     */
    public ConfigHolder(AnalyticsReporter reporter, String reportId, String url, String payload) {
        this.store = reporter;
        this.owner = reportId;
        this.state = url;
        this.cache = payload;
    }

    public ConfigHolder(Executor executor, int mode) {
        // Mode 11 builds a serial queue: state is the tail task, starting already complete, cache
        // is the lock submit and submitChained use, and a UiThreadTask holding this holder is run
        // on the executor. Any other mode stores two empty lists and Defaults.handler instead.
        if (mode != 11) {
            this.state = new ArrayList();
            this.cache = new ArrayList();
            this.store = Defaults.handler;
            this.owner = executor;
        } else {
            this.state = CommonUtils.completedTask(null);
            this.cache = new Object();
            this.store = new ThreadLocal();
            this.owner = executor;
            executor.execute(new androidx.activity.UiThreadTask(this, 11));
        }

    }

    /**
     * Chooses the platform no-backup directory on Lollipop and later, or files/no_backup under the
     * app files directory before it, then appends a hidden subdirectory and the file name
     * installationNum.
     */
    public static File getInstallationFile() {
        StringBuilder builder = new StringBuilder();
        Context context = AppState.context;
        File noBackupDir;
        if (ExceptionWrapper.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            noBackupDir = context.getNoBackupFilesDir();
        } else {
            String path = TextJoin.concat(new StringBuilder().append(context.getFilesDir().getPath()), File.separator, "no_backup");
            noBackupDir = new File(path);
        }

        StringBuilder dirBuilder = new StringBuilder().append(noBackupDir.getPath());
        String separator = File.separator;
        String hiddenDir = TextJoin.concat(dirBuilder, separator, ".flurryNoBackup");
        String path = builder.append(new File(hiddenDir).getPath()).append(separator).append("installationNum").toString();
        return new File(path);
    }

    /**
     * Result is first|T|second|third, so ("a", "b", "c") gives a|T|b|c; the constant 4 equals the
     * length of the |T| and | separators.
     */
    public static String joinTagged(String first, String second, String third) {
        StringBuilder builder = new StringBuilder(ln.i(third, ln.i(second, ln.i(first, 4))));
        builder.append(first);
        builder.append("|T|");
        builder.append(second);
        builder.append("|");
        builder.append(third);
        return builder.toString();
    }

    /**
     * Same shape with the longer tag: ("a", "b", "c") gives a|T-timestamp|b|c; 14 equals the 13
     * chars of |T-timestamp| plus 1 for the trailing |.
     */
    public static String joinTaggedTimestamp(String first, String second, String third) {
        StringBuilder builder = new StringBuilder(ln.i(third, ln.i(second, ln.i(first, 14))));
        builder.append(first);
        builder.append("|T-timestamp|");
        builder.append(second);
        builder.append("|");
        builder.append(third);
        return builder.toString();
    }

    /**
     * ("a", "b") gives a|S|b; 3 is the length of |S|.
     */
    public static String joinSuffixed(String first, String second) {
        StringBuilder builder = new StringBuilder(ln.i(first, 3) + second.length());
        builder.append(first);
        builder.append("|S|");
        builder.append(second);
        return builder.toString();
    }

    /**
     * Any status other than 200, including other 2xx and 400, first posts a ReportResponseTask.
     * Statuses 200–299 and 400 then take the sent path; every other status takes the error path
     * keyed by reportId.
     */
    @Override
    public final void onReportSent(ReportRequest request, Object response) {
        String body = (String)response;
        int status = request.responseCode;
        if (status != 200) {
            TaskQueue queue = (AnalyticsReporter)this.store;
            queue.post(new ReportResponseTask(this, status, 1, body));
        }

        if (status >= 200 && status < 300 || status == 400) {
            StringBuilder message = new StringBuilder("Analytics report sent to ");
            message.append((String)this.state);
            ReportLog.log(5, message.toString());
            // The body is checked before the completion is posted, so an exception thrown here
            // stops the completion and the follow-up task from being queued.
            AnalyticsReporter.checkResponse(body);

            AnalyticsReporter reporter = (AnalyticsReporter)this.store;
            String reportId = (String)this.owner;
            String payload = (String)this.cache;
            reporter.post(new RequestCompletion(reporter, status, reportId, payload));
            TaskQueue queue = (AnalyticsReporter)this.store;
            // getClass() throws a NullPointerException if store is null, before the LocationTask
            // is built with the queue.
            queue.getClass();
            queue.post(new LocationTask(queue, 4));
        } else {
            StringBuilder message = new StringBuilder("Analytics report sent with error ");
            message.append((String)this.state);
            ReportLog.log(5, message.toString());
            TaskQueue queue = (AnalyticsReporter)this.store;
            String reportId = (String)this.owner;
            queue.post(new TaskRunner(0, queue, reportId));
        }

    }

    /**
     * Creates the file store only once; after that, if a value can be read with the current key,
     * it is written back through writeEncrypted, which stores it under a new IV and mode 2, or in
     * plain form when the key is null.
     */
    public final void initStore() {
        if (this.store == null) {
            this.store = new FileSenderBlock(getInstallationFile(), "installationNum", 1, new KeyStoreHolder(this, 25));
            byte[] data = this.readEncrypted(this.getSecretKey());
            if (data != null) {
                CommonUtils.deleteFile(getInstallationFile());
                this.writeEncrypted(data);
            }
        }

    }

    /**
     * All throwables are caught and only logged, so callers cannot tell whether the write worked;
     * the file is deleted first, so a write that throws later leaves no record.
     */
    public final void writeEncrypted(byte[] data) {
        try {
            CommonUtils.deleteFile(getInstallationFile());
            SecureRandom random = new SecureRandom();
            // A fresh random 16-byte IV is drawn on each write and stored in the record, since
            // decryption needs the same IV.
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            IvParameterSpec spec = new IvParameterSpec(iv);
            SecureCodec codec = (SecureCodec)this.cache;
            Key key = this.getSecretKey();
            byte[] encrypted;
            // With a null key, null data or any cipher exception, encrypted stays null and the
            // record below keeps the data as given, with an empty IV and encrypted false.
            if (data != null && key != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                codec.serializer.serialize(stream, data);
                byte[] plain = stream.toByteArray();
                try {
                    Cipher cipher = Cipher.getInstance(CipherModes.transformation(2));
                    cipher.init(Cipher.ENCRYPT_MODE, key, spec);
                    encrypted = cipher.doFinal(plain);
                } catch (InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException | NoSuchPaddingException e) {
                    e.getMessage();
                    encrypted = null;
                }
            } else {
                encrypted = null;
            }

            // Both records carry the mode-2 code, which readEncrypted matches against
            // ModeCodes.values(3) to pick the transformation.
            EncryptedRecord record = encrypted != null ? new EncryptedRecord(encrypted, iv, true, ModeCodes.code(2))
                    : new EncryptedRecord(data, new byte[0], false, ModeCodes.code(2));
            ((FileSenderBlock)this.store).write(record);
        } catch (Throwable e) {
            e.getMessage();
            Log.getStackTraceString(e);
        }
    }

    /**
     * Returns null when no record exists, when any throwable occurs, or for an encrypted record
     * whose IV, data or key is null or whose decryption fails; an unencrypted record returns its
     * stored data without using the key.
     */
    public final byte[] readEncrypted(Key key) {
        byte[] result = null;
        try {
            EncryptedRecord record = (EncryptedRecord)((FileSenderBlock)this.store).read();
            if (record != null) {
                byte[] data = record.data;
                if (record.encrypted) {
                    byte[] iv = record.iv;
                    int storedMode = record.cipherMode;
                    // Falls back to mode 1 when the stored code matches none of the known modes.
                    int mode = 1;
                    for (int candidate : ModeCodes.values(3)) {
                        if (ModeCodes.code(candidate) == storedMode) {
                            mode = candidate;
                            break;
                        }
                    }

                    if (iv != null && data != null) {
                        SecureCodec codec = (SecureCodec)this.cache;
                        IvParameterSpec spec = new IvParameterSpec(iv);
                        Object decoded = null;
                        if (key != null) {
                            byte[] plain = null;
                            try {
                                Cipher cipher = Cipher.getInstance(CipherModes.transformation(mode));
                                cipher.init(Cipher.DECRYPT_MODE, key, spec);
                                plain = cipher.doFinal(data);
                            } catch (InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException | NoSuchPaddingException e) {
                                e.getMessage();
                            }

                            // The decrypted bytes pass through the codec before being cast, so a
                            // value written by writeEncrypted comes back as the byte array first
                            // handed in.
                            if (plain != null) {
                                decoded = codec.serializer.deserialize(new ByteArrayInputStream(plain));
                            }
                        }

                        result = (byte[])decoded;
                    }

                    return result;
                }

                result = data;
            }
        } catch (Throwable e) {
        }

        return result;
    }

    /**
     * Creates the KeyStoreHolder lazily on first call; a missing key store or a failed lookup of
     * the fl.install.id.sec.key alias gives null, while other throwables are rethrown unchecked.
     */
    public final Key getSecretKey() {
        try {
            if (this.owner == null) {
                this.owner = new KeyStoreHolder(26);
            }

            Object holder = ((KeyStoreHolder)this.owner).keyStore;
            KeyStore keyStore = (KeyStore)holder;
            Key key = null;
            if (keyStore != null) {
                try {
                    key = keyStore.getKey("fl.install.id.sec.key", null);
                } catch (KeyStoreException | UnrecoverableKeyException | NoSuchAlgorithmException e) {
                }
            }

            return key;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Gathers the name of each missing required field before failing: with owner and state null
     * the message is "Missing required properties: baseAddress size"; store is passed through and
     * may be null.
     */
    public final ModuleInfo buildModule() {
        String missing;
        if (this.owner == null) {
            missing = " baseAddress";
        } else {
            missing = "";
        }

        if (this.state == null) {
            missing = missing.concat(" size");
        }

        if (this.cache == null) {
            missing = ln.r(missing, " name");
        }

        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        } else {
            return new ModuleInfo((Long)this.owner, (Long)this.state, (String)this.cache, (String)this.store);
        }
    }

    /**
     * All four fields are required here; with only owner null the message is "Missing required
     * properties: platform".
     */
    public final PlatformInfo buildPlatformInfo() {
        String missing;
        if (this.owner == null) {
            missing = " platform";
        } else {
            missing = "";
        }

        if (this.state == null) {
            missing = missing.concat(" version");
        }

        if (this.cache == null) {
            missing = ln.r(missing, " buildVersion");
        }

        if (this.store == null) {
            missing = ln.r(missing, " jailbroken");
        }

        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        } else {
            return new PlatformInfo((Integer)this.owner, (String)this.state, (String)this.cache, (Boolean)this.store);
        }
    }

    /**
     * A closed channel rethrows its close cause, or a ClosedSendChannelException when it closed
     * normally; a FailedResult raises IllegalStateException and no counting happens.
     */
    public final void sendMessage(InvoiceItem message) {
        Object result = ((MessageChannel)this.cache).offer(message);
        if (result instanceof ClosedResult) {
            ClosedResult closed = (ClosedResult)result;
            Throwable cause = closed.cause;
            if (cause == null) {
                cause = new ClosedSendChannelException("Channel was closed normally");
            }

            throw rethrow(cause);
        } else if (!(result instanceof FailedResult)) {
            // Only the sender that moves the counter from 0 launches a SendLoop; later sends while
            // the count is nonzero just leave their message in the channel.
            if (((AtomicInteger)this.store).getAndIncrement() == 0) {
                InvoiceFormatter.launch((Scope)this.owner, new SendLoop(this, null));
            }

        } else {
            throw new IllegalStateException("Check failed.");
        }
    }

    /**
     * Runs under the lock so reading the tail and replacing it happen together; the new tail waits
     * for this task, so the next submission starts after it. The caller gets the task running the
     * callable, not the tail.
     */
    public final ChainedTask submit(Callable callable) {
        synchronized(this.cache) {
            ChainedTask task = ((SettingsTask)this.state).continueWith((Executor)this.owner, new FileSenderBlock(this, callable, 15));
            this.state = task.continueWith((Executor)this.owner, new ChainContinuation(this, 22));
            return task;
        }
    }

    /**
     * Same as submit, but continueWithTask lets the callable return a task that is itself awaited
     * before the chain moves on.
     */
    public final ChainedTask submitChained(Callable callable) {
        synchronized(this.cache) {
            ChainedTask task = ((SettingsTask)this.state).continueWithTask((Executor)this.owner, new FileSenderBlock(this, callable, 15));
            this.state = task.continueWith((Executor)this.owner, new ChainContinuation(this, 22));
            return task;
        }
    }

    /**
     * Reads preferences only while cache is null; each stored item has n for name, t for type and
     * v for the value as text, so [{"n":"x","t":"l","v":"5"}] yields x = 5L.
     */
    public final Bundle loadBundle() {
        if (this.cache == null) {
            String json = ((MeasurementPrefs)this.store).getPreferences().getString((String)this.owner, null);
            if (json != null) {
                try {
                    Bundle bundle = new Bundle();
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject item = array.getJSONObject(i);
                            String name = item.getString("n");
                            String type = item.getString("t");
                            switch (type) {
                                case "s":
                                    bundle.putString(name, item.getString("v"));
                                    break;
                                case "d":
                                    bundle.putDouble(name, Double.parseDouble(item.getString("v")));
                                    break;
                                case "l":
                                    bundle.putLong(name, Long.parseLong(item.getString("v")));
                                    break;
                                // An unknown type only logs a warning and skips that item; the
                                // other items still load.
                                default:
                                    MeasurementLogger logger = ((MeasurementService)((MeasurementPrefs)this.store).service).logger;
                                    MeasurementService.checkInitialized(logger);
                                    logger.warnings.logWith("Unrecognized persisted bundle type. Type", type);
                                    break;
                            }
                        } catch (JSONException | NumberFormatException e) {
                            MeasurementLogger logger = ((MeasurementService)((MeasurementPrefs)this.store).service).logger;
                            MeasurementService.checkInitialized(logger);
                            logger.warnings.log("Error reading value from SharedPreferences. Value dropped");
                        }
                    }

                    this.cache = bundle;
                } catch (JSONException e) {
                    MeasurementLogger logger = ((MeasurementService)((MeasurementPrefs)this.store).service).logger;
                    MeasurementService.checkInitialized(logger);
                    logger.warnings.log("Error loading bundle from SharedPreferences. Values will be lost");
                }
            }

            // Also covers a missing key, so the returned Bundle is non-null and later calls reuse
            // this same instance.
            if (this.cache == null) {
                this.cache = this.state;
            }
        }

        return (Bundle)this.cache;
    }

    /**
     * Evaluates the statements in order and returns the last value, or n_2.k when none are given;
     * values of type o_2 or m_2 are evaluated further by the interpreter in owner within the given
     * scope.
     */
    public final n_2 evaluate(ConfigHolder scope, k3_2... statements) {
        n_2 value = n_2.k;

        for (k3_2 statement : statements) {
            value = Statements.toValue(statement);
            s3_2.t((ConfigHolder)this.cache);
            if (value instanceof o_2 || value instanceof m_2) {
                value = ((FileSenderBlock)this.owner).evaluate(scope, value);
            }
        }

        return value;
    }

    /**
     * The child shares this scope's interpreter and has this scope as parent, with its own empty
     * maps.
     */
    public final ConfigHolder createChild() {
        return new ConfigHolder(this, (FileSenderBlock)this.state);
    }

    public final n_2 evaluateExpression(n_2 expression) {
        return ((FileSenderBlock)this.state).evaluate(this, expression);
    }

    /**
     * A null bundle counts as empty, and an empty bundle removes the key; each kept value is
     * stored as its toString text tagged s, l or d, so Double 2.5 becomes
     * {"n":…,"v":"2.5","t":"d"}.
     */
    public final void saveBundle(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }

        SharedPreferences.Editor editor = ((MeasurementPrefs)this.store).getPreferences().edit();
        if (bundle.size() == 0) {
            editor.remove((String)this.owner);
        } else {
            String key = (String)this.owner;
            JSONArray array = new JSONArray();
            for (String name : bundle.keySet()) {
                Object value = bundle.get(name);
                // Null values are skipped, and a type other than String, Long or Double, such as
                // Integer 3, is logged and skipped, so it is not in what loadBundle reads back.
                if (value != null) {
                    try {
                        JSONObject item = new JSONObject();
                        item.put("n", name);
                        item.put("v", value.toString());
                        if (value instanceof String) {
                            item.put("t", "s");
                        } else if (value instanceof Long) {
                            item.put("t", "l");
                        } else {
                            if (!(value instanceof Double)) {
                                MeasurementLogger logger = ((MeasurementService)((MeasurementPrefs)this.store).service).logger;
                                MeasurementService.checkInitialized(logger);
                                logger.warnings.logWith("Cannot serialize bundle value to SharedPreferences. Type", value.getClass());
                                continue;
                            }

                            item.put("t", "d");
                        }

                        array.put(item);
                    } catch (JSONException e) {
                        MeasurementLogger logger = ((MeasurementService)((MeasurementPrefs)this.store).service).logger;
                        MeasurementService.checkInitialized(logger);
                        logger.warnings.logWith("Cannot serialize bundle value to SharedPreferences", e);
                    }
                }
            }

            editor.putString(key, array.toString());
        }

        // apply writes in the background, and cache takes the bundle as given (including skipped
        // values), so loadBundle returns it without rereading preferences.
        editor.apply();
        this.cache = bundle;
    }

    /**
     * Evaluates elements in the order of list.p() and stops at the first result that is an f_2,
     * returning it; otherwise it returns the last result, or n_2.k for an empty list.
     */
    public final n_2 evaluateList(d_2 list) {
        n_2 value = n_2.k;
        Iterator iterator = list.p();

        do {
            if (!iterator.hasNext()) {
                return value;
            }

            int index = (Integer)iterator.next();
            value = ((FileSenderBlock)this.state).evaluate(this, list.n(index));
        } while(!(value instanceof f_2));

        return value;
    }

    /**
     * Looks in this scope, then each parent in turn; the first scope holding the name wins, and an
     * undefined name such as x throws "x is not defined".
     */
    public final n_2 resolveName(String name) {
        if (((Map)this.cache).containsKey(name)) {
            return (n_2)((Map)this.cache).get(name);
        } else {
            ConfigHolder parent = (ConfigHolder)this.owner;
            if (parent != null) {
                return parent.resolveName(name);
            } else {
                throw new IllegalArgumentException(String.format("%s is not defined", name));
            }
        }
    }

    /**
     * Always writes to this scope, so it can hide a parent's binding of the same name; null
     * removes the local binding, and names listed in store are ignored silently.
     */
    public final void defineLocal(String name, n_2 value) {
        if (!((Map)this.store).containsKey(name)) {
            if (value == null) {
                ((Map)this.cache).remove(name);
            } else {
                ((Map)this.cache).put(name, value);
            }

        }
    }

    /**
     * Writes here if this scope holds the name, has no parent, or no ancestor defines it;
     * otherwise the parent handles it recursively. If the root defines a and a child assigns a,
     * the root changes; if no scope defines b, the child gets b.
     */
    public final void assign(String name, n_2 value) {
        if (((Map)this.cache).containsKey(name) || this.owner == null || !((ConfigHolder)this.owner).isDefined(name)) {
            if (!((Map)this.store).containsKey(name)) {
                if (value == null) {
                    ((Map)this.cache).remove(name);
                } else {
                    ((Map)this.cache).put(name, value);
                }

            }
        } else {
            ((ConfigHolder)this.owner).assign(name, value);
        }
    }

    /**
     * Checks bindings only, through the parent chain; names listed in store do not count.
     */
    public final boolean isDefined(String name) {
        if (((Map)this.cache).containsKey(name)) {
            return true;
        } else {
            ConfigHolder parent = (ConfigHolder)this.owner;
            return parent != null ? parent.isDefined(name) : false;
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
