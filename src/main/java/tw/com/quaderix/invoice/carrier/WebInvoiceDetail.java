package tw.com.quaderix.invoice.carrier;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One page of an invoice's items from the web site. The raw JSON of the page is kept beside the
 * mapped fields; the page's other fields are not read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WebInvoiceDetail {
    @JsonProperty("content")
    private WebInvoiceItem[] content;
    @JsonProperty("totalElements")
    private int totalElements;
    @JsonProperty("totalPages")
    private int totalPages;
    @JsonIgnore
    private String jsonResponseString;

    public WebInvoiceItem[] getContent() {
        return this.content;
    }

    public int getTotalElements() {
        return this.totalElements;
    }

    public int getTotalPages() {
        return this.totalPages;
    }

    @JsonIgnore
    public String getJsonResponseString() {
        return this.jsonResponseString;
    }

    @JsonIgnore
    public void setJsonResponseString(final String jsonResponseString) {
        this.jsonResponseString = jsonResponseString;
    }
}
