// Stand-in for a Room DAO bound to one database.
package app.db;

import android.database.sqlite.SQLiteDatabase;

public class PromoDao {
    public final SQLiteDatabase database;
    public PromoDao(SQLiteDatabase database) { this.database = database; }
}
