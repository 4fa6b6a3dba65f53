/*
 * Click handler that opens a page of the government e-invoice site in WebviewActivity, passing the
 * url and a page title as extras. The base address comes from the "server.gov_web" system
 * property, falling back to the built-in host. Action 0 opens the carrier application page; any
 * other action opens the contact page with the forgot-password title.
 */
package app.carrier;

import android.content.Intent;
import android.view.View;

import tw.com.quaderix.invoice.R;
import tw.com.quaderix.invoice.web.WebviewActivity;

public final class WebLinkClickListener implements View.OnClickListener {

    public final CarrierLoginFragment fragment;
    public final int action;

    public WebLinkClickListener(CarrierLoginFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            // Every action other than 0 lands here; break and the return below both just end the
            // click.
            default:
                Intent intent = new Intent(fragment.getContext(), WebviewActivity.class);
                intent.putExtra("url", System.getProperty("server.gov_web", "https://www.einvoice.nat.gov.tw") + "/home/Contact" );
                intent.putExtra("title", fragment.getString(R.string.carrier_forgot_password));
                fragment.startActivity(intent);
                break;
            case 0:
                Intent intent2 = new Intent(fragment.getContext(), WebviewActivity.class);
                // The path is appended to the base address, so the property value should not end
                // with a slash.
                intent2.putExtra("url", System.getProperty("server.gov_web", "https://www.einvoice.nat.gov.tw") + "/APCONSUMER/BTC501W/");
                intent2.putExtra("title", fragment.getString(R.string.carrier_apply_web));
                fragment.startActivity(intent2);
                return;
        }
    }
}
