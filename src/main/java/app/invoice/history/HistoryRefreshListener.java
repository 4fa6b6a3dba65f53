/*
 * Handles pull-to-refresh on the invoice list. When the web client is logged in and its cooldown
 * is over, it opens a non-cancelable download progress dialog for the list's period. During the
 * cooldown it shows a toast with the seconds left instead. In both logged-in cases it stops the
 * spinner itself. When not logged in, it starts a SyncTask for the fragment and does not clear the
 * spinner here.
 */
package app.invoice.history;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.carrier.DownloadProgressDialog;
import app.carrier.WebInvoiceClient;
import tw.com.quaderix.invoice.R;

public final class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    
    public final InvoiceListFragment fragment;
    
    public HistoryRefreshListener(InvoiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        
            if (WebInvoiceClient.getInstance().isLoggedIn()) {
                
                // Zero means a query may run now; any other value is the wait in seconds, which
                // goes into the toast text.
                int remainingSeconds = WebInvoiceClient.getInstance().getRemainingCooldownSeconds();
                if (remainingSeconds == 0) {
                    if (WebInvoiceClient.getInstance().isLoggedIn()) {
                        DialogFragment dialog = DownloadProgressDialog.newInstance(fragment.period);
                        dialog.setCancelable(false);
                        dialog.show(fragment.getParentFragmentManager(), "progress_dialog");
                    } else {
                        CarrierDownloadDialogFragment dialog = new CarrierDownloadDialogFragment();
                        Bundle args = new Bundle();
                        args.putString("invPeriod", fragment.period);
                        dialog.setArguments(args);
                        dialog.show(fragment.getParentFragmentManager(), "download_dialog");
                    }
                } else {
                    Toast.makeText(fragment.requireContext(), String.format(fragment.getString(R.string.toast_wait_to_query), String.valueOf(remainingSeconds)), Toast.LENGTH_LONG).show();
                }

                // Stops the spinner at once, whether a dialog opened or only a toast showed.
                fragment.swipeRefreshLayout.setRefreshing(false);

            } else {
                
                new SyncTask(fragment, null).execute(new Void[0]);
            }
		
    }

}
