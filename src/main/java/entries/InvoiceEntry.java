package entries;

import java.util.Vector;

import model.Invoice;

/**
 * A stored invoice row: the invoice and its item lines plus the row's bookkeeping columns.
 */
public class InvoiceEntry {
    public String rawData;
    /** "s" paper, "c" mobile carrier, "w" web. */
    public String dataSource;
    public Invoice invoice;
    /** Items read from the QR codes. */
    public Vector fallbackDetails;
    /** Items from the detail JSON. */
    public Vector details;
    /** "yyyy/MM/dd HH:mm:ss". */
    public String created;
    public boolean deleted;
    public String codeId;
    // Bound as they are by the provider's bulk update, so never null
    public String tags = "";
    public String geo = "";
    public String geoAddress;
    public String comment = "";
    public String syncVersion = "0";
    public String localStatus = "0";

    public InvoiceEntry(String rawData, String dataSource, Invoice invoice, Vector fallbackDetails, Vector details) {
        this.rawData = rawData;
        this.dataSource = dataSource;
        this.invoice = invoice;
        this.fallbackDetails = fallbackDetails;
        this.details = details;
    }
}
