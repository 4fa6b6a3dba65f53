/*
 * Holds one invoice row as the server sends it in JSON. Jackson fills each private field from the
 * key named in its @JsonProperty annotation, and the plain getters and setters hand the values to
 * the rest of the app. Several facts come twice, as a raw value and as a display string: buyer
 * identifier, invoice date, invoice number and total amount. The class keeps each pair apart and
 * never converts one into the other or checks them against each other. There is no logic,
 * validation or shared state beyond the fields themselves.
 */
package app.carrier;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Declares no constructor, so Jackson creates objects through the implicit public no-argument one
 * and then sets the fields.
 */
public final class InvoiceSummary {
    /**
     * The key strings must match the payload's spelling exactly, mixed case included, because
     * Jackson matches names case-sensitively by default. Here the key ends in a lowercase
     * "identifier" while the Java name is camel-cased.
     */
    @JsonProperty("displayBuyeridentifier")
    private String displayBuyerIdentifier;
    @JsonProperty("carrierid2")
    private String carrierId2;
    @JsonProperty("displayInvoiceDate")
    private String displayInvoiceDate;
    @JsonProperty("displayTotalAmount")
    private String displayTotalAmount;
    /**
     * Kept as a double and never parsed from displayTotalAmount. When the key is absent, Jackson
     * leaves it at 0.0, leaves invoiceDate at 0 and leaves every String field at null.
     */
    @JsonProperty("totalamount")
    private double totalAmount;
    @JsonProperty("buyeridentifier")
    private String buyerIdentifier;
    @JsonProperty("sellername")
    private String sellerName;
    @JsonProperty("selleridentifier")
    private String sellerIdentifier;
    @JsonProperty("sellerAddress")
    private String sellerAddress;
    /**
     * A plain long with no unit enforced here. displayInvoiceDate and invoiceTime are separate
     * strings that are not derived from it.
     */
    @JsonProperty("invoicedate")
    private long invoiceDate;
    @JsonProperty("donatemark")
    private String donateMark;
    @JsonProperty("donateStatus")
    private String donateStatus;
    @JsonProperty("carriertype")
    private String carrierType;
    @JsonProperty("carrierName")
    private String carrierName;
    @JsonProperty("estabLosnMk")
    private String estabLosnMk;
    @JsonProperty("currency")
    private String currency;
    @JsonProperty("invPeriod")
    private String invPeriod;
    @JsonProperty("invoicenumber")
    private String invoiceNumber;
    @JsonProperty("displayInvoiceNumber")
    private String displayInvoiceNumber;
    @JsonProperty("invoiceTime")
    private String invoiceTime;
    @JsonProperty("currentStatus")
    private String currentStatus;
    @JsonProperty("mainremark")
    private String mainRemark;

    /**
     * The accessors carry no annotations. Jackson links each one to the annotated field with the
     * same property name, so writing this object back to JSON also uses the keys above.
     */
    public String getBuyerIdentifier() {
        return buyerIdentifier;
    }

    public String getCarrierId2() {
        return carrierId2;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public String getCarrierType() {
        return carrierType;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getDisplayBuyerIdentifier() {
        return displayBuyerIdentifier;
    }

    public String getDisplayInvoiceDate() {
        return displayInvoiceDate;
    }

    public String getDisplayInvoiceNumber() {
        return displayInvoiceNumber;
    }

    public String getDisplayTotalAmount() {
        return displayTotalAmount;
    }

    public String getDonateMark() {
        return donateMark;
    }

    public String getDonateStatus() {
        return donateStatus;
    }

    public String getEstabLosnMk() {
        return estabLosnMk;
    }

    public String getInvPeriod() {
        return invPeriod;
    }

    public long getInvoiceDate() {
        return invoiceDate;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getInvoiceTime() {
        return invoiceTime;
    }

    public String getMainRemark() {
        return mainRemark;
    }

    public String getSellerAddress() {
        return sellerAddress;
    }

    public String getSellerIdentifier() {
        return sellerIdentifier;
    }

    public String getSellerName() {
        return sellerName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Each setter stores its argument as given, null included, with no trimming or checks.
     */
    public void setBuyerIdentifier(String buyerIdentifier) {
        this.buyerIdentifier = buyerIdentifier;
    }

    public void setCarrierId2(String carrierId2) {
        this.carrierId2 = carrierId2;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setCarrierType(String carrierType) {
        this.carrierType = carrierType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setDisplayBuyerIdentifier(String displayBuyerIdentifier) {
        this.displayBuyerIdentifier = displayBuyerIdentifier;
    }

    public void setDisplayInvoiceDate(String displayInvoiceDate) {
        this.displayInvoiceDate = displayInvoiceDate;
    }

    public void setDisplayInvoiceNumber(String displayInvoiceNumber) {
        this.displayInvoiceNumber = displayInvoiceNumber;
    }

    public void setDisplayTotalAmount(String displayTotalAmount) {
        this.displayTotalAmount = displayTotalAmount;
    }

    public void setDonateMark(String donateMark) {
        this.donateMark = donateMark;
    }

    public void setDonateStatus(String donateStatus) {
        this.donateStatus = donateStatus;
    }

    public void setEstabLosnMk(String estabLosnMk) {
        this.estabLosnMk = estabLosnMk;
    }

    public void setInvPeriod(String invPeriod) {
        this.invPeriod = invPeriod;
    }

    public void setInvoiceDate(long invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setInvoiceTime(String invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    public void setMainRemark(String mainRemark) {
        this.mainRemark = mainRemark;
    }

    public void setSellerAddress(String sellerAddress) {
        this.sellerAddress = sellerAddress;
    }

    public void setSellerIdentifier(String sellerIdentifier) {
        this.sellerIdentifier = sellerIdentifier;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    /**
     * Changing the amount here does not update displayTotalAmount, so code that shows both values
     * must set both.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
