/*
 * Comparator over invoice lines or promo rules, with the ordering chosen by variant.
 */
package app.ads;

import app.promo.RuleRecord;

import model.InvoiceDetail;

import java.util.Comparator;

/**
 * Variants 0 and 1 sort InvoiceDetail by ascending index. Any other variant sorts RuleRecord by
 * descending priority. Wrong element types throw ClassCastException.
 */
public final class RecordComparator implements Comparator {
    public final int variant;
    public final Object value;

    public RecordComparator(Object obj, int i) {
        this.variant = i;
        this.value = obj;
    }

    /**
     * The result is a plain int difference. Indexes 3 and 7 give -4, so index 3 comes first. Rule
     * priorities 5 and 2 compare as 2 - 5 = -3, so priority 5 comes first. The inner switch always
     * takes case 0, and both of its branches read index.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        int compareInvoiceDetail;
        int compareInvoiceDetail2;
        switch (this.variant) {
            case 0:
                InvoiceDetail invoiceDetail = (InvoiceDetail) obj;
                InvoiceDetail invoiceDetail2 = (InvoiceDetail) obj2;
                switch (0) {
                    case 0:
                        compareInvoiceDetail = invoiceDetail.index;
                        compareInvoiceDetail2 = invoiceDetail2.index;
                        break;
                    default:
                        compareInvoiceDetail = invoiceDetail.index;
                        compareInvoiceDetail2 = invoiceDetail2.index;
                        break;
                }
                return compareInvoiceDetail - compareInvoiceDetail2;
            case 1:
                InvoiceDetail invoiceDetail3 = (InvoiceDetail) obj;
                InvoiceDetail invoiceDetail4 = (InvoiceDetail) obj2;
                switch (0) {
                    case 0:
                        compareInvoiceDetail = invoiceDetail3.index;
                        compareInvoiceDetail2 = invoiceDetail4.index;
                        break;
                    default:
                        compareInvoiceDetail = invoiceDetail3.index;
                        compareInvoiceDetail2 = invoiceDetail4.index;
                        break;
                }
                return compareInvoiceDetail - compareInvoiceDetail2;
            default:
                RuleRecord promoInfo = (RuleRecord) obj;
                return ((RuleRecord) obj2).priority - promoInfo.priority;
        }
    }
}
