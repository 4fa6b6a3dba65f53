/*
 * Toggles a filter on the invoice list when an item is clicked. While no filter is on, the click
 * sets the adapter's strikeTarget to 1, 2 or 3 and filters by this listener's value. While a
 * filter is on, it resets strikeTarget to 0 and filters by an empty string. Every click then flips
 * strikeEnabled. Both fields live on the shared adapter, so a click on any listener turns off a
 * filter set by another, whatever its option.
 */
package app.invoice.history;

import android.text.TextUtils;
import android.view.View;

import tw.com.quaderix.invoice.R;

public final class FilterToggleClickListener implements View.OnClickListener {
    public final InvoiceListAdapter owner;
    public final String value;
    public final int option;

    public FilterToggleClickListener(InvoiceListAdapter invoiceListAdapter, String value, int option) {
        this.option = option;
        this.owner = invoiceListAdapter;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        // Option 0 maps to target 1, option 1 to target 2, and any other option to target 3. For
        // example, option 5 with the filter off calls filterBy(3, value).
        switch (this.option) {
            case 0:
                InvoiceListAdapter invoiceListAdapter = this.owner;
                // strikeTarget is set before it is read, so filterBy receives the new target.
                if (!invoiceListAdapter.strikeEnabled) {
                    invoiceListAdapter.strikeTarget = 1;
                    ItemFilter itemFilter = invoiceListAdapter.itemFilter;
                    int i = invoiceListAdapter.strikeTarget;
                    // itemFilter must be an InvoiceListFragment; any other ItemFilter fails
                    // this cast.
                    InvoiceListFragment invoiceListFragment = (InvoiceListFragment) itemFilter;
                    invoiceListFragment.filterBy(i, this.value);
                } else {
                    invoiceListAdapter.strikeTarget = 0;
                    ItemFilter itemFilter2 = invoiceListAdapter.itemFilter;
                    int i2 = invoiceListAdapter.strikeTarget;
                    InvoiceListFragment invoiceListFragment2 = (InvoiceListFragment) itemFilter2;
                    invoiceListFragment2.filterBy(i2, "");
                }
                // Flipped only after filterBy, so the branch above saw the state before this
                // click.
                invoiceListAdapter.strikeEnabled = !invoiceListAdapter.strikeEnabled;
                return;
            case 1:
                InvoiceListAdapter invoiceListAdapter2 = this.owner;
                // Same toggle as option 0, but it switches on with target 2.
                if (!invoiceListAdapter2.strikeEnabled) {
                    invoiceListAdapter2.strikeTarget = 2;
                    ItemFilter itemFilter3 = invoiceListAdapter2.itemFilter;
                    int i3 = invoiceListAdapter2.strikeTarget;
                    InvoiceListFragment invoiceListFragment3 = (InvoiceListFragment) itemFilter3;
                    invoiceListFragment3.filterBy(i3, this.value);
                } else {
                    invoiceListAdapter2.strikeTarget = 0;
                    ItemFilter itemFilter4 = invoiceListAdapter2.itemFilter;
                    int i4 = invoiceListAdapter2.strikeTarget;
                    InvoiceListFragment invoiceListFragment4 = (InvoiceListFragment) itemFilter4;
                    invoiceListFragment4.filterBy(i4, "");
                }
                invoiceListAdapter2.strikeEnabled = !invoiceListAdapter2.strikeEnabled;
                return;
            default:
                InvoiceListAdapter invoiceListAdapter3 = this.owner;
                if (!invoiceListAdapter3.strikeEnabled) {
                    invoiceListAdapter3.strikeTarget = 3;
                    // For target 3, an empty or null value is replaced by the paper invoice label.
                    // Switching this filter on therefore never passes an empty value.
                    String string = TextUtils.isEmpty(this.value) ? invoiceListAdapter3.context.getString(R.string.inv_h_paper_invoice) : this.value;
                    ItemFilter itemFilter5 = invoiceListAdapter3.itemFilter;
                    int i5 = invoiceListAdapter3.strikeTarget;
                    InvoiceListFragment invoiceListFragment5 = (InvoiceListFragment) itemFilter5;
                    invoiceListFragment5.filterBy(i5, string);
                } else {
                    // Switching off is the same in all three options: target 0 and an empty value.
                    invoiceListAdapter3.strikeTarget = 0;
                    ItemFilter itemFilter6 = invoiceListAdapter3.itemFilter;
                    int i6 = invoiceListAdapter3.strikeTarget;
                    InvoiceListFragment invoiceListFragment6 = (InvoiceListFragment) itemFilter6;
                    invoiceListFragment6.filterBy(i6, "");
                }
                invoiceListAdapter3.strikeEnabled = !invoiceListAdapter3.strikeEnabled;
                return;
        }
    }
}
