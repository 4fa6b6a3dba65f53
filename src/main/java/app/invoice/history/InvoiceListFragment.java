/*
 * Shows one invoice period as a swipe-refresh list and lets the user narrow it by search text or
 * by a title, date or carrier filter. loadItems builds the period list from the store and resets
 * count and total. filterBySearch queries the invoice provider, while filterBy works on the
 * entries already shown. Each of them then refreshes the adapter and rewrites the subtotal header
 * from count and total. onViewCreated loads items, builds the adapter, registers a content
 * observer on the invoice URI and starts a SyncTask that reads the ads object made in
 * onCreateView; onDestroyView unregisters that observer.
 */
package app.invoice.history;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEvent;
import com.google.android.gms.internal.ads.fn1;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import bannerad.BannerAd;
import bannerad.BannerAdDao;
import app.carrier.LoginPageTask;
import app.coroutine.InvoiceFormatter;
import entries.InvoiceEntry;
import app.invoice.data.InvoiceStore;
import logging.AppLogger;
import model.Invoice;
import app.provider.ContentListener;
import app.provider.ProviderUris;
import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.R;

public class InvoiceListFragment extends SwipeRefreshFragment implements InvoiceListScreen, ItemFilter, ContentListener, SearchView.OnQueryTextListener {
    public static final int DEFAULT_MODE = 0;
    /**
     * Bound to the looper of the thread that constructs the fragment, and handed to the content
     * observer in onViewCreated.
     */
    public final Handler handler = new Handler();
    public int screenHeight;
    public OnInvoiceListScrolledListener scrollListener;
    public androidx.emoji2.text.InvoiceTableObserver contentObserver;
    /**
     * Starts as the current period; onCreate replaces it with the "INVPERIOD" argument whenever
     * arguments exist, and loadItems and SyncTask mode 1 both read it.
     */
    public String period = InvoiceFormatter.currentPeriod();
    /**
     * Number and amount sum of the listed invoices; loadItems, filterBy and filterBySearch
     * recompute them, and the subtotal header prints them.
     */
    public int count = 0;
    public double total = 0;
    /**
     * The list passed to the adapter; every update clears and refills this same object instead of
     * assigning a new one.
     */
    public ArrayList<ListItem> items;
    /**
     * Last non-zero filterBy result, kept as its own list so clearing items does not empty it;
     * RefreshRunnable shows it again while filtered is true.
     */
    public ArrayList<ListItem> filteredItems;
    /**
     * Flipped by every filterBy call, whatever the mode.
     */
    public boolean filtered = false;
    public InvoiceListAdapter adapter;
    public BannerAd bannerAd;
    public fn1 ads;

    public final void filterBySearch(String search) {
        ArrayList<InvoiceEntry> invoices = new ArrayList<>();
        // Wrapping in % makes LIKE match the text anywhere in a column, so "abc" matches "xabcx";
        // a % or _ typed by the user also acts as a wildcard.
        String newSearch = "%" + search + "%";

        Cursor cursor = null;
        try {
            // The "0" bound to _DELETED leaves out rows marked deleted, and the sort puts the
            // newest date first, then the highest number.
            cursor = InvoiceApplication.getInstance().getContentResolver().query(
                ProviderUris.invoiceUri,
                null,
                "(_QRR like ? or _INVDETAILS like ? or _SELLERNAME like ? or _DISPLAYTITLE like ?) and _DELETED = ?",
                new String[]{newSearch, newSearch, newSearch, newSearch, "0"},
                "_INVDATE desc, _INVNUM desc");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On an empty result moveToFirst is false, so the loop is skipped and invoices stays
        // empty.
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                invoices.add(InvoiceStore.cursorToInvoice(cursor));
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        // Update list
        int totalCount = 0;
        double totalAmount = 0;
        final ArrayList<ListItem> filterItems = new ArrayList<>();

        // An empty query restores the full period list, and loadItems also recomputes count and
        // total so the header matches it.
        if (TextUtils.isEmpty(search)) {
            adapter.notifyDataSetChanged();
            items.clear();
            items.addAll(loadItems());
            adapter.notifyDataSetChanged();
        } else {
            // Each match becomes one InvoiceItem with no banner row, so count equals the rows
            // shown; two matches of 100 and 250 give count 2 and total 350.
            for (int i = 0; i < invoices.size(); i++) {
                Invoice invoice = invoices.get(i).invoice;

                InvoiceItem item = new InvoiceItem(invoice);
                filterItems.add(item);

                totalCount += 1;
                totalAmount += invoice.amount;
            }

            count = totalCount;
            total = totalAmount;

            adapter.notifyDataSetChanged();
            items.clear();
            items.addAll(filterItems);
            adapter.notifyDataSetChanged();
        }

        // Update footer
        TextView subtitle = getActivity().findViewById(R.id.history_top_subtotal);

        if (subtitle != null) {
            subtitle.setText(String.format(getString(R.string.inv_h_header_subtitle), String.valueOf(count), InvoiceFormatter.formatAmount(total)));
        }

        // Only non-empty queries are logged, so clearing the box sends no search event to Firebase
        // or Flurry.
        if (!TextUtils.isEmpty(search)) {
            // Firebase Analytics
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, search);
            InvoiceApplication.getInstance().firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);

            // Flurry Analytics
            FlurryEvent.Params params = new FlurryEvent.Params().putString(FlurryEvent.Param.QUERY, search);
            FlurryAgent.logEvent(FlurryEvent.KEYWORD_SEARCHED, params);
        }
    }

    /**
     * Mode 0 restores the period list. Mode 1 keeps invoices whose display title equals title,
     * mode 2 those whose date equals title, and mode 3 those whose carrier code equals title.
     * Filters run on the current items, so a second non-zero filter narrows the previous result.
     */
    public final void filterBy(int mode, String title) {
        if (mode != 0) {
            int totalCount = 0;
            double totalAmount = 0;
            final ArrayList<ListItem> filterItems = new ArrayList<>();

            for (int i = 0; i < items.size(); i++) {
                // Only type 0 rows are cast to InvoiceItem and tested; rows of any other type are
                // left out of every non-zero filter result.
                if (items.get(i).getType() == 0) {
                    InvoiceItem item = (InvoiceItem) items.get(i);

                    boolean collected = false;

                    if (mode == 1) {
                        // Compared with the title the adapter displays, so title must be passed
                        // exactly as shown in the list.
                        if (InvoiceListAdapter.getInvoiceTitle(getContext(), item.invoice).equals(title)) {
                            collected = true;
                        }
                    } else if (mode == 2) {
                        // Dates are compared in InvoiceFormatter.formatDate form, so title must
                        // use that same format.
                        if (InvoiceFormatter.formatDate(item.invoice.invDate).equals(title)) {
                            collected = true;
                        }
                    } else if (mode == 3) {
                        String carrierCode = item.invoice.cardType;
                        // Invoices without a carrier code are listed as paper invoices
                        if (TextUtils.isEmpty(carrierCode)) {
                            carrierCode = getString(R.string.inv_h_paper_invoice);
                        }

                        // A carrier code matches only itself, and a missing one matches only the
                        // paper-invoice label.
                        if (!TextUtils.isEmpty(item.invoice.cardType) && item.invoice.cardType.equals(title)) {
                            collected = true;
                        } else if (TextUtils.isEmpty(item.invoice.cardType) && carrierCode.equals(title)) {
                            collected = true;
                        }
                    }

                    if (collected) {
                        filterItems.add(item);
                        totalCount += 1;
                        totalAmount += item.invoice.amount;
                    }
                }

            }

            count = totalCount;
            total = totalAmount;
            filteredItems = filterItems;

            adapter.notifyDataSetChanged();

            items.clear();
            items.addAll(filteredItems);
        } else {
            // Mode 0 reloads the period from the store, which also brings back the banner row and
            // resets count and total.
            adapter.notifyDataSetChanged();

            items.clear();
            items.addAll(loadItems());
        }

        adapter.notifyDataSetChanged();
        // filterBy(1, t) followed by filterBy(0, null) leaves filtered false again, and so do two
        // non-zero calls in a row.
        filtered = !filtered;

        // Update footer
        TextView subtitle = getActivity().findViewById(R.id.history_top_subtotal);

        if (subtitle != null)
            subtitle.setText(String.format(getString(R.string.inv_h_header_subtitle), String.valueOf(count), InvoiceFormatter.formatAmount(total)));
    }

    /**
     * Reads the period in store order and sums the amounts into count and total as a side effect,
     * so a caller using the returned list also gets matching header numbers.
     */
    public final ArrayList<ListItem> loadItems() {
        final ArrayList<ListItem> result = new ArrayList<>();
        count = 0;
        total = 0;

        final ArrayList<InvoiceEntry> invoiceEntries = InvoiceStore.getInvoicesByPeriod(period);

        for (int i = 0; i < invoiceEntries.size(); i++) {
            Invoice invoice = invoiceEntries.get(i).invoice;
            result.add(new InvoiceItem(invoice));

            count += 1;
            total += invoice.amount;
        }

        // For invoices A, B and C and a banner with image bytes, the result is A, banner, B, C
        // while count stays 3; with no invoices or an empty image, no banner row is added.
        if (bannerAd != null && bannerAd.imageData.length > 0 && result.size() >= 1) {
            // Show the banner below the first invoice
            result.add(1, new BannerItem(bannerAd));
        }

        return result;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        /*
         * If the containing activity does not implement OnInvoiceListScrolledListener, throw an
         * exception.
         */
        if (context instanceof OnInvoiceListScrolledListener) {
            scrollListener = (OnInvoiceListScrolledListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnInvoiceListScrolledListener");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable options menu
        setHasOptionsMenu(true);

        // If arguments exist but lack "INVPERIOD", Bundle.getString returns null and period
        // becomes null.
        if (getArguments() != null) {
            period = getArguments().getString("INVPERIOD");
        }

        // Pixel height of the default display, stored in screenHeight.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new ads object is made on each view creation, and SyncTask mode 0 reads it later. The
        // banner query runs only while bannerAd is still null.
        ads = new fn1(InvoiceApplication.getInstance().getApplicationContext(), 0);
        if(bannerAd == null) {
            long queryTime = System.currentTimeMillis();
            // The current time in milliseconds is passed to LoginPageTask, together with this
            // fragment.
            new LoginPageTask((BannerAdDao) ads.a, this).execute(queryTime);
        }


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Each keystroke reruns the provider query through filterBySearch; returning false leaves
     * SearchView's own default handling in place.
     */
    @Override
    public final boolean onQueryTextChange(String newText) {
        AppLogger.log("onQueryTextChange: " + newText);
        filterBySearch(newText);
        return false;
    }

    /**
     * Runs the same search as typing, so submitting text that was already typed repeats both the
     * query and the analytics events.
     */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        AppLogger.log("onQueryTextSubmit: " + query);
        filterBySearch(query);
        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Current items
        items = loadItems();
        
        adapter = new InvoiceListAdapter(getContext(), items, this, this);
        contentObserver = new androidx.emoji2.text.InvoiceTableObserver(this, handler, 2);

        // notifyForDescendants is true, so changes reported on URIs below invoiceUri also reach
        // the observer.
        getActivity().getContentResolver().registerContentObserver(ProviderUris.invoiceUri, true, contentObserver);

        recyclerView.setEmptyView(view.findViewById(R.id.empty_recycler_view));
        recyclerView.setAdapter(adapter);

        // SwipeRefreshLayout
        HistoryRefreshListener listener = new HistoryRefreshListener(this);
        swipeRefreshLayout.setOnRefreshListener(listener);

        recyclerView.addOnScrollListener(new HistoryScrollListener(this));
        recyclerView.addItemDecoration(new HistorySpacingDecoration(this));

        // Tasks
        new SyncTask(this).execute();
    }

    @Override
    public final void onDestroyView() {
        // The observer registered in onViewCreated goes with the view.
        getActivity().getContentResolver().unregisterContentObserver(contentObserver);
        super.onDestroyView();
    }
}
