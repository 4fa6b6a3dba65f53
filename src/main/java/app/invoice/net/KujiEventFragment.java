package app.invoice.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.security.MessageDigest;

import app.invoice.AdLifecycleHelper;
import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.R;

/**
 * The events tab: loads the "URL" argument with the device parameters appended. PageWebViewClient
 * opens white-listed links outside the app; WhiteListFetcher refreshes that list from the server.
 */
public class KujiEventFragment extends Fragment {
    public WebView webView;
    /**
     * The "URL" argument without parameters.
     */
    public String url;
    /**
     * JSON array of URL parts, last stored under "BrowserWhiteList".
     */
    public String whiteList;

    /**
     * SHA-256 of the stored carrier mobile number, in hex; empty when none is stored.
     */
    public static String getTelHash() {
        String mobile = AdLifecycleHelper.doubleBase64Decode(InvoiceApplication.getInstance()
                .getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).getString("settings_carrier_mobile", ""));
        StringBuilder hash = new StringBuilder();
        try {
            if (!TextUtils.isEmpty(mobile)) {
                for (byte b : MessageDigest.getInstance("SHA-256").digest(mobile.getBytes("UTF-8"))) {
                    hash.append(String.format("%02x", b));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_webview, container, false);
        webView = view.findViewById(R.id.webview);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        Context context = requireContext();
        SharedPreferences prefs = context.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
        url = getArguments().getString("URL");
        whiteList = prefs.getString("BrowserWhiteList", "");
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String invoiceId = prefs.getString("InvoiceID", "");
        String qmInfo = AdLifecycleHelper.doubleBase64Encode(AdLifecycleHelper.buildUserInfo(context));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageWebViewClient(this, progressBar));
        webView.setWebChromeClient(new ProgressChromeClient(progressBar));
        // Going back to the bare event list page reloads it with the parameters below.
        webView.setOnKeyListener(new HistoryBackKeyListener(this, deviceId, invoiceId, qmInfo));
        new Thread(new WhiteListFetcher(this)).start();
        webView.loadUrl(url + "?deviceID=" + deviceId + "&invoiceID=" + invoiceId
                + "&QMInfo=" + qmInfo + "&telHash=" + getTelHash());
        return view;
    }
}
