/*
 * Handles the Back key on the event page's web view. With history, it either steps back or, when
 * the previous entry is the event list page, reloads the host page with device, invoice, QM and
 * phone-hash query parameters instead. Key-up events, other keys and Back with no history return
 * false so default handling runs.
 */
package app.invoice.net;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import logging.AppLogger;

public final class HistoryBackKeyListener implements View.OnKeyListener {

    public final KujiEventFragment host;
    public final String deviceId;
    public final String invoiceId;
    public final String qmInfo;

    public HistoryBackKeyListener(KujiEventFragment host, String deviceId,
                                  String invoiceId, String qmInfo) {
        this.host = host;
        this.deviceId = deviceId;
        this.invoiceId = invoiceId;
        this.qmInfo = qmInfo;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // The listener must be attached to a WebView, because the view is cast without a check.
        WebView webView = (WebView) v;
        if (keyCode == KeyEvent.KEYCODE_BACK && host.webView.canGoBack()) {
            try {
                // canGoBack() above guarantees an earlier entry, so index - 1 is at least 0.
                int index = webView.copyBackForwardList().getCurrentIndex();
                String backUrl = webView.copyBackForwardList().getItemAtIndex(index - 1).getUrl();
                webView.copyBackForwardList().getCurrentItem().getUrl();

                // The event list address is built from the server.events system property, or the
                // default base when that property is unset.
                if (backUrl.equals(System.getProperty("server.events", "https://events.example") + "/activity/eventListHtml")) {
                    // Reload the host page with the user parameters appended
                    String url = host.url + "?deviceID=" + deviceId
                            + "&invoiceID=" + invoiceId
                            + "&QMInfo=" + qmInfo
                            + "&telHash=" + KujiEventFragment.getTelHash();
                    AppLogger.log("WebView goBack: " + url);
                    host.webView.loadUrl(url);
                } else {
                    webView.goBack();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Back is consumed even when the lookup throws, so no other handler acts on that
            // press.
            return true;
        }
        return false;
    }
}
