package bannerad;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface BannerAdDao {
    // A banner fetched again under the same id replaces the stored one.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BannerAd bannerAd);

    @Query("SELECT * FROM banner_ads WHERE :time >= start_date and :time <= end_date ORDER BY priority ASC LIMIT 1")
    BannerAd getCurrentBanner(long time);
}
