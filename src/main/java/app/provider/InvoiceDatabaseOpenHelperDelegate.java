/*
 * Room open-helper delegate for a database with a single banner_ads table. For a new file, Room
 * calls createAllTables and then onCreate. It checks the live table against the expected columns
 * with onValidateSchema and calls onOpen on every open. dropAllTables handles destructive
 * migration. Each lifecycle hook forwards to the callbacks registered on the owning
 * AppDatabase_Impl, fetched through its static accessors.
 */
package app.provider;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import tw.com.quaderix.invoice.provider.AppDatabase_Impl;

public final class InvoiceDatabaseOpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final AppDatabase_Impl database;

    public InvoiceDatabaseOpenHelperDelegate(AppDatabase_Impl database) {
        // Schema version given to Room, which compares it with the version stored in the file to
        // decide whether migration runs.
        super(1);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `banner_ads` (`id` TEXT NOT NULL, `start_date` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `link_url` TEXT, `img_url` TEXT, `image` BLOB, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash, which Room checks on open to detect a schema changed
        // without a version change.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9c904b555a089752d2ba6b23a5ca9383')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `banner_ads`");
        // A null list means no callbacks; otherwise each one is told of the destructive migration
        // after the table is dropped.
        List callbackList = AppDatabase_Impl.callbacksForDrop(this.database);
        if (callbackList != null) {
            Iterator iterator = callbackList.iterator();
            while (iterator.hasNext()) {
                RoomDatabase.Callback callback = (RoomDatabase.Callback) iterator.next();
                callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        List callbackList = AppDatabase_Impl.callbacksForCreate(this.database);
        if (callbackList != null) {
            Iterator iterator = callbackList.iterator();
            while (iterator.hasNext()) {
                RoomDatabase.Callback callback = (RoomDatabase.Callback) iterator.next();
                callback.onCreate(db);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        AppDatabase_Impl database = this.database;
        // Keep this order: the handle is recorded and the invalidation tracker set up before any
        // onOpen callback runs.
        AppDatabase_Impl.setOpenedDatabase(database, db);
        AppDatabase_Impl.initInvalidationTracker(database, db);
        List callbackList = AppDatabase_Impl.callbacksForOpen(database);
        if (callbackList != null) {
            Iterator iterator = callbackList.iterator();
            while (iterator.hasNext()) {
                RoomDatabase.Callback callback = (RoomDatabase.Callback) iterator.next();
                callback.onOpen(db);
            }
        }
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes full-text search sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected columns must match the CREATE statement in type, not-null flag and primary-key
        // position; only id has position 1.
        HashMap hashMap = new HashMap(7);
        hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        hashMap.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0, null, 1));
        hashMap.put("end_date", new TableInfo.Column("end_date", "INTEGER", true, 0, null, 1));
        hashMap.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        hashMap.put("link_url", new TableInfo.Column("link_url", "TEXT", false, 0, null, 1));
        hashMap.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, 1));
        hashMap.put("image", new TableInfo.Column("image", "BLOB", false, 0, null, 1));
        TableInfo tableInfo = new TableInfo("banner_ads", hashMap, new HashSet(0), new HashSet(0));
        TableInfo read = TableInfo.read(db, "banner_ads");
        // Any difference gives an invalid result whose message lists the expected and found
        // tables; a match gives a valid result with no message.
        if (!tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(false, "banner_ads(tw.com.quaderix.invoice.sponsor.BannerAd).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
