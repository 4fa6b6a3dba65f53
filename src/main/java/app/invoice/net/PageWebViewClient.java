/*
 * Controls the event page's web view: it shows the progress bar and clears pageLoaded while a page
 * loads, swaps failed loads for bundled error pages picked by the error description, and routes
 * every link itself. Links whose lowercased URL contains a whitelist entry open in another app
 * through ACTION_VIEW; all others load in this web view.
 */
package app.invoice.net;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import logging.AppLogger;

public final class PageWebViewClient extends WebViewClient {

    public final KujiEventFragment host;
    public final ProgressBar progressBar;
    /**
     * False from page start until finish and true afterwards; it starts false.
     */
    public boolean pageLoaded = false;

    public PageWebViewClient(KujiEventFragment host, ProgressBar progressBar) {
        this.host = host;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
        pageLoaded = true;
        AppLogger.log("onPageFinished: " + url + " (" + pageLoaded + ")");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        progressBar.setVisibility(View.VISIBLE);
        pageLoaded = false;
        AppLogger.log("onPageStarted: " + url + " (" + pageLoaded + ")");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (description.equals("net::ERR_INTERNET_DISCONNECTED")) {
            if (view.getUrl().indexOf("android_asset/noline.html") <= 0) {
                view.loadUrl("file:///android_asset/noline.html");
            }
        } else if (description.equals("net::ERR_NAME_NOT_RESOLVED")) {
            if (view.getUrl().indexOf("android_asset/lose.html") <= 0) {
                view.loadUrl("file:///android_asset/lose.html");
            }
        } else {
            if (view.getUrl().indexOf("android_asset/lose1.html") <= 0) {
                view.loadUrl("file:///android_asset/lose1.html");
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        String lower = url.toLowerCase();
        AppLogger.log("url:" + url);

        String whiteListJson = host.whiteList;
        // A null or empty fetched list falls back to this built-in list.
        if (TextUtils.isEmpty(whiteListJson)) {
            whiteListJson = "[\"qck.mk\", \"liff.line.me\", \"piapp.com.tw\", \"apiext.uupon.tw\", " +
                    "\"account.piapp.com.tw\", \"play.google.com\"," +
                    "\"console.superwall.com.tw/superwall/web/detail\", " +
                    "\"https://agent.tamedia.com.tw\"]";
        }
        AppLogger.log(whiteListJson);

        boolean whiteListed = false;
        for (JsonElement element : new JsonParser().parse(whiteListJson).getAsJsonArray()) {
            if (lower.contains(element.getAsString())) {
                whiteListed = true;
                break;
            }
        }

        // These hosts always open outside the app, whatever the fetched list says
        if (!whiteListed) {
            if (lower.contains("console.superwall.com.tw/superwall/web/detail")
                    || lower.contains("https://agent.tamedia.com.tw")) {
                whiteListed = true;
            }
        }

        // Returning true in both cases means WebView never loads the URL on its own.
        if (whiteListed) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            view.loadUrl(url);
        }
        return true;
    }
}
