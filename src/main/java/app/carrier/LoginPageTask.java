/*
 * One AsyncTask class that serves two jobs, chosen by which constructor is used. In mode 0
 * (fragment constructor), doInBackground stores the image button and loading view into the
 * fragment. onPostExecute then hides the image-code controls and login button, sets failCount to
 * 403, and shows the card-number input and alternate login button wired to ConfirmClickListener.
 * In mode 1 (DAO and listener), doInBackground loads the single banner ad active at the given
 * time. onPostExecute then casts the listener to InvoiceListFragment, refreshes its list and logs
 * an ad impression. The listener passed in mode 1 must therefore be an InvoiceListFragment.
 */
package app.carrier;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEvent;

import bannerad.BannerAd;
import bannerad.BannerAdDao;
import dao.BannerAdDaoImpl;
import app.invoice.history.InvoiceListFragment;
import app.provider.ContentListener;
import app.login.CarrierLoginService;

public final class LoginPageTask extends AsyncTask {
    public final int mode;
    public final Object target;
    /**
     * Holds the BannerAdDao in mode 1 and the image-code input in mode 0.
     */
    public Object data;

    public LoginPageTask(BannerAdDao bannerAdDao, ContentListener contentListener) {
        this.mode = 1;
        this.data = bannerAdDao;
        this.target = contentListener;
    }

    public LoginPageTask(CarrierLoginFragment carrierLoginFragment) {
        this.mode = 0;
        this.target = carrierLoginFragment;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
                ((CarrierLoginFragment) this.target).imageCodeButton = (ImageButton) params[0];
                ((CarrierLoginFragment) this.target).imageCodeLoading = (TextView) params[1];
                // The params order matches CarrierLoginFragment's execute call: image button,
                // loading view, image-code input.
                this.data = params[2];
                try {
                    WebInvoiceClient.getInstance().getClass();
                    ((CarrierLoginFragment) this.target).getClass();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return null;
            default:
                BannerAdDao bannerAdDao = (BannerAdDao) this.data;
                // params[0] must be a Long, and it is compared against start_date and end_date in
                // the same units.
                long longValue = ((Long) params[0]).longValue();
                BannerAdDaoImpl bannerAdDaoImpl = (BannerAdDaoImpl) bannerAdDao;
                // The same time is bound to both placeholders, and both bounds are inclusive.
                // Sorting by priority ascending with LIMIT 1 picks the lowest number, so of two
                // active ads with priority 1 and 3, the one with priority 1 is returned.
                RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM banner_ads WHERE ? >= start_date and ? <= end_date ORDER BY priority ASC LIMIT 1", 2);
                acquire.bindLong(1, longValue);
                acquire.bindLong(2, longValue);
                bannerAdDaoImpl.database.assertNotSuspendingTransaction();
                Cursor query = DBUtil.query(bannerAdDaoImpl.database, acquire, false, null);
                try {
                    // Column positions are looked up by name and throw if a column is missing.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int startDateIndex = CursorUtil.getColumnIndexOrThrow(query, "start_date");
                    int endDateIndex = CursorUtil.getColumnIndexOrThrow(query, "end_date");
                    int priorityIndex = CursorUtil.getColumnIndexOrThrow(query, "priority");
                    int linkUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "link_url");
                    int imgUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "img_url");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(query, "image");
                    BannerAd bannerAd = null;
                    // No matching row leaves bannerAd null, and onPostExecute then changes
                    // nothing.
                    if (query.moveToFirst()) {
                        // Only the text and blob columns are checked for null; dates and priority
                        // are read as primitives.
                        String id = query.isNull(idIndex) ? null : query.getString(idIndex);
                        bannerAd = new BannerAd(id, query.getLong(startDateIndex), query.getLong(endDateIndex), query.getInt(priorityIndex), query.isNull(linkUrlIndex) ? null : query.getString(linkUrlIndex), query.isNull(imgUrlIndex) ? null : query.getString(imgUrlIndex), query.isNull(imageIndex) ? null : query.getBlob(imageIndex));
                    }
                    return bannerAd;
                } finally {
                    query.close();
                    acquire.release();
                }
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                super.onPostExecute(obj);
                CarrierLoginFragment carrierLoginFragment = (CarrierLoginFragment) this.target;
                carrierLoginFragment.imageCodeButton.setVisibility(View.GONE);
                carrierLoginFragment.imageCodeLoading.setVisibility(View.GONE);
                carrierLoginFragment.imageCodeInput.setVisibility(View.GONE);
                carrierLoginFragment.imageCodeHint.setVisibility(View.GONE);
                carrierLoginFragment.loginButton.setVisibility(View.GONE);
                // 403 is far above every threshold. CarrierLoginTask's failCount >= 2 check is
                // therefore always true, and the fragment's next layout watches the card number
                // while leaving mobile and verification code editable.
                CarrierLoginService.failCount = 403;
                carrierLoginFragment.cardnoInput.setVisibility(View.VISIBLE);
                carrierLoginFragment.altLoginButton.setVisibility(View.VISIBLE);
                carrierLoginFragment.cardnoInput.addTextChangedListener(carrierLoginFragment.textWatcher);
                // The listener gets this task so it can reach the fragment through target.
                carrierLoginFragment.altLoginButton.setOnClickListener(new ConfirmClickListener(this));
                return;
            default:
                BannerAd bannerAd = (BannerAd) obj;
                InvoiceListFragment invoiceListFragment = (InvoiceListFragment) this.target;
                if (bannerAd != null) {
                    // bannerAd is set before loadItems runs, so the rebuilt list is built with the
                    // new ad in place.
                    invoiceListFragment.bannerAd = bannerAd;
                    invoiceListFragment.adapter.notifyDataSetChanged();
                    invoiceListFragment.items.clear();
                    invoiceListFragment.items.addAll(invoiceListFragment.loadItems());
                    invoiceListFragment.adapter.notifyDataSetChanged();
                    // The impression event records the ad's image URL along with the ad type and
                    // placement.
                    FlurryEvent.Params putString = new FlurryEvent.Params().putString(FlurryEvent.Param.AD_TYPE, "Banner").putString("Ad_Placement", "InvoiceListFragment").putString("Ad_ImgLink", invoiceListFragment.bannerAd.imgUrl);
                    putString.putString("Ad_Owner", "Sample_Advertiser");
                    FlurryAgent.logEvent(FlurryEvent.AD_IMPRESSION, putString);
                    return;
                }
                return;
        }
    }
}
