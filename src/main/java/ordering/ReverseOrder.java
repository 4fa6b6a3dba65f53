/*
 * Singleton comparator for descending natural order. After the same null checks it calls
 * b.compareTo(a), so compare(1, 2) is positive and 2 sorts first. reversed returns NaturalOrder.
 */
package ordering;

import app.coroutine.InvoiceFormatter;

import java.util.Comparator;

public final class ReverseOrder implements Comparator {
    public static final ReverseOrder INSTANCE = new ReverseOrder();

    @Override
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        InvoiceFormatter.requireNotNull(comparable, "a");
        InvoiceFormatter.requireNotNull(comparable2, "b");
        return comparable2.compareTo(comparable);
    }

    @Override
    public final Comparator reversed() {
        return NaturalOrder.INSTANCE;
    }
}
