package app.invoice.net;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {

    public final KujiEventFragment host;

    public BackKeyListener(KujiEventFragment host) {
        this.host = host;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed only when history exists, and only key-down goes back, so each press
        // is handled once. Returning false lets the default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && host.webView.canGoBack()) {
            host.webView.goBack();
            return true;
        }
        return false;
    }
}
