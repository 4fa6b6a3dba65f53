/*
 * Mutable holder for one invoice line item, bound to JSON through @JsonProperty on each field,
 * with plain getters and setters. Only amount is numeric, while quantity and unit price stay
 * strings, each beside its own display string.
 */
package tw.com.quaderix.invoice.carrier;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WebInvoiceItem {

    /**
     * Numeric amount as a double. A missing key leaves it at 0.0, while missing string keys leave
     * null.
     */
    @JsonProperty("amount")
    private double amount;
    @JsonProperty("carrierId2")
    private String carrierId2;
    @JsonProperty("description")
    private String description;
    @JsonProperty("displayAmount")
    private String displayAmount;
    @JsonProperty("displayQuantity")
    private String displayQuantity;
    /**
     * The JSON keys use a lowercase p (displayUnitprice, unitprice) while the Java names use
     * unitPrice. The annotations bridge the two, so renaming a field keeps the JSON key, but
     * editing an annotation changes the key that is expected.
     */
    @JsonProperty("displayUnitprice")
    private String displayUnitPrice;
    @JsonProperty("quantity")
    private String quantity;
    @JsonProperty("unitprice")
    private String unitPrice;

    public double getAmount() {
        return this.amount;
    }

    public String getCarrierId2() {
        return this.carrierId2;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDisplayAmount() {
        return this.displayAmount;
    }

    public String getDisplayQuantity() {
        return this.displayQuantity;
    }

    public String getDisplayUnitPrice() {
        return this.displayUnitPrice;
    }

    public String getQuantity() {
        return this.quantity;
    }

    public String getUnitPrice() {
        return this.unitPrice;
    }

    public void setAmount(final double amount) {
        this.amount = amount;
    }

    public void setCarrierId2(final String carrierId2) {
        this.carrierId2 = carrierId2;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setDisplayAmount(final String displayAmount) {
        this.displayAmount = displayAmount;
    }

    public void setDisplayQuantity(final String displayQuantity) {
        this.displayQuantity = displayQuantity;
    }

    public void setDisplayUnitPrice(final String displayUnitPrice) {
        this.displayUnitPrice = displayUnitPrice;
    }

    public void setQuantity(final String quantity) {
        this.quantity = quantity;
    }

    public void setUnitPrice(final String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
