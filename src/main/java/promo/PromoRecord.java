package promo;

/**
 * One PromoLog row: the user's answer to a promo popup, as PromoDialogFragment.createRecord fills it
 * and PromoLogWriter.send stores it.
 */
public final class PromoRecord {
    public String id;
    public String url;
    public String note;
    public String tag;
    public String time;
    public String action;
    public String kind;
    public String digest;
    public String extra;
    public int count;
}
