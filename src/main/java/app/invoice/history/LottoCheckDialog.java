/*
 * Builds an alert dialog that reports the prize check for all stored invoices. It clears the
 * results map of the shared PrizeCache, then runs a mode 6 RefreshTask for each stored period on
 * the calling thread. From that map it keeps invoices that are neither excluded by their lotto
 * status nor cancelled. When any are kept, it lists a count and one prize line per invoice;
 * otherwise it shows the losing layout.
 */
package app.invoice.history;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import app.ads.PrizeResult;
import app.invoice.data.InvoiceStore;
import model.Invoice;
import app.util.StringUtils;
import invoice.prize.PrizeCache;
import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.R;
import task.RefreshTask;

public class LottoCheckDialog extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View root = inflater.inflate(R.layout.dialog_check_lotto, null);

        builder.setView(root);

        // Result
        PrizeCache cache = PrizeCache.getInstance();
        ArrayList<Invoice> results = new ArrayList<>();
        Map checked = cache.results;
        // Cleared before the checks, so the map holds only entries added after this point and none
        // from an earlier run.
        checked.clear();

        // Check every period here, so the results below are complete
        ArrayList periods = InvoiceStore.getAllInvoicePeriods();
        for (int i = 0; i < periods.size(); i++) {
            String period = (String) periods.get(i);
            // run is called directly, so each task executes on this thread in turn and has
            // finished before the map is read below.
            new RefreshTask(6, cache, period).run();
        }

        for (Map.Entry entry : (Set<Map.Entry>) checked.entrySet()) {
            Invoice invoice = (Invoice) entry.getValue();
            // invStatus is null-checked first because equals is then called on it; the cancelled
            // label comes from app resources, so only a status equal to that text is dropped.
            if (invoice != null && invoice.invStatus != null && !PrizeCache.isExcluded(invoice.lottoStatus)
                    && !invoice.invStatus.equals(InvoiceApplication.getInstance().getApplicationContext()
                    .getString(R.string.invstatus_cancelled))) {
                results.add(invoice);
            }
        }

        // Controls
        TextView title = root.findViewById(R.id.txtTitle);
        TextView subtitle = root.findViewById(R.id.txtSubtitle);
        ImageView image = root.findViewById(R.id.imgMain);
        TextView message = root.findViewById(R.id.txtMessage);
        Button closeButton = root.findViewById(R.id.btnClose);
        Button doActionButton = root.findViewById(R.id.btnDoAction);

        if (results.size() > 0) {
            title.setText(R.string.lotto_win_01);
            subtitle.setText(R.string.lotto_reminder_win);
            image.setImageResource(R.drawable.lotto_win_01);
            message.setGravity(Gravity.LEFT);
            // Left gravity and padding suit the multi-line winners list built below.
            message.setPadding(20, 5, 20, 5);

            final String lf = System.getProperty("line.separator");
            // Two winners, for example, produce the label, a space and "2" plus a line separator,
            // then two prize messages, each followed by a space, the invoice number and
            // StringUtils.displayDash.
            String content = getResources().getString(R.string.lotto_win_count) + " " + results.size() + lf;

            for (int i = 0; i < results.size(); i++) {
                final Invoice invoice = results.get(i);
                content += new PrizeResult(invoice.lottoStatus, invoice.lottoStatus, PrizeResult.amountForCode(invoice.lottoStatus), 5).getPrizeMessage() + " " + invoice.invNum + StringUtils.displayDash;
            }

            message.setText(content);
        } else {
            title.setText(R.string.lotto_lose_01);
            // In the losing case the subtitle is hidden rather than left blank.
            subtitle.setVisibility(View.GONE);
            image.setImageResource(R.drawable.lotto_lose_01);
            message.setText(R.string.lotto_lose_02);
        }

        // Create the AlertDialog object and return it
        AlertDialog dialog = builder.create();

        // Attached after builder.create because the close listener is given the dialog instance.
        closeButton.setOnClickListener(new ActionClickListener(1, this, dialog));
        doActionButton.setOnClickListener(new app.carrier.ActionClickListener(this, 3));

        return dialog;
    }
}
