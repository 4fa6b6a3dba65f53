package app.carrier;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "data" of an invoice list reply: one page of invoices and the paging totals; the page's
 * other fields are not read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class WebInvoiceData {
    @JsonProperty("content")
    private InvoiceSummary[] content;
    @JsonProperty("totalElements")
    private int totalElements;
    @JsonProperty("totalPages")
    private int totalPages;

    public InvoiceSummary[] getContent() {
        return this.content;
    }

    public int getTotalElements() {
        return this.totalElements;
    }

    public int getTotalPages() {
        return this.totalPages;
    }
}
