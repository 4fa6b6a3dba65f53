/*
 * Room implementation of AppDatabase. createOpenHelper wraps an InvoiceDatabaseOpenHelperDelegate
 * in a RoomOpenHelper and hands it to the configured SQLite helper factory. The static accessors
 * give code outside the class access to RoomDatabase's protected callback list, opened-database
 * field and invalidation-tracker setup. The DAO is built lazily, once per database, and
 * clearAllTables empties banner_ads and then reclaims disk space.
 */
package tw.com.quaderix.invoice.provider;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.BannerAdDaoImpl;

import app.provider.InvoiceDatabaseOpenHelperDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import bannerad.BannerAdDao;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile BannerAdDaoImpl bannerAdDao;

    public static List callbacksForDrop(AppDatabase_Impl appDatabase_Impl) {
        return appDatabase_Impl.mCallbacks;
    }

    public static List callbacksForCreate(AppDatabase_Impl appDatabase_Impl) {
        return appDatabase_Impl.mCallbacks;
    }

    public static void setOpenedDatabase(AppDatabase_Impl appDatabase_Impl, SupportSQLiteDatabase supportSQLiteDatabase) {
        appDatabase_Impl.mDatabase = supportSQLiteDatabase;
    }

    public static List callbacksForOpen(AppDatabase_Impl appDatabase_Impl) {
        return appDatabase_Impl.mCallbacks;
    }

    public static void initInvalidationTracker(AppDatabase_Impl appDatabase_Impl, SupportSQLiteDatabase supportSQLiteDatabase) {
        appDatabase_Impl.internalInitInvalidationTracker(supportSQLiteDatabase);
    }

    @Override
    public final BannerAdDao bannerAdDao() {
        BannerAdDaoImpl daoImpl;
        // Fast path without locking once the DAO exists; the volatile field makes the published
        // instance visible to other threads.
        if (this.bannerAdDao != null) {
            return this.bannerAdDao;
        }
        synchronized (this) {
            // Checked again under the lock so two threads that both passed the first check still
            // create only one DAO.
            if (this.bannerAdDao == null) {
                this.bannerAdDao = new BannerAdDaoImpl(this);
            }
            daoImpl = this.bannerAdDao;
        }
        return daoImpl;
    }

    @Override
    public final void clearAllTables() {
        // Room throws here when called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `banner_ads`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint followed by VACUUM shrinks the
            // file; SQLite refuses VACUUM inside a transaction, hence the check.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow tables or views; banner_ads is the only
        // table watched for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "banner_ads");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new InvoiceDatabaseOpenHelperDelegate(this), "9c904b555a089752d2ba6b23a5ca9383", "6f4f4052e245c4413ac4db27bae5922c");
        Context context = databaseConfiguration.context;
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(databaseConfiguration.name).callback(roomOpenHelper).build());
    }

    /**
     * No auto-migrations are declared, so Room receives an empty list.
     */
    @Override
    public final List getAutoMigrations(Map map) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // BannerAdDao is registered as needing no type converters.
        HashMap hashMap = new HashMap();
        hashMap.put(BannerAdDao.class, Collections.emptyList());
        return hashMap;
    }
}
