/*
 * Runs BannerAdDao's two operations on banner_ads. insert goes through an EntityInsertionAdapter
 * whose INSERT OR REPLACE statement is bound from a BannerAd's seven fields. getCurrentBanner runs
 * a two-placeholder query and maps the first row back into a BannerAd.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import bannerad.BannerAd;
import bannerad.BannerAdDao;

/**
 * Hand-written Room implementation of BannerAdDao over the table banner_ads.
 */
public final class BannerAdDaoImpl implements BannerAdDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<BannerAd> insertionAdapter;

    public BannerAdDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<BannerAd>(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `banner_ads` (`id`,`start_date`,`end_date`,`priority`,`link_url`,`img_url`,`image`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, BannerAd ad) {
                // The array order must match the column list in createQuery, because values bind
                // by position starting at 1. A null field binds as SQL NULL.
                SimpleSQLiteQuery.bind(statement, new Object[]{ad.id, ad.startDate, ad.endDate, ad.priority, ad.link, ad.imgUrl, ad.imageData});
            }
        };
    }

    @Override
    public final void insert(BannerAd bannerAd) {
        this.database.assertNotSuspendingTransaction();
        this.insertionAdapter.insert(bannerAd);
    }

    @Override
    public final BannerAd getCurrentBanner(long time) {
        // The same time fills both placeholders. For example, at time 1000 the rows (start 500,
        // end 2000, priority 3) and (start 900, end 1500, priority 1) both match, and the
        // priority-1 row is returned.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM banner_ads WHERE ? >= start_date and ? <= end_date ORDER BY priority ASC LIMIT 1", 2);
        query.bindLong(1, time);
        query.bindLong(2, time);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // When no banner covers the time, the result is null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Columns are found by name, so the order of SELECT * does not matter.
            return new BannerAd(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")), cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "start_date")), cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "end_date")), cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "priority")), cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "link_url")), cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "img_url")), cursor.getBlob(CursorUtil.getColumnIndexOrThrow(cursor, "image")));
        } finally {
            // The pooled query is released only after the cursor is closed, on every path,
            // including the early return.
            cursor.close();
            query.release();
        }
    }
}
