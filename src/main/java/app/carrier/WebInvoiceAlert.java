package app.carrier;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One of the "alerts" of an invoice list reply; none of its fields is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class WebInvoiceAlert {
}
