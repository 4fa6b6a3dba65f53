/*
 * Jackson-bound envelope of a reply: an array of alerts, a data payload and a stack trace string,
 * each mapped from the key named in its annotation.
 */
package tw.com.quaderix.invoice.carrier;

import app.carrier.WebInvoiceAlert;
import app.carrier.WebInvoiceData;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WebInvoiceList {
    /**
     * An absent key leaves its field null, so callers must check before reading the array or the
     * payload.
     */
    @JsonProperty("alerts")
    private WebInvoiceAlert[] alerts;
    @JsonProperty("data")
    private WebInvoiceData data;
    @JsonProperty("stackTrace")
    private String stackTrace;

    public WebInvoiceAlert[] getAlerts() {
        return this.alerts;
    }

    public WebInvoiceData getData() {
        return this.data;
    }

    public String getStackTrace() {
        return this.stackTrace;
    }

    public void setAlerts(final WebInvoiceAlert[] alerts) {
        this.alerts = alerts;
    }

    public void setData(final WebInvoiceData data) {
        this.data = data;
    }

    public void setStackTrace(final String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
