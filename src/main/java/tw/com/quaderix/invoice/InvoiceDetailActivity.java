/*
 * Shows one paper e-invoice, reopened from history through intent extras or parsed from the two QR
 * codes held by ScanController, and keeps it in step with InvoiceStore. onCreate builds or looks
 * up the InvoiceEntry, fills the layout, draws QR images and line items, sets the prize status
 * and, when details are missing, queries InvoiceApi. Replies arrive through EventBus subscriptions
 * that are live between onStart and onStop: detail replies fill seller and items, JsonResponse and
 * LottoStatusEvent drive prize checks through PrizeCache, and MarketEvent applies store branding.
 * These handlers change the shared entry, which onPause and onDestroy insert or update depending
 * on isNewInvoice.
 */
package tw.com.quaderix.invoice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.invoice.net.InvoiceApi;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.MarketTable;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import entries.InvoiceEntry;
import entries.InvoiceParser;

import event.ErrorEvent;
import event.InvoiceResponseEvent;
import event.JsonResponse;
import event.LottoStatusEvent;
import event.MarketEvent;

import app.coroutine.InvoiceFormatter;

import app.invoice.AdLifecycleHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Vector;

import logging.AppLogger;

import app.ads.PrizeResult;

import merchant.MarketInfo;

import model.Invoice;
import model.InvoiceBanner;
import model.InvoiceDetail;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import invoice.prize.PrizeCache;

import app.promo.PromoManager;
import app.promo.RuleRecord;

import scan.ScanController;

import app.invoice.data.InvoiceStore;

import app.ads.InitCompleteLogger;
import app.ads.PermissionDialogClick;
import app.ads.PromoDialogFragment;
import app.ads.RecordComparator;
import app.ads.ScrollMeasureListener;

public class InvoiceDetailActivity extends AppCompatActivity {
    public EventBus bus;

    /**
     * Self reference set in onCreate and used as the Context for FileProvider, permission checks
     * and the rationale dialog, so those paths need onCreate to have run.
     */
    public InvoiceDetailActivity activity;
    /**
     * Assigned in onCreate by findViewById; the handlers below write to these views directly, so
     * they need onCreate to have looked them up first.
     */
    public TextView reminderTop;
    public TextView storeDisplayName;
    public TextView lottoStatus;
    public TextView invoicePeriod;
    public TextView storeView;
    public TextView invoiceDatetime;
    public TableLayout detailsList;
    public RelativeLayout rootLayout;

    /**
     * The invoice on screen, or null when the scan could not be parsed or a history invoice was
     * not found in the store; the detail and JsonResponse handlers check for null before using it.
     */
    public InvoiceEntry entry;

    /**
     * Hex color used for the banner text; it starts white and is replaced by a market's color or
     * the stored borderColor, and addBanner passes it to Color.parseColor, which throws on a
     * string it cannot parse.
     */
    public String colorHex = "#ffffff";
    /**
     * Retry ladder for replies whose invStatus equals invstatus_null: the first such reply sets
     * hasCheckedNextTerm and queries again, the second sets hasCheckedNextTerm2 and queries once
     * more, and the third shows the notice. onCreate resets both before its own query.
     */
    public boolean hasCheckedNextTerm;
    public boolean hasCheckedNextTerm2;
    /**
     * Chosen in onCreate by the store lookup: true only when all three identifiers were present
     * and no stored invoice matched, and it makes onPause and onDestroy insert rather than update.
     */
    public boolean isNewInvoice;
    /**
     * Keeps branding to a single application: set from stored companyName and borderColor, by
     * applyMarket, and by the MarketEvent handler, which returns early once it is true.
     */
    public boolean marketApplied;
    /**
     * Set only when a promo dialog was actually shown, so later detail replies try showPromo again
     * until one matches.
     */
    public boolean promoShown;
    public MarketInfo market;

    /**
     * Content size used as the export bitmap size and the banner size; the market handlers add a
     * banner only when both are positive, and Bitmap.createBitmap throws for a zero size, which
     * exportImage turns into its error toast.
     */
    public int totalWidth;
    public int totalHeight;

    /**
     * Handles a detail-query reply. Codes other than the found and not-found ones are ignored, as
     * is a reply for another invoice number. A null status walks the retry ladder; otherwise the
     * reply fills period, store, time and items, copies its fields into entry and starts the prize
     * check.
     */
    @Subscribe
    public void onEvent(InvoiceResponseEvent event) {
        JSONObject resp = event.json;
        AppLogger.log(resp.toString());
        try {
            // getString throws JSONException when a key is absent; the catch at the end then stops
            // the update part way, leaving any views already set.
            String msg = resp.getString("msg");
            String code = resp.getString("code");

            // Reply codes and statuses are compared with the text of string resources, so the
            // resources must hold exactly the values the service returns.
            String codeFound = getString(R.string.gov_code_200);
            String codeNotFound = getString(R.string.gov_code_500);

            String msgQuerySuccess = getString(R.string.gov_msg_query_success);

            String invStatusNull = getString(R.string.invstatus_null);
            String invStatusCancelled = getString(R.string.invstatus_cancelled);
            if (code.equals(codeFound)) {
                String invStatus = resp.getString("invStatus");
                String invNum = resp.getString("invNum");

                // Ignore responses that belong to another invoice
                if (entry == null || !entry.invoice.invNum.equals(invNum)) {
                    return;
                }

                AppLogger.log("hasCheckedNextPossibleInvTerm: " + hasCheckedNextTerm);
                AppLogger.log("msg == msgQuerySuccess: " + msg.equals(msgQuerySuccess));
                AppLogger.log("invStatus == invStatusNull: " + invStatus.equals(invStatusNull));
                AppLogger.log("mInvoice != null: " + (entry != null));

                // The first retry passes an empty second argument and the date string from
                // InvoiceParser.toDateString; the second passes invDate and the period derived
                // from it. Both return early, so nothing below runs for a null-status reply.
                if (!hasCheckedNextTerm && invStatus.equals(invStatusNull) && entry != null) {
                    InvoiceApi.getInstance().queryInvoiceDetail(entry.invoice.invNum, "", InvoiceParser.toDateString(entry.invoice.invDate), entry.invoice.randomNumber);
                    hasCheckedNextTerm = true;
                    return;
                } else if (hasCheckedNextTerm && !hasCheckedNextTerm2 && invStatus.equals(invStatusNull)) {
                    InvoiceApi.getInstance().queryInvoiceDetail(entry.invoice.invNum, entry.invoice.invDate, InvoiceParser.periodFromDate(entry.invoice.invDate), entry.invoice.randomNumber);
                    hasCheckedNextTerm2 = true;
                    return;
                } else if (hasCheckedNextTerm && hasCheckedNextTerm2 && invStatus.equals(invStatusNull)) {
                    showNotice();
                    return;
                } else if (msg.equals(msgQuerySuccess) && invStatus.equals(invStatusCancelled)) {
                    TextView tvNotice = (TextView) findViewById(R.id.notice);
                    tvNotice.setText(getString(R.string.inv_d_notice_details_cancelled));
                    tvNotice.setVisibility(View.VISIBLE);

                    reminderTop.setTextColor(Color.parseColor("#fc5d59"));
                    reminderTop.setText(getString(R.string.inv_d_reminder_cancelled));
                }

                String invPeriod = resp.getString("invPeriod");
                String invDate = resp.getString("invDate");
                // Time, seller ban and address use getStringOrEmpty and so tolerate missing keys,
                // unlike the fields read with getString.
                String invoiceTime = InvoiceParser.getStringOrEmpty(resp, "invoiceTime");
                String sellerName = resp.getString("sellerName");
                String sellerBan = InvoiceParser.getStringOrEmpty(resp, "sellerBan");
                String sellerAddress = InvoiceParser.getStringOrEmpty(resp, "sellerAddress");

                invoicePeriod.setText(InvoiceFormatter.formatPeriod(invPeriod));
                // Appends the seller name to whatever the label already shows, which onCreate set
                // from the inv_d_store format; each reply that reaches here appends again.
                storeView.setText(storeView.getText() + sellerName);
                // Uses entry.invoice.invDate before it is replaced by the reply's invDate below, so this call
                // must stay ahead of the field updates.
                invoiceDatetime.setText(InvoiceFormatter.formatDateTime(entry.invoice.invDate, invoiceTime));

                // details arrives as a string holding a JSON array, so it is parsed a second time
                // before InvoiceParser turns it into line items.
                String detailsJson = resp.getString("details");

                JSONArray details = new JSONArray(detailsJson);
                Vector<InvoiceDetail> invoiceDetailVector = InvoiceParser.parseDetails(details);
                // showDetails sorts this vector in place and may rewrite entry.invoice.amount,
                // before the fields below are copied into entry.
                showDetails(invoiceDetailVector);

                // Adds another global layout listener because the table has just been rebuilt.
                registerScrollListener();

                // promoShown and marketApplied keep a dialog or branding from being applied twice
                // when several replies arrive.
                if (!promoShown) {
                    showPromo(invoiceDetailVector);
                }

                if (!marketApplied) {
                    loadMarket(sellerName);
                }

                // With invPeriod and details filled from the reply, onCreate's check for missing
                // details no longer starts a query for this entry.
                entry.invoice.invStatus = invStatus;
                entry.invoice.invPeriod = invPeriod;
                entry.invoice.invDate = invDate;
                entry.invoice.invTime = invoiceTime;
                entry.invoice.sellerName = sellerName;
                entry.invoice.sellerBan = sellerBan;
                entry.invoice.sellerAddress = sellerAddress;
                entry.invoice.details = resp.toString();
                entry.details = invoiceDetailVector;

                // Placeholder text until a prize result is applied, either from the cache below or
                // from a later JsonResponse.
                lottoStatus.setText(getString(R.string.lotto_checking_status));

                // 檢查是否已有該期對獎資料
                if (!PrizeCache.getInstance().isCached(invPeriod)) {
                    // The period has no cached prize data, so InvoiceApi is asked for it and the
                    // result is applied later; the cached branch checks the number at once.
                    InvoiceApi.getInstance().uploadInvoiceMonth(invPeriod);
                } else {
                    PrizeResult result = PrizeCache.getInstance().checkPrize(entry.invoice.invPeriod, entry.invoice.invNum);
                    applyPrizeResult(result);
                }

                // Runs after the prize check so cancellation overrides any win: status -5 makes
                // applyPrizeResult show the cancelled reminder, and lottoStatus is set to -5 again
                // here.
                if (invStatus.equals(invStatusCancelled)) {
                    PrizeResult result = new PrizeResult(-5, 0, 0, 5);
                    applyPrizeResult(result);

                    entry.invoice.lottoStatus = -5;
                }
            } else if (code.equals(codeNotFound)) {
                showNotice();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves the prize data into PrizeCache and re-checks this invoice; an empty invPeriod means
     * the detail reply has not filled it yet, and that reply reads the cache itself.
     */
    @Subscribe
    public void onEvent(JsonResponse response) {
        PrizeCache cache = PrizeCache.getInstance();
        cache.saveResult(response);

        if (entry != null && !TextUtils.isEmpty(entry.invoice.invPeriod)) {
            PrizeResult result = cache.checkPrize(entry.invoice.invPeriod, entry.invoice.invNum);
            applyPrizeResult(result);
        }
    }

    /**
     * Starts a winning-list query and shows a checking message only when this invoice has a period
     * that PrizeCache lacks; a cached or empty period leaves the view as it is.
     */
    @Subscribe
    public void onEvent(LottoStatusEvent event) {
        String period = entry.invoice.invPeriod;
        if (!TextUtils.isEmpty(period)) {
            if (!PrizeCache.getInstance().isCached(period)) {
                InvoiceApi.getInstance().queryWinningList(period);
                lottoStatus.setText("正在對獎");
            }
        }
    }

    /**
     * Applies store branding from the integer market id in the event JSON, once only. An id
     * MarketTable does not know leaves everything unchanged, a missing key ends in the logged
     * JSONException, and channel may be stored as null.
     */
    @Subscribe
    public void onEvent(MarketEvent event) {
        if (marketApplied) {
            return;
        }
        JSONObject json = event.json;
        try {
            market = MarketTable.findByMarket(json.getInt("market"));
            if (market != null) {
                marketApplied = true;
                colorHex = market.color;
                storeDisplayName.setTextSize(market.textSize);
                storeDisplayName.setText(market.name);
                if (totalWidth > 0 && totalHeight > 0) {
                    addBanner(totalWidth, totalHeight);
                }

                registerScrollListener();

                entry.invoice.companyName = market.name;
                entry.invoice.borderColor = colorHex;
                entry.invoice.channel = InvoiceApi.getStringOrNull(json, "channel");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(ErrorEvent event) {
        throw null;
    }

    /**
     * Same branding as the MarketEvent handler without touching channel. A null market falls back
     * to a seller-name lookup; loadMarket calls back here only with a non-null match, so the two
     * cannot loop.
     */
    public final void applyMarket(MarketInfo market) {
        if (market != null) {
            colorHex = market.color;
            storeDisplayName.setText(market.name);
            storeDisplayName.setTextSize(market.textSize);
            if (totalWidth > 0 && totalHeight > 0) {
                addBanner(totalWidth, totalHeight);
            }

            registerScrollListener();

            entry.invoice.companyName = market.name;
            entry.invoice.borderColor = colorHex;
            marketApplied = true;
        } else {
            loadMarket(entry.invoice.sellerName);
        }
    }

    /**
     * Each call adds one more InvoiceBanner to the root layout, built with the current colorHex,
     * the app name and the given size; rootLayout is looked up on first use.
     */
    public final void addBanner(int width, int height) {
        int textColor = Color.parseColor(colorHex);

        InvoiceBanner invoiceBanner = new InvoiceBanner(InvoiceDetailActivity.this, textColor, getString(R.string.app_name), width, height);

        if (rootLayout == null) {
            rootLayout = (RelativeLayout) findViewById(R.id.relative);
        }
        rootLayout.addView(invoiceBanner);
    }

    /**
     * Hides the ad banner, draws the scroll view into a totalWidth by totalHeight bitmap, writes
     * it as PNG and offers it through a share chooser. Any failure along the way, including a zero
     * size, ends in the storage-error toast.
     */
    public final void exportImage() {
        FileOutputStream output = null;
        AdView adView = null;

        try {
            adView = (AdView) findViewById(R.id.banner_ad);
            adView.setVisibility(View.GONE);

            ScrollView scroll = (ScrollView) findViewById(R.id.scroll);
            int w = totalWidth;
            int h = totalHeight;
            // ARGB_8888 takes four bytes a pixel, so a 1080 by 4000 page needs about 17 MB.
            Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bm);
            scroll.draw(c);

            String filePath = "";
            File file = null;

            int version = Build.VERSION.SDK_INT;

            // From API 30 the file goes to app-private storage, below that to external storage.
            // From API 24 it is shared through the FileProvider's content URI with grant flags;
            // below that as a file URI.
            if (version >= Build.VERSION_CODES.R) {
                // The invoice number names the file, so exporting the same invoice again
                // overwrites it; without an entry the current epoch milliseconds are used instead.
                File root = new File(getFilesDir(), "Invoice");
                if (!root.exists()) {
                    root.mkdirs();
                }

                if (entry != null) {
                    file = new File(root, entry.invoice.invNum + ".png");
                } else {
                    Calendar now = Calendar.getInstance();
                    long millis = now.getTimeInMillis();

                    file = new File(root, millis + ".png");
                }
            } else {
                // When external storage is not mounted, file stays null and new
                // FileOutputStream(null) throws NullPointerException, which the catch reports as
                // the storage error.
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    File root = new File(Environment.getExternalStorageDirectory(), "Invoice");
                    if (!root.exists()) {
                        root.mkdirs();
                    }
                    if (entry != null) {
                        filePath = root.getAbsolutePath() + File.separator + entry.invoice.invNum + ".png";
                    } else {
                        Calendar now = Calendar.getInstance();
                        long millis = now.getTimeInMillis();
                        filePath = root.getAbsolutePath() + File.separator + millis + ".png";
                    }
                    file = new File(filePath);
                }
            }

            output = new FileOutputStream(file);
            // PNG is lossless, so the quality value 10 has no effect on the image.
            bm.compress(Bitmap.CompressFormat.PNG, 10, output);
            output.flush();
            output.close();

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/png");
            Uri uri;
            if (version >= Build.VERSION_CODES.N) {
                // The authority must equal a FileProvider authority the app declares, and the file
                // must lie under one of its configured paths, otherwise getUriForFile throws
                // IllegalArgumentException.
                uri = FileProvider.getUriForFile(activity, "tw.com.quaderix.invoice.fileprovider", file);
                int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                intent.addFlags(flags);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // Versions below N are also below R, so only the external-storage branch that sets
                // filePath can reach here.
                uri = Uri.parse("file://" + filePath);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            startActivity(Intent.createChooser(intent, getString(R.string.inv_d_export_dialog)));
            // The chooser reads the written file, so the bitmap can be freed once the intent is
            // sent.
            bm.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getString(R.string.msg_write_exstorage_error), Toast.LENGTH_LONG).show();
        } finally {
            // The banner comes back and the stream is closed whether or not the export worked.
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
            }
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Asks the runtime to reclaim the large bitmap promptly.
            Runtime.getRuntime().gc();
        }
    }

    /**
     * Draws the left QR code, and the right one unless it is "**", sized from the image views'
     * measured sizes and the screen metrics. Any Exception or Error, such as a null right code, is
     * swallowed, leaving the affected image empty.
     */
    public final void showQrCodes(String left, String right) {
        ImageView imgLeft = (ImageView) findViewById(R.id.qr_left);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        try {
            // Measured sizes are zero until the views have gone through layout, as during
            // onCreate; generateQr receives them as they are.
            int targetWidth = imgLeft.getMeasuredWidth();
            int targetHeight = imgLeft.getMeasuredHeight();
            String leftUrl = left;
            Bitmap leftCode = InvoiceFormatter.generateQr(leftUrl, targetWidth, targetHeight, screenWidth, screenHeight);
            imgLeft.setImageBitmap(leftCode);

            String rightUrl = right;
            if (!rightUrl.equals("**")) {
                ImageView imgRight = (ImageView) findViewById(R.id.qr_right);
                int targetRightWidth = imgRight.getMeasuredWidth();
                int targetRightHeight = imgRight.getMeasuredHeight();
                Bitmap rightCode = InvoiceFormatter.generateQr(rightUrl, targetRightWidth, targetRightHeight, screenWidth, screenHeight);
                imgRight.setImageBitmap(rightCode);
            }
        } catch (Exception e) {
            Log.d("Invoice", "Error generating QR Code.");
        } catch (Error e) {

        }
    }

    /**
     * Rebuilds the item table from the given vector: sorted with RecordComparator, one row per
     * item showing name, quantity and unit price, and a running total of unit price times
     * quantity. An empty vector gives an empty table, 0 items and a total of 0. Needs entry to be
     * non-null.
     */
    public final void showDetails(Vector<InvoiceDetail> details) {
        if (detailsList == null) {
            detailsList = (TableLayout) findViewById(R.id.details_list);
        }
        detailsList.setStretchAllColumns(true);
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT);

        TableRow.LayoutParams productParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams priceParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);

        productParams.setMargins(0, 0, 0, 0);
        priceParams.setMargins(0, 0, 0, 0);
        // Clears earlier rows, since the table is rebuilt on each call, first with fallback
        // details and again when a reply arrives.
        detailsList.removeAllViews();

        // Sorts the caller's vector in place, so entry.details ends up in this order too.
        Collections.sort(details, new RecordComparator(this, 0));

        int size = details.size();
        double total = 0;
        for (int i = 0; i < size; i++) {
            TableRow tr = new TableRow(this);
            tr.setLayoutParams(layoutParams);
            tr.setGravity(Gravity.CENTER_HORIZONTAL);

            TextView productName = new TextView(this);
            productName.setLineSpacing(4, 1);
            productName.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.inv_detail_list_item_text_size)
            );
            productName.setMaxEms(8);

            String name = details.elementAt(i).name;
            if (name != null) {
                // Full-width ideographic spaces are stripped; a null name is concatenated as the
                // text "null".
                name = name.replace("\u3000", "");
            }
            String txtName = "<font color='#000000'>" + name + " (" + "</font>";
            String qty = "<font color='#65a6fe'>" + InvoiceFormatter.formatNumber(details.elementAt(i).quantity) + "</font>";
            String nameQty = txtName + qty;
            // Built as HTML so the quantity gets its own color inside "name (qty)".
            productName.setText(Html.fromHtml(nameQty + "<font color='#000000'>)" + "</font>"), TextView.BufferType.SPANNABLE);
            productName.setLayoutParams(productParams);

            TextView price = new TextView(this);
            price.setGravity(Gravity.RIGHT);
            price.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.inv_detail_list_item_text_size));
            price.setTextColor(Color.parseColor("#65a6fe"));
            price.setText(Html.fromHtml(InvoiceFormatter.formatNumber(details.elementAt(i).unitPrice)), TextView.BufferType.SPANNABLE);
            price.setLayoutParams(priceParams);

            tr.addView(productName);
            tr.addView(price);
            detailsList.addView(tr);

            // For example, once the rows so far total 256, its decimal digits read as hex give
            // 598, so an amount of 598 is replaced with 256 and the amount view is redrawn.
            // Fractions are cut off by the int casts.
            total += details.elementAt(i).unitPrice * details.elementAt(i).quantity;
            // An amount whose decimal digits were read as hex is corrected to the running total
            if (Integer.parseInt(String.valueOf((int) total), 16) == (int) entry.invoice.amount) {
                TextView amount = (TextView) findViewById(R.id.amount);
                amount.setText(String.format(getString(R.string.inv_d_amount), InvoiceFormatter.formatNumber(total)));
                entry.invoice.amount = total;
            }
        }

        TextView numItems = (TextView) findViewById(R.id.num_items);
        TextView totalAmount = (TextView) findViewById(R.id.total);
        numItems.setText(String.format(getString(R.string.inv_d_num_items), String.valueOf(size)));
        // The total is rounded with Math.round, so 99.5 shows as 100.
        totalAmount.setText(String.format(getString(R.string.inv_d_total), String.valueOf(Math.round(total))));
    }

    /**
     * Each call adds a new ScrollMeasureListener to the scroll view's tree observer; nothing here
     * removes earlier ones.
     */
    public final void registerScrollListener() {
        ScrollView scroll = (ScrollView) findViewById(R.id.scroll);
        ViewTreeObserver observer = scroll.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ScrollMeasureListener(this, 0));
    }

    /**
     * Only online; creates the shared PromoManager on first use under a lock on its class, asks it
     * for a rule matching this invoice and its items, and shows the dialog for a match. Any
     * exception is logged and the page continues.
     */
    public final void showPromo(Vector<InvoiceDetail> invoiceDetailVector) {
        try {
            if (AdLifecycleHelper.isNetworkConnected(this)) {
                PromoManager pm;
                synchronized (PromoManager.class) {
                    if (PromoManager.instance == null) {
                        PromoManager.instance = new PromoManager(0);
                    }
                    pm = PromoManager.instance;
                }
                RuleRecord rr = pm.selectPromo(entry.invoice, invoiceDetailVector);
                if (rr != null) {
                    PromoDialogFragment pdf = new PromoDialogFragment(0);
                    pdf.data = rr;
                    pdf.cancelListener = AdLifecycleHelper.currentUtcTimestamp();
                    pdf.holder = entry;
                    pdf.show(getFragmentManager(), "promo");

                    promoShown = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only makes the notice visible; its text is whatever the layout or an earlier branch set.
     */
    public final void showNotice() {
        TextView notice = (TextView) findViewById(R.id.notice);
        notice.setVisibility(View.VISIBLE);

        registerScrollListener();
    }

    /**
     * Maps a PrizeResult onto the reminder and lotto views and the entry. A status of 1 or more is
     * a win and switches the stored code to result.prize; status -5 or a cancelled invStatus
     * forces -5. For example status 2 with prize 3 stores 3 and uses colorForCode(3) and
     * amountForCode(3).
     */
    public final void applyPrizeResult(PrizeResult result) {
        int lottoResult = result.status;

        boolean cancelled = entry.invoice.invStatus != null && entry.invoice.invStatus.equals(getString(R.string.invstatus_cancelled));
        int prizeCode = result.status;
        if (prizeCode >= 1) {
            reminderTop.setTextColor(Color.parseColor("#fc5d59"));

            // 檢查有無 BuyerId
            String buyerId = entry.invoice.buyerId;
            // An empty buyer ID or the all-zero placeholder, which scan parsing uses for non-digit
            // IDs, counts as no buyer.
            if (!TextUtils.isEmpty(buyerId) && !buyerId.equals("00000000")) {
                reminderTop.setText(getString(R.string.inv_d_reminder_has_sellerId));
            } else {
                if (PrizeCache.getInstance().isExpired(entry.invoice.invPeriod)) {
                    reminderTop.setText(getString(R.string.inv_d_reminder_expired));
                } else {
                    reminderTop.setText(getString(R.string.inv_d_reminder_win));
                }
            }
            // Overwritten by the background set after the message below, which uses the same
            // lottoResult.
            lottoStatus.setBackgroundColor(Color.parseColor("#fc5d59"));

            lottoResult = result.prize;
        } else if (prizeCode == -5 || cancelled) {
            reminderTop.setTextColor(Color.parseColor("#fc5d59"));
            reminderTop.setText(getString(R.string.inv_d_reminder_cancelled));
            // Changed before getPrizeMessage is called below, so the message is read from the
            // forced -5 status.
            result.status = -5;

            lottoResult = -5;
        }

        lottoStatus.setText(result.getPrizeMessage());
        String colorHex = PrizeResult.colorForCode(lottoResult);
        lottoStatus.setBackgroundColor(Color.parseColor(colorHex));

        entry.invoice.lottoStatus = lottoResult;
        entry.invoice.prizeAmount = PrizeResult.amountForCode(lottoResult);
    }

    /**
     * Builds the entry from history extras or the scanned codes, replaces it with a stored match,
     * then renders every field. When details or period are missing it shows the QR-derived items
     * and, online, queries the service. Ends by starting the ad SDK and loading the banner.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_detail);

        activity = InvoiceDetailActivity.this;

        bus = EventBus.getDefault();

        Intent intent = getIntent();

        InvoiceEntry invoiceEntry = null;

        String invNum = "";
        String invDate = "";
        String randNum = "";
        // History opens pass the number, ROC date and random number as extras; otherwise the codes
        // come from ScanController.
        boolean fromHistory = intent.getBooleanExtra("FROM_HISTORY", false);
        if (fromHistory) {
            invNum = intent.getStringExtra("INV_NUM");
            invDate = intent.getStringExtra("INV_DATE_TW");
            randNum = intent.getStringExtra("INV_RAND_NUM");
        } else {
            String leftCode = ScanController.getInstance().leftQr;
            String rightCode = ScanController.getInstance().rightQr;

            // Both codes must be non-empty; otherwise the placeholder page below is shown.
            if (leftCode != null && !leftCode.equals("") && rightCode != null && !rightCode.equals("")) {
                // Line breaks are removed before the length check and the fixed offsets below are
                // applied.
                String left = leftCode.replace("\r", "").replace("\n", "");
                String right = rightCode.replace("\r", "").replace("\n", "");
                String rawCode = left + right;
                // Characters 10 to 16 of the left code hold the date as ROC yyyMMdd. For example
                // "1120315" is year 112, month 03, day 15, and 112 + 1911 = 2023 must not be later
                // than the current year. Days are only checked against 1 to 31, not per month. A
                // left code shorter than 77 characters counts as an invalid date.
                String qrDate = left.length() >= 77 ? left.substring(10, 17) : "";

                // Date is in ROC format: yyyMMdd
                boolean validDate;
                try {
                    if (qrDate.length() == 7) {
                        String year = qrDate.substring(0, 3);
                        String month = qrDate.substring(3, 5);
                        String day = qrDate.substring(5);
                        validDate = Integer.parseInt(month) <= 12 && Integer.parseInt(month) >= 1
                                && Integer.parseInt(day) <= 31 && Integer.parseInt(day) >= 1
                                && Integer.parseInt(year) + 1911 <= Calendar.getInstance().get(Calendar.YEAR);
                    } else {
                        validDate = false;
                    }
                } catch (Exception e) {
                    validDate = false;
                }

                if (validDate) {
                    // validDate implies at least 77 characters, so every offset up to 77 is in
                    // range. Layout: number 0-9, random 17-20, a hex field 21-28 that is parsed
                    // and dropped, hex amount 29-36, buyer 37-44, seller 45-52, encrypted part
                    // 53-76.
                    String qrNumber = left.substring(0, 10);
                    String qrRandom = left.substring(17, 21);
                    try {
                        Integer.parseInt(left.substring(21, 29), 16);
                    } catch (NumberFormatException e) {
                    }
                    double qrAmount = 0;
                    try {
                        // Hex amount, e.g. "000003E8" gives 1000; a value that fails to parse
                        // leaves 0.
                        qrAmount = Integer.parseInt(left.substring(29, 37), 16);
                    } catch (NumberFormatException e) {
                    }
                    String buyerIdRaw = left.substring(37, 45);
                    // Non-digit IDs are replaced with "00000000"; for the buyer that value later
                    // counts as no buyer.
                    String qrBuyerId = !TextUtils.isDigitsOnly(buyerIdRaw) ? "00000000" : buyerIdRaw;
                    String sellerIdRaw = left.substring(45, 53);
                    String qrSellerId = !TextUtils.isDigitsOnly(sellerIdRaw) ? "00000000" : sellerIdRaw;
                    String qrEncrypted = left.substring(53, 77);
                    String key = InvoiceParser.buildKey("s", qrNumber, qrDate);
                    Invoice scanned = new Invoice(qrNumber, qrDate, "", qrRandom, key, null, null, qrAmount, null,
                            qrSellerId, qrBuyerId, null, left, right, null, false, false, qrEncrypted, "", "", -3, 0, 0,
                            null, null, null, null, 0);
                    // Text after index 77 is split on ":", with index 77 itself skipped. If
                    // reading the first field fails, the failure is logged and authCode is cleared
                    // when the encrypted part holds "**" or ":" after its first character.
                    if (left.length() > 77 && !TextUtils.isEmpty(left.substring(78, left.length()))) {
                        String[] fields = InvoiceParser.split(left.substring(78, left.length()), ":");
                        try {
                            String firstField = fields[0];
                        } catch (Exception e) {
                            AppLogger.log("Exception while parsing left QR: " + left + " exception:" + e.getMessage());
                            if (qrEncrypted.indexOf("**") > 0 || qrEncrypted.indexOf(":") > 0) {
                                scanned.authCode = "";
                            }
                        }
                    }
                    // Items parsed from both codes are handed to the InvoiceEntry along with the
                    // raw code and the scanned invoice.
                    Vector qrDetails = InvoiceParser.parseQrCodes(left, right);
                    invoiceEntry = new InvoiceEntry(rawCode, "s", scanned, qrDetails, null);
                }
            }

            // A parsed scan supplies the identifiers for the store lookup below, using invDateTw.
            if (invoiceEntry != null) {
                Invoice parsedInvoice = invoiceEntry.invoice;
                invNum = parsedInvoice.invNum;
                invDate = parsedInvoice.invDateTw;
                randNum = parsedInvoice.randomNumber;
            } else {
                // Placeholder page for an unreadable or missing scan: fixed texts, the notice
                // shown, and the raw codes still drawn. Clearing the three identifiers skips the
                // store lookup, so entry stays null.
                reminderTop = (TextView) findViewById(R.id.reminder_top);

                storeDisplayName = (TextView) findViewById(R.id.store_display_name);

                lottoStatus = (TextView) findViewById(R.id.lotto);
                lottoStatus.setBackgroundColor(Color.parseColor("#595959"));

                invoicePeriod = (TextView) findViewById(R.id.invoice_period);
                TextView invoiceNumber = (TextView) findViewById(R.id.invoice_number);
                invoiceDatetime = (TextView) findViewById(R.id.invoice_datetime);
                TextView randomNumber = (TextView) findViewById(R.id.random_number);
                TextView amount = (TextView) findViewById(R.id.amount);
                TextView sellerIdTop = (TextView) findViewById(R.id.seller_id_top);
                TextView sellerIdBottom = (TextView) findViewById(R.id.seller_id_bottom);
                storeView = (TextView) findViewById(R.id.store);
                TextView purchaseDate = (TextView) findViewById(R.id.purchase_date);
                TextView notice = (TextView) findViewById(R.id.notice);

                reminderTop.setTextColor(Color.parseColor("#fc5d59"));
                reminderTop.setText("您的發票還是可以對獎，請妥善保存");

                notice.setText("該發票 QR Code 內容可能因不符合財政部規定而無法判讀。若欲查詢發票是否有正常開立，請上財政部電子發票平台「全民稽核」網頁查詢。如果不放心，可以將發票拍照後 email 給我們幫忙確認。");
                notice.setVisibility(View.VISIBLE);

                invoicePeriod.setText("XXX年XX-XX月");
                invoiceNumber.setText("這張發票怪怪的");
                invoiceDatetime.setText("xxxx-xx-xx");
                randomNumber.setText(String.format(getString(R.string.inv_d_random_number), "xxxx"));
                amount.setText(String.format(getString(R.string.inv_d_amount), "xx"));
                sellerIdTop.setText(String.format(getString(R.string.inv_d_seller_id_top), ""));
                sellerIdBottom.setVisibility(View.GONE);
                storeView.setVisibility(View.GONE);
                purchaseDate.setVisibility(View.GONE);

                showQrCodes(ScanController.getInstance().leftQr, ScanController.getInstance().rightQr);

                randNum = "";
                invNum = "";
                invDate = "";
            }
        }

        // Only runs with all three identifiers. A stored invoice replaces the parsed one and is
        // updated on pause; otherwise isNewInvoice makes pause and destroy insert instead.
        if (!TextUtils.isEmpty(invNum) &&
                !TextUtils.isEmpty(invDate) &&
                !TextUtils.isEmpty(randNum)) {

            // 檢查資料庫是否已有這張發票，如果有，啟用編輯模式；如果沒有，視為新發票
            InvoiceEntry ie = InvoiceStore.findPaperInvoice(invNum, invDate, randNum);
            if (ie != null) {
                invoiceEntry = ie;
                isNewInvoice = false;
            } else {
                isNewInvoice = true;
            }
        }

        // Reset before rendering; stored branding below may set marketApplied again.
        marketApplied = false;
        promoShown = false;

        entry = invoiceEntry;

        if (entry != null) {
            Invoice invoice = entry.invoice;

            reminderTop = (TextView) findViewById(R.id.reminder_top);

            storeDisplayName = (TextView) findViewById(R.id.store_display_name);

            lottoStatus = (TextView) findViewById(R.id.lotto);
            lottoStatus.setBackgroundColor(Color.parseColor("#595959"));

            invoicePeriod = (TextView) findViewById(R.id.invoice_period);
            TextView invoiceNumber = (TextView) findViewById(R.id.invoice_number);
            invoiceDatetime = (TextView) findViewById(R.id.invoice_datetime);
            TextView randomNumber = (TextView) findViewById(R.id.random_number);
            TextView amount = (TextView) findViewById(R.id.amount);
            TextView sellerIdTop = (TextView) findViewById(R.id.seller_id_top);
            TextView buyerId = (TextView) findViewById(R.id.buyer_id);
            TextView sellerIdBottom = (TextView) findViewById(R.id.seller_id_bottom);
            storeView = (TextView) findViewById(R.id.store);
            TextView purchaseDate = (TextView) findViewById(R.id.purchase_date);

            // Both stored branding fields are needed to skip the market lookup later in this
            // method.
            if (!TextUtils.isEmpty(invoice.companyName) && !TextUtils.isEmpty(invoice.borderColor)) {
                storeDisplayName.setText(invoice.companyName);
                colorHex = invoice.borderColor;
                marketApplied = true;
            }

            // A known period is checked against PrizeCache directly. Without one, the period comes
            // from invDate and a -1 result is applied only when that draw is not announced;
            // otherwise nothing is applied until a reply fills the period.
            if (!TextUtils.isEmpty(invoice.invPeriod)) {
                PrizeResult result = PrizeCache.getInstance().checkPrize(invoice.invPeriod, invoice.invNum);
                applyPrizeResult(result);
            } else {
                String period = InvoiceParser.periodFromDate(invoice.invDate);
                if (!PrizeCache.getInstance().isPrizeAnnounced(period)) {
                    // 統一發票中獎號碼還沒有出爐
                    PrizeResult result = new PrizeResult(-1, 0, 0, 5);
                    applyPrizeResult(result);
                }
            }

            String period = invoice.invPeriod;
            // Only null falls back to the date here, while the check above also treated an empty
            // period as missing.
            if (period == null) {
                period = InvoiceParser.periodFromDate(invoice.invDate);
            }
            invoicePeriod.setText(InvoiceFormatter.formatPeriod(period));

            invoiceNumber.setText(InvoiceFormatter.toDisplayName(invoice.invNum));

            // Time is optional, so the plain date format is used without it.
            if (TextUtils.isEmpty(invoice.invTime)) {
                invoiceDatetime.setText(InvoiceFormatter.formatDate(invoice.invDate));
            } else {
                invoiceDatetime.setText(InvoiceFormatter.formatDateTime(invoice.invDate, invoice.invTime));
            }

            randomNumber.setText(String.format(getString(R.string.inv_d_random_number), invoice.randomNumber));

            amount.setText(String.format(getString(R.string.inv_d_amount), InvoiceFormatter.formatNumber(invoice.amount)));
            sellerIdTop.setText(String.format(getString(R.string.inv_d_seller_id_top), invoice.resolveSellerId()));
            if (!marketApplied) {
                // Looks the store up by seller ID; applyMarket with null falls back to loadMarket
                // by seller name.
                applyMarket(market = new MarketTable().findBySellerId(invoice.resolveSellerId()));
            }
            String buyerIdValue = invoice.buyerId;
            // The buyer line is only filled for a real buyer ID; otherwise it keeps its layout
            // text.
            if (!TextUtils.isEmpty(buyerIdValue) && !buyerIdValue.equals("00000000")) {
                buyerId.setText(String.format(getString(R.string.inv_d_buyer_id), buyerIdValue));
            }
            sellerIdBottom.setText(String.format(getString(R.string.inv_d_seller_id_bottom), invoice.resolveSellerId()));
            storeView.setText(String.format(getString(R.string.inv_d_store), invoice.sellerName != null ? invoice.sellerName : ""));
            purchaseDate.setText(String.format(getString(R.string.inv_d_purchase_date), InvoiceFormatter.formatDate(invoice.invDate)));

            Invoice originInvoice = entry.invoice;
            showQrCodes(originInvoice.qrLeft, originInvoice.qrRight);

            // Reset before any detail query this method may start.
            hasCheckedNextTerm = false;
            hasCheckedNextTerm2 = false;
            // Without a period or stored details, the QR-derived fallbackDetails are shown at once
            // and, online, replaced when the detail reply arrives; offline only the notice
            // appears. With both present the stored items are shown and showPromo checks the
            // network itself.
            if (originInvoice.invPeriod == null || TextUtils.isEmpty(originInvoice.details)) {
                showDetails(entry.fallbackDetails);

                if (AdLifecycleHelper.isNetworkConnected(this)) {
                    showPromo(entry.fallbackDetails);

                    String invPeriod = originInvoice.invPeriod;
                    if (TextUtils.isEmpty(invPeriod)) {
                        invPeriod = InvoiceParser.periodFromDate(originInvoice.invDate);
                    }
                    InvoiceApi.getInstance().queryInvoiceDetail(originInvoice.invNum, originInvoice.invDate, invPeriod, originInvoice.randomNumber);
                } else {
                    showNotice();
                }
            } else {
                showDetails(entry.details);
                showPromo(entry.details);
            }
        }

        // 初始化 Google Play Services
        MobileAds.initialize(this, new InitCompleteLogger(0));

        AdView adBanner = (AdView) findViewById(R.id.banner_ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        adBanner.loadAd(adRequest);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.ab_invoice_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Writes the entry once more as the activity ends, inserting when isNewInvoice is set and
     * updating otherwise, the same choice onPause made.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (isNewInvoice) {
            InvoiceStore.insertInvoice(entry);
        } else {
            InvoiceStore.updateInvoice(entry);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.btn_export_image) {
            // Request code 2 must match the case in onRequestPermissionsResult, which calls
            // exportImage on a grant. From API 30 the export writes to app-private storage and
            // needs no permission.
            int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // A prompt is needed only below R and when write access is missing; in every other
            // case export runs straight away.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // When the system says a rationale is due, the dialog's button is handled by
                // PermissionDialogClick instead of requesting here.
                if (showRationale) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(getString(R.string.msg_request_write_exstorage_title));
                    builder.setMessage(getString(R.string.msg_request_write_exstorage_message));
                    builder.setNegativeButton(getString(R.string.msg_request_write_exstorage_button), new PermissionDialogClick(this, 0));
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                }
            } else {
                exportImage();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // isNewInvoice true means insert; otherwise the entry is marked not deleted before the update.
        if (isNewInvoice) {
            InvoiceStore.insertInvoice(entry);
        } else {
            if (entry != null) {
                entry.deleted = false;
            }
            InvoiceStore.updateInvoice(entry);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 2: {
                // grantResults is empty when the request was interrupted, so the length check
                // comes before reading it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    exportImage();
                }
                break;
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onResume() {
        // Requests fullscreen on every resume rather than once in onCreate.
        super.onResume();

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop; replies posted while the activity is stopped are
        // not delivered to it.
        bus.register(this);

        // Another scroll listener is added each time the activity starts, on top of those added by
        // the handlers.
        registerScrollListener();

        AdLifecycleHelper.startTracking(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        bus.unregister(this);

        AdLifecycleHelper.endTracking(this);
    }

    /**
     * Looks the store up by seller name. A match is applied and kept in market; otherwise the
     * formatted seller name is shown when non-empty, and marketApplied stays false so a later
     * MarketEvent can still brand the page.
     */
    public final void loadMarket(String sellerName) {
        MarketInfo marketInfo = MarketTable.findBySellerName(sellerName);
        if (marketInfo != null) {
            applyMarket(marketInfo);
            market = marketInfo;
        } else {
            if (!TextUtils.isEmpty(sellerName)) {
                storeDisplayName.setText(InvoiceFormatter.formatSellerName(sellerName));
            }
        }
    }
}
