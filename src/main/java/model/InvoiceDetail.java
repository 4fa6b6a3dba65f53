package model;

/**
 * One item line of an invoice.
 */
public class InvoiceDetail {
    public int index;
    public String name;
    public double quantity;
    public double unitPrice;
}
