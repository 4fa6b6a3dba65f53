/*
 * Opens the page named by the launching intent in a WebView, with the load progress shown in a
 * bar.
 */
package tw.com.quaderix.invoice.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import tw.com.quaderix.invoice.R;

/**
 * Shows the page of the "url" extra under the "title" extra; links open in the same view, and the
 * bar shows the load progress.
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitle(getIntent().getStringExtra("title"));
        // Final so the anonymous chrome client below can update it.
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, a clicked link would be handed to another app instead of
        // loading here.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden once loading reaches 100, and shown again when the next page reports
                // less.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        // Loaded after both clients are set, so the first progress callbacks reach the bar.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
