/*
 * Moves the history fragment to another invoice period on click. Mode 0 jumps to the current
 * period, 1 steps back one period, and any other value steps forward; each case then calls
 * refreshPeriod.
 */
package app.invoice.history;

import android.view.View;

import app.coroutine.InvoiceFormatter;

public final class PeriodNavClickListener implements View.OnClickListener {
	public final int mode;
	
	public final InvoiceHistoryFragment fragment;
	
	public PeriodNavClickListener(InvoiceHistoryFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String newPeriod = fragment.period;
		switch(mode) {
		
		case 0:
			fragment.period = InvoiceFormatter.currentPeriod();
			InvoiceHistoryFragment.refreshPeriod(fragment);
			break;
			
		case 1:
			
			// Stepping back subtracts 2 from the month and wraps to month 12 of the previous year.
			// For example, year 112 with month 2 becomes year 111 with month 12.
			int newY = Integer.parseInt(newPeriod.substring(0, 3));
			int newM = Integer.parseInt(newPeriod.substring(3));
			newM = newM - 2;
			if(newM <= 0) {
				newM = 12;
				newY = newY - 1;
			}
			newPeriod = String.valueOf(newY) + InvoiceFormatter.formatMonth(newM);
			
			fragment.period = newPeriod;
			InvoiceHistoryFragment.refreshPeriod(fragment);
			break;
			
		default:
			newPeriod = InvoiceFormatter.nextPeriod(newPeriod);
			fragment.period = newPeriod;
			InvoiceHistoryFragment.refreshPeriod(fragment);
			break;
		
		}
		
	}

}
