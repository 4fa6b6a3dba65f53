/*
 * Room database with BannerAd as its only entity, reached through bannerAdDao. A shared pool of
 * four threads is provided for database work off the main thread.
 */
package tw.com.quaderix.invoice.provider;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import bannerad.BannerAd;
import bannerad.BannerAdDao;

@Database(entities = {BannerAd.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public static final ExecutorService databaseExecutor = Executors.newFixedThreadPool(4);
    // Volatile so a value written by one thread is visible to other threads without locking.
    public static volatile AppDatabase instance;

    public abstract BannerAdDao bannerAdDao();
}
