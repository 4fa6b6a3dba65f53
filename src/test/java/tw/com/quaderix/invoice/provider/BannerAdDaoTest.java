/*
 * Checks that BannerAdDao stores banners in a Room database and picks the current one for a given
 * number. Every DAO call goes through AppDatabase.databaseExecutor and waits on get(), since Room
 * rejects queries on the main thread by default.
 */
package tw.com.quaderix.invoice.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bannerad.BannerAd;
import bannerad.BannerAdDao;

@RunWith(RobolectricTestRunner.class)
public class BannerAdDaoTest {
    @Test
    public void insertThenCurrentBannerByDate() throws Exception {
        AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "banner_ads.db").build();
        BannerAdDao dao = db.bannerAdDao();
        // the app writes and reads banners off the main thread
        AppDatabase.databaseExecutor.submit(() -> {
            // Inserting "a" again with new image bytes replaces the first row: the read at 150
            // returns image byte 2.
            dao.insert(new BannerAd("a", 100, 200, 2, "http://127.0.0.1/a", "http://127.0.0.1/a.png", new byte[]{1}));
            dao.insert(new BannerAd("b", 150, 300, 1, null, null, null));
            // fetched again at the next start: replaces the stored one
            dao.insert(new BannerAd("a", 100, 200, 0, "http://127.0.0.1/a", "http://127.0.0.1/a.png", new byte[]{2}));
        }).get();

        // 150 lies inside both a (100 to 200) and b (150 to 300), and "a" is the one returned.
        BannerAd current = AppDatabase.databaseExecutor.submit(() -> dao.getCurrentBanner(150)).get();
        assertEquals("a", current.id);
        assertEquals(2, current.imageData[0]);
        // 300 still matches b while 301 matches nothing, so the upper number is inclusive.
        assertEquals("b", AppDatabase.databaseExecutor.submit(() -> dao.getCurrentBanner(300)).get().id);
        assertNull(AppDatabase.databaseExecutor.submit(() -> dao.getCurrentBanner(301)).get());
        db.close();
    }
}
