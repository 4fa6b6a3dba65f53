package bannerad;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One banner ad of the Room table banner_ads. It is shown while the time lies between startDate
 * and endDate; among those, the lowest priority value wins. image holds the picture's PNG bytes.
 */
@Entity(tableName = "banner_ads")
public class BannerAd {
    @PrimaryKey
    @ColumnInfo(name = "id")
    public final String id;
    @ColumnInfo(name = "start_date")
    public final long startDate;
    @ColumnInfo(name = "end_date")
    public final long endDate;
    @ColumnInfo(name = "priority")
    public final int priority;
    @ColumnInfo(name = "link_url")
    public final String link;
    @ColumnInfo(name = "img_url")
    public final String imgUrl;
    @ColumnInfo(name = "image")
    public final byte[] imageData;

    public BannerAd(String id, long startDate, long endDate, int priority, String link, String imgUrl, byte[] imageData) {
        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.priority = priority;
        this.link = link;
        this.imgUrl = imgUrl;
        this.imageData = imageData;
    }
}
