/*
 * Orders PromoInfo objects by ascending rank through subtraction; ranks 2 and 5 give -3.
 */
package app.sort;

import java.io.Serializable;
import java.util.Comparator;

public final class RankComparator implements Comparator, Serializable {
    @Override
    public final int compare(Object t1, Object t2) {
        PromoInfo p1 = (PromoInfo) t1;
        PromoInfo p2 = (PromoInfo) t2;
        return p1.rank - p2.rank;
    }
}
