/*
 * Plain mutable holder for one invoice's header fields, with a getter and setter per field and no
 * logic. Several values come in pairs, a raw form and a display string, that are set
 * independently. Unlike WebInvoiceItem, no field carries a Jackson annotation, so a bean-based
 * mapper takes property names from the accessors, such as invoicedate from getInvoicedate and
 * transactionId from getTransactionId.
 */
package tw.com.quaderix.invoice.carrier;

public class WebInvoiceHeader {
    private String currency;
    private String displayInvoiceDate;
    private String displayInvoiceNumber;
    private String displayTotalAmount;
    private String donatemark;
    /**
     * Raw date held as a long beside the preformatted displayInvoiceDate. Neither is derived from
     * the other here, so setting one leaves the other unchanged.
     */
    private long invoicedate;
    private String invoicenumber;
    private String invoicetime;
    private String mainremark;
    private String selleridentifier;
    private String sellername;
    /**
     * Integer total. displayTotalAmount is a separate string and is not kept in step with this
     * value.
     */
    private int totalamount;
    private String transactionId;

    /**
     * Getters return the stored value as is: null for strings never set, and 0 for invoicedate and
     * totalamount.
     */
    public String getCurrency() {
        return this.currency;
    }

    public String getDisplayInvoiceDate() {
        return this.displayInvoiceDate;
    }

    public String getDisplayInvoiceNumber() {
        return this.displayInvoiceNumber;
    }

    public String getDisplayTotalAmount() {
        return this.displayTotalAmount;
    }

    public String getDonatemark() {
        return this.donatemark;
    }

    public long getInvoicedate() {
        return this.invoicedate;
    }

    public String getInvoicenumber() {
        return this.invoicenumber;
    }

    public String getInvoicetime() {
        return this.invoicetime;
    }

    public String getMainremark() {
        return this.mainremark;
    }

    public String getSelleridentifier() {
        return this.selleridentifier;
    }

    public String getSellername() {
        return this.sellername;
    }

    public int getTotalamount() {
        return this.totalamount;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public void setCurrency(final String currency) {
        this.currency = currency;
    }

    public void setDisplayInvoiceDate(final String displayInvoiceDate) {
        this.displayInvoiceDate = displayInvoiceDate;
    }

    public void setDisplayInvoiceNumber(final String displayInvoiceNumber) {
        this.displayInvoiceNumber = displayInvoiceNumber;
    }

    public void setDisplayTotalAmount(final String displayTotalAmount) {
        this.displayTotalAmount = displayTotalAmount;
    }

    public void setDonatemark(final String donatemark) {
        this.donatemark = donatemark;
    }

    public void setInvoicedate(final long invoicedate) {
        this.invoicedate = invoicedate;
    }

    public void setInvoicenumber(final String invoicenumber) {
        this.invoicenumber = invoicenumber;
    }

    public void setInvoicetime(final String invoicetime) {
        this.invoicetime = invoicetime;
    }

    public void setMainremark(final String mainremark) {
        this.mainremark = mainremark;
    }

    public void setSelleridentifier(final String selleridentifier) {
        this.selleridentifier = selleridentifier;
    }

    public void setSellername(final String sellername) {
        this.sellername = sellername;
    }

    public void setTotalamount(final int totalamount) {
        this.totalamount = totalamount;
    }

    public void setTransactionId(final String transactionId) {
        this.transactionId = transactionId;
    }

}
