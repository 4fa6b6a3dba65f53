/*
 * Singleton comparator for ascending natural order: both Comparable arguments pass requireNotNull,
 * labelled "a" and "b", and then a.compareTo(b) decides. reversed returns the ReverseOrder
 * singleton.
 */
package ordering;

import app.coroutine.InvoiceFormatter;

import java.util.Comparator;

public final class NaturalOrder implements Comparator {
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    @Override
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        InvoiceFormatter.requireNotNull(comparable, "a");
        InvoiceFormatter.requireNotNull(comparable2, "b");
        return comparable.compareTo(comparable2);
    }

    @Override
    public final Comparator reversed() {
        return ReverseOrder.INSTANCE;
    }
}
