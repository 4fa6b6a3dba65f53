package timeutil;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtils {
    /**
     * Local time as "yyyy/MM/dd HH:mm:ss"; the date and the time are split on the space later.
     */
    public static String currentTimestamp() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
    }
}
