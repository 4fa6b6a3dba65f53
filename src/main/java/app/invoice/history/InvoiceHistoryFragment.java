/*
 * Shows the invoice history screen for one period: a header with the period, a subtotal line and
 * previous/next arrows, with an InvoiceListFragment placed below. The period starts as the current
 * one. PeriodNavClickListener changes it and then calls refreshPeriod, which pushes the period
 * into the list, reloads its items, resets filtering and underlining, and redraws the header.
 * updateHeader colours the header by month and fills in the count and total from the list. The
 * options menu offers a prize check dialog, a manual invoice download, and a search box that feeds
 * the list fragment.
 */
package app.invoice.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.carrier.DownloadProgressDialog;
import app.carrier.WebInvoiceClient;
import app.coroutine.InvoiceFormatter;
import app.invoice.AdLifecycleHelper;
import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.R;

public class InvoiceHistoryFragment extends Fragment {

    public ImageButton prevButton;
    public ImageButton nextButton;

    public TextView periodLabel;
    public TextView subtotalLabel;

    /**
     * First three characters are the year and the rest the month, as parsed in updateHeader and
     * PeriodNavClickListener; refreshPeriod compares it as a whole integer.
     */
    public String period;
    /**
     * attachedList and listFragment refer to the same InvoiceListFragment. onDetach clears only
     * attachedList, which switches off the list work in refreshPeriod and updateHeader.
     */
    public InvoiceListFragment attachedList;
    public InvoiceListFragment listFragment;

    public InvoiceHistoryFragment() {
        period = InvoiceFormatter.currentPeriod();
    }


    public static void refreshPeriod(InvoiceHistoryFragment fragment) {
        int target = Integer.parseInt(fragment.period);
        // The next arrow hides once the shown period is at or past the one after the current
        // period, so the user can step at most one period ahead.
        int max = Integer.parseInt(InvoiceFormatter.nextPeriod(InvoiceFormatter.currentPeriod()));
        
        fragment.periodLabel.setText(InvoiceFormatter.formatPeriod(fragment.period));

        if (target >= max) {
            if (fragment.nextButton != null)
                fragment.nextButton.setVisibility(View.GONE);
        } else {
            if (fragment.nextButton != null)
                fragment.nextButton.setVisibility(View.VISIBLE);
        }

        if (fragment.attachedList != null) {
            InvoiceListFragment list = fragment.attachedList;
            
            list.period = fragment.period;
            list.adapter.notifyDataSetChanged();
            list.items.clear();
            list.items.addAll(list.loadItems());
            list.adapter.notifyDataSetChanged();
            // Filter and underline state go back to their defaults for each new
            // period.
            list.filtered = false;
            list.filteredItems = null;

            if (list.adapter != null) {
                list.adapter.strikeEnabled = false;
                list.adapter.strikeTarget = 0;
            }

            // Stores an empty string under log_carrier_lastquerytime in the app preferences
            // whenever the period changes with a list attached. commit writes it synchronously
            // before the header update.
            Context context = InvoiceApplication.getInstance().getApplicationContext();
            SharedPreferences prefs = context.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("log_carrier_lastquerytime", "");
            edit.commit();
        }
        // Runs even with no list attached, so the header colours always follow the new period.
        fragment.updateHeader();
    }

    public final void updateHeader() {
        // Months 2, 6 and 10 switch the header to blue colours, and all other months keep the
        // primary colours.
        int month = Integer.parseInt(period.substring(3));
        int history_header_bg = R.color.colorPrimaryDark;
        int history_header_subtotal_bg = R.color.colorPrimary;
        // This value goes to setColorFilter on both arrow backgrounds with MULTIPLY, and it is
        // swapped together with the resource colours in the blue months.
        int history_header_nav_bg = 175855360;

        if (month == 2 || month == 6 || month == 10) {
            history_header_bg = R.color.history_header_invperiod_blue;
            history_header_subtotal_bg = R.color.history_header_subtotal_blue;
            history_header_nav_bg = 59289088;
        }

        if (periodLabel != null) {
            periodLabel.setBackgroundResource(history_header_bg);
        }
        if (subtotalLabel != null) {
            subtotalLabel.setBackgroundResource(history_header_subtotal_bg);
        }

        // Both arrows must exist before either is tinted. Each background is multiplied by the nav
        // value, and each image is tinted with the subtotal colour.
        if (prevButton != null && nextButton != null) {
            Drawable prevDrawable = prevButton.getBackground();
            if (prevDrawable != null) {
                prevDrawable.setColorFilter(history_header_nav_bg, PorterDuff.Mode.MULTIPLY);
                prevButton.setBackground(prevDrawable);
                prevButton.setColorFilter(getResources().getColor(history_header_subtotal_bg));
            }
            Drawable nextDrawable = nextButton.getBackground();
            if (nextDrawable != null) {
                nextDrawable.setColorFilter(history_header_nav_bg, PorterDuff.Mode.MULTIPLY);
                nextButton.setBackground(nextDrawable);
                nextButton.setColorFilter(getResources().getColor(history_header_subtotal_bg));
            }
        }

        if (attachedList != null) {
            InvoiceListFragment list = this.attachedList;
            
            // An empty period leaves the list's own period unchanged.
            String newPeriod = period;
            if (!TextUtils.isEmpty(newPeriod)) {
                list.period = newPeriod;
            }
            // When filtered is false, the items are reloaded first, so count and total come from
            // a fresh load. Otherwise they show the values from the last load.
            if (!list.filtered) {
                list.loadItems();
            }
            int count = list.count;
            double subtotal = list.total;
            // Needs subtotalLabel, which onCreateView sets. The format string takes the count as
            // text and the total formatted by InvoiceFormatter.
            subtotalLabel.setText(String.format(getString(R.string.inv_h_header_subtitle), String.valueOf(count), InvoiceFormatter.formatAmount(subtotal)));
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.ab_invoice_history, menu);
        // Query text typed into the search action goes to listFragment as its OnQueryTextListener.
        SearchView searchView = (SearchView) menu.findItem(androidx.appcompat.R.id.search_bar).getActionView();
        searchView.setOnQueryTextListener(listFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // A new list fragment, given the period under INVPERIOD, replaces the container content on
        // each view creation through the activity's fragment manager rather than a child manager.
        // Both list references point to it before the header is first drawn.
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        String invoicePeriod = period;
        InvoiceListFragment fragment = new InvoiceListFragment();
        Bundle args = new Bundle();
        args.putString("INVPERIOD", invoicePeriod);
        fragment.setArguments(args);
        listFragment = fragment;
        transaction.replace(R.id.swiperefresh_content_fragment, listFragment);
        transaction.commit();
        attachedList = listFragment;

        periodLabel = view.findViewById(R.id.history_top_invperiod);
        subtotalLabel = view.findViewById(R.id.history_top_subtotal);

        periodLabel.setText(InvoiceFormatter.formatPeriod(period));
        // Mode 0 on the period label jumps to the current period, mode 1 on the left arrow steps
        // back, and mode 2 on the right arrow steps forward.
        periodLabel.setOnClickListener(new PeriodNavClickListener(this, 0));

        prevButton = view.findViewById(R.id.triangle_left);
        prevButton.setOnClickListener(new PeriodNavClickListener(this, 1));

        nextButton = view.findViewById(R.id.triangle_right);
        nextButton.setOnClickListener(new PeriodNavClickListener(this, 2));

        updateHeader();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attachedList = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int menuId = item.getItemId();
        if (menuId == R.id.menu_btn_check_lotto) {
            final LottoCheckDialog fragment = new LottoCheckDialog();
            Bundle arguments = new Bundle();
            fragment.setArguments(arguments);
            fragment.show(getParentFragmentManager(), "lotto_result");
            return super.onOptionsItemSelected(item);

        } else if (menuId == R.id.menu_btn_refresh_invoice) {
            // A nonzero cooldown only shows the wait in seconds and opens no dialog.
            int remainingSeconds = WebInvoiceClient.getInstance().getRemainingCooldownSeconds();
            if (remainingSeconds != 0) {
                Toast.makeText(requireContext(), String.format(getString(R.string.toast_wait_to_query), String.valueOf(remainingSeconds)), Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(item);
            }

            // When logged in, a non-cancelable progress dialog downloads the period; otherwise a
            // carrier download dialog gets the period under invPeriod.
            if (WebInvoiceClient.getInstance().isLoggedIn()) {
                DialogFragment dialog = DownloadProgressDialog.newInstance(period);
                dialog.setCancelable(false);
                dialog.show(getParentFragmentManager(), "progress_dialog");
            } else {
                CarrierDownloadDialogFragment dialog = new CarrierDownloadDialogFragment();
                Bundle args = new Bundle();
                args.putString("invPeriod", period);
                dialog.setArguments(args);
                dialog.show(getParentFragmentManager(), "download_dialog");
            }
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Ad tracking is paired across onStart and onStop, so it covers the time the fragment is
        // started.
        AdLifecycleHelper.startTracking(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        AdLifecycleHelper.endTracking(getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header on each resume, which reloads count and total for an unfiltered list.
        updateHeader();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
