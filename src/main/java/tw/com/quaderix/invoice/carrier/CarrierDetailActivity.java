/*
 * Shows one stored carrier invoice: it reads the invoice from the content provider using intent
 * extras, fills the header, prize and store fields, and renders item details either from JSON
 * saved on the invoice or from a network query. Network and prize results come back through
 * EventBus subscriber methods, which are registered in onStart and unregistered in onStop, plus
 * one background seller lookup that calls its handler on the UI thread. Those handlers write what
 * they learn into the shared entry's invoice, and onPause and onDestroy persist it. The flags
 * storeLoaded and promoShown make the first successful store style and the first shown promo stick
 * across the several paths that can trigger them. Borders are drawn only once viewWidth and
 * viewHeight are positive.
 */
package tw.com.quaderix.invoice.carrier;

import app.invoice.AdLifecycleHelper;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.invoice.net.InvoiceApi;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.MarketTable;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import event.CarrierDetailEvent;
import event.JsonResponse;
import event.MarketEvent;
import event.LottoStatusEvent;
import event.SellerInfoEvent;

import app.coroutine.InvoiceFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import logging.AppLogger;

import app.ads.PrizeResult;

import model.InvoiceBanner;
import model.Invoice;
import model.InvoiceDetail;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import invoice.prize.PrizeCache;

import app.promo.PromoManager;
import app.promo.RuleRecord;

import app.provider.ProviderUris;

import entries.InvoiceEntry;
import entries.InvoiceParser;

import app.login.CarrierLoginService;

import app.invoice.data.InvoiceStore;

import merchant.MarketInfo;

import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.R;

import app.ads.InitCompleteLogger;
import app.ads.PermissionDialogClick;
import app.ads.PromoDialogFragment;
import app.ads.RecordComparator;
import app.ads.ScrollMeasureListener;

public class CarrierDetailActivity extends AppCompatActivity {
    /**
     * The invoice being shown. It is set only when onCreate finds exactly one matching provider
     * row; otherwise it stays null and onCreate skips all view setup. Event handlers change its
     * invoice fields in place so that later saves store them.
     */
    public InvoiceEntry entry;
    /**
     * The private preferences file. Carrier queries read the card number and a verification code
     * from it, and the code is kept double-Base64 encoded.
     */
    public SharedPreferences prefs;
    public EventBus eventBus;
    /**
     * The top reminder line. It turns red with a cancelled, expired or win message depending on
     * the prize state.
     */
    public TextView reminderTop;
    public TextView storeName;
    public TextView lottoView;
    /**
     * Passed to Color.parseColor in addBorder, so it must always hold a color string that
     * parseColor accepts. It stays white until a store style or a stored border color replaces it.
     */
    public String storeColor = "#ffffff";
    public TextView invoicePeriod;
    public TextView invoiceDatetime;
    public TextView sellerIdTop;
    public TextView carrierLabel;
    public TextView sellerIdBottom;
    public TextView store;
    public TableLayout detailsList;
    public RelativeLayout relativeLayout;
    /**
     * Becomes true once a store style or a saved company name and border color has been applied.
     * Every later style lookup checks it, so the first match is never overwritten.
     */
    public boolean storeLoaded;
    /**
     * Set only when a promo dialog is actually shown. It keeps a second detail render (stored JSON
     * first, then a network reply) from opening another dialog.
     */
    public boolean promoShown;
    /**
     * Self reference used as the Context for the permission checks and the rationale dialog.
     */
    public CarrierDetailActivity activity;
    /**
     * Together with viewHeight, this gives the size of the border overlay and of the exported
     * bitmap. While either is zero, border drawing is skipped.
     */
    public int viewWidth;
    public int viewHeight;
    public MarketInfo storeStyle;
    // "c" when the stored JSON carries a "details" array, "w" when it carries "content"
    public String dataSource = "";

    /**
     * Handles the carrier detail query reply. A success code with a null status ends in the
     * no-details notice. A success code with a cancelled status still renders the items, but with
     * a cancelled notice. Code "521" re-sends the same query, and any other code or a missing JSON
     * key shows the no-details notice.
     */
    @Subscribe
    public void onEvent(CarrierDetailEvent event) {
        JSONObject json = event.json;
        TextView notice = (TextView)findViewById(R.id.notice);
        try {
            // getString throws JSONException when a key is absent, so a reply without msg or code
            // falls through to the catch and showNoDetails.
            String msg = json.getString("msg");
            String code = json.getString("code");
            String success = getString(R.string.gov_code_200);
            String failed = getString(R.string.gov_code_500);
            String queryDetails = getString(R.string.gov_msg_query_success);
            String statusNull = getString(R.string.invstatus_null);
            String statusCancelled = getString(R.string.invstatus_cancelled);
            // The reply code is compared against string resources, so it must match the resource
            // text exactly.
            if (code.equals(success)) {
                notice.setVisibility(android.view.View.INVISIBLE);
                String status = json.getString("invStatus");
                // This return happens before any field is copied into entry, so a null-status
                // reply leaves the stored invoice unchanged.
                if (msg.equals(queryDetails) && status.equals(statusNull)) {
                    showNoDetails();
                    return;
                }
                else if (msg.equals(queryDetails) && status.equals(statusCancelled)) {
                    notice.setText(getString(R.string.inv_d_notice_details_cancelled));
                    notice.setVisibility(android.view.View.VISIBLE);
                    reminderTop.setTextColor(Color.parseColor("#fc5d59"));
                    reminderTop.setText(getString(R.string.inv_d_reminder_cancelled));
                }
                String period = json.getString("invPeriod");
                // invoiceTime, sellerBan and sellerAddress may be missing and become empty
                // strings, while invPeriod and sellerName are required and throw when absent.
                String invoiceTimeTw = InvoiceParser.getStringOrEmpty(json, "invoiceTime");
                String sellerName = json.getString("sellerName");
                String sellerBan = InvoiceParser.getStringOrEmpty(json, "sellerBan");
                String sellerAddress = InvoiceParser.getStringOrEmpty(json, "sellerAddress");
                invoicePeriod.setText(InvoiceFormatter.formatPeriod(period));
                // With no time in the reply, the date-only text that onCreate set stays in place.
                if (!TextUtils.isEmpty(invoiceTimeTw)) {
                    invoiceDatetime.setText(InvoiceFormatter.formatDateTime(entry.invoice.invDate, invoiceTimeTw));
                }
                JSONArray array;
                // Which key holds the item array follows the dataSource chosen in onCreate from
                // the stored JSON. If the reply lacks that key, getString throws and the
                // no-details notice is shown.
                if (dataSource.equals("c")) {
                    String detailsStr = json.getString("details");
                    array = new JSONArray(detailsStr);
                } else {
                    String detailsStr = json.getString("content");
                    array = new JSONArray(detailsStr);
                }
                Vector details = InvoiceParser.parseDetails(array);
                showDetails(details);
                // Adds another global layout listener on the scroll view so that measurement runs
                // again after the new rows change its height.
                addLayoutListener();
                if (!promoShown) {
                    showPromo(details);
                }
                if (!storeLoaded) {
                    loadStoreStyleByName(sellerName);
                }
                // Copying the reply into the entry, including the raw JSON in details, lets
                // onPause persist it. The next open then renders from storage instead of querying
                // again.
                Invoice invoice = entry.invoice;
                invoice.invStatus = status;
                invoice.invPeriod = period;
                invoice.invTime = invoiceTimeTw;
                invoice.sellerName = sellerName;
                invoice.sellerBan = sellerBan;
                invoice.sellerAddress = sellerAddress;
                invoice.details = json.toString();
                entry.details = details;
                // A cancelled invoice gets status -5, which showPrize treats as cancelled, and the
                // same code is recorded as its lottoStatus.
                if (status.equals(statusCancelled)) {
                    showPrize(new PrizeResult(-5, 0, 0, 5));
                    entry.invoice.lottoStatus = -5;
                }
                // After a successful reply, the stored carrier error marker is cleared; commit
                // writes it synchronously.
                SharedPreferences.Editor prefsEditor = getSharedPreferences("tw.com.quaderix.invoice", MODE_PRIVATE).edit();
                prefsEditor.putString("error_carrier_settings", "");
                prefsEditor.commit();
            } else if (code.equals("521")) {
                if (entry != null) {
                    Invoice invoice = entry.invoice;
                    InvoiceApi api =  InvoiceApi.getInstance();
                    String cardNo = prefs.getString("settings_carrier_cardno", "");
                    String validNo = prefs.getString("settings_carrier_validno", "");
                    validNo = AdLifecycleHelper.doubleBase64Decode(validNo);
                    String date = InvoiceFormatter.formatDate(invoice.invDate);
                    api.queryCarrierInvDetail(cardNo, validNo, invoice.invNum, date);
                }
            } else {
                showNoDetails();
            }
        } catch (JSONException e) {
            showNoDetails();
            e.printStackTrace();
        }
    }

    /**
     * Handles a seller lookup reply, usually delivered on the UI thread by the background request
     * in onCreate. All four keys must be present, or the exception is logged and nothing changes.
     * The labels and invoice.sellerId are updated only for a non-empty id other than "0".
     */
    @Subscribe
    public void onEvent(SellerInfoEvent event) {
        JSONObject json = event.json;
        try {
            String retCode = json.getString("code");
            String success = getString(R.string.sa_code_00);
            if (retCode.equals(success)) {
                String sellerId = json.getString("company_id");
                String sellerChannel = json.getString("Channel");
                String sellerName = json.getString("company_name");
                String sellerBranch = json.getString("Branch_name");
                if (!TextUtils.isEmpty(sellerId) && !sellerId.equals("0")) {
                    sellerIdTop.setText(String.format(getString(R.string.inv_d_seller_id_top), sellerId));
                    sellerIdBottom.setText(String.format(getString(R.string.inv_d_seller_id_bottom), sellerId));
                    entry.invoice.sellerId = sellerId;
                    if (!storeLoaded) {
                        // A seller-id match is applied only if no style has been applied yet. When
                        // the lookup returns null, applyStoreStyle falls back to matching by
                        // seller name.
                        storeStyle = new MarketTable().findBySellerId(sellerId);
                        applyStoreStyle(storeStyle);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the winning-list result first, so that the prize check right after can read it. The
     * check runs only if the invoice already knows its period.
     */
    @Subscribe
    public void onEvent(JsonResponse response) {
        PrizeCache.getInstance().saveResult(response);
        if (entry != null && !TextUtils.isEmpty(entry.invoice.invPeriod)) {
            showPrize(PrizeCache.checkPrize(entry.invoice.invPeriod, entry.invoice.invNum));
        }
    }

    /**
     * When the period is known but its winning list is not cached, requests that list and sets the
     * lotto label to its pending text.
     */
    @Subscribe
    public void onEvent(LottoStatusEvent event) {
        String period = entry.invoice.invPeriod;
        if (TextUtils.isEmpty(period)) return;
        if (!PrizeCache.getInstance().isCached(period)) {
            InvoiceApi api = InvoiceApi.getInstance();
            api.queryWinningList(period);
            lottoView.setText("正在對獎");
        }
    }

    /**
     * Applies a style chosen by market number, unless a style is already loaded. When no style
     * matches, storeLoaded stays false, so a later seller-id or name match can still apply.
     */
    @Subscribe
    public void onEvent(MarketEvent event) {
        if (!storeLoaded) {
            JSONObject json = event.json;
            try {
                int market = json.getInt("market");
                storeStyle = MarketTable.findByMarket(market);
                if (storeStyle != null) {
                    storeLoaded = true;
                    storeColor = storeStyle.color;
                    storeName.setTextSize(storeStyle.textSize);
                    storeName.setText(storeStyle.name);
                    // The border is drawn now only when the size is known. The layout listener
                    // added next runs once layout happens.
                    if (viewWidth > 0 && viewHeight > 0) {
                        addBorder(viewWidth, viewHeight);
                    }
                    addLayoutListener();
                    entry.invoice.companyName = storeStyle.name;
                    entry.invoice.borderColor = storeColor;
                    // getStringOrNull lets the channel be absent without aborting the style
                    // update.
                    entry.invoice.channel = InvoiceApi.getStringOrNull(json, "channel");
                }
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
    }

    /**
     * A non-null style sets the color, name, text size, border and the company fields on the
     * invoice, and marks the style loaded. A null style delegates to the seller-name lookup, which
     * calls back here only with a non-null match, so the two methods cannot loop.
     */
    public final void applyStoreStyle(MarketInfo style) {
        if (style != null) {
            storeColor = style.color;
            storeName.setText(style.name);
            storeName.setTextSize(style.textSize);
            if (viewWidth > 0 && viewHeight > 0) {
                addBorder(viewWidth, viewHeight);
            }
            addLayoutListener();
            entry.invoice.companyName = style.name;
            entry.invoice.borderColor = storeColor;
            storeLoaded = true;
        } else {
            loadStoreStyleByName(entry.invoice.sellerName);
        }
    }

    /**
     * Each call adds a new InvoiceBanner to the relative layout, sized to the given width and
     * height and tinted with storeColor. Earlier banners are not removed.
     */
    public final void addBorder(int width, int height) {
        // Color.parseColor throws IllegalArgumentException for an unknown color string.
        int color = Color.parseColor(storeColor);
        AppLogger.log("border width: " + width + " height:" + height);
        InvoiceBanner border = new InvoiceBanner(this, color, getString(R.string.app_name), width, height);
        // The relative layout is looked up on first use and cached in the field.
        if (relativeLayout == null) {
            relativeLayout = (RelativeLayout) findViewById(R.id.relative);
        }
        relativeLayout.addView(border);
    }

    /**
     * Draws the scroll view into a bitmap of viewWidth by viewHeight, saves it as PNG under the
     * app files directory, and offers it through a share chooser. Any exception is logged, and a
     * GC is requested afterwards.
     */
    public final void exportImage() {
        try {
            AdView adView = (AdView)findViewById(R.id.banner_ad);
            // The banner ad is hidden while the scroll view is drawn, so it does not appear in the
            // image. It is shown again after the chooser starts.
            adView.setVisibility(View.GONE);
            ScrollView scrollView = (ScrollView)findViewById(R.id.scroll);
            // Bitmap.createBitmap throws when either size is zero, so export works only after the
            // view has been measured.
            Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            scrollView.draw(canvas);
            String filePath = "";
            File fileToBeSaved = null;
            String state = Environment.getExternalStorageState();
            // The file is created only while external storage reports mounted. Otherwise
            // fileToBeSaved stays null, the FileOutputStream constructor throws, and the catch
            // handles it.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File externalInvoice = new File(getFilesDir(), "Invoice");
                if (!externalInvoice.exists()) externalInvoice.mkdirs();
                // The invoice number is the file name, so exporting the same invoice again
                // overwrites /Invoice/<invNum>.png.
                filePath = externalInvoice.getAbsolutePath() + File.separator + entry.invoice.invNum + ".png";
                fileToBeSaved = new File(filePath);
            }
            FileOutputStream fileOutputStream = new FileOutputStream(fileToBeSaved);
            // PNG is lossless, so Bitmap.compress ignores the quality value for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // FileProvider.getUriForFile needs this authority to match a provider declared for the
            // app, and the file must lie in a path that provider exposes.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "tw.com.quaderix.invoice.fileprovider", fileToBeSaved));
            intent.setType("image/png");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startActivity(Intent.createChooser(intent, getString(R.string.inv_d_export_dialog)));
            bitmap.recycle();
            adView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Runtime.getRuntime().gc();
        }
    }

    /**
     * Rebuilds the item table: one row per detail, with the name and the quantity on the left and
     * the unit price on the right. It then sets the item count and a rounded total. The Vector
     * passed in is sorted in place.
     */
    public final void showDetails(Vector<InvoiceDetail> details) {
        if (detailsList == null) {
            detailsList = (TableLayout)findViewById(R.id.details_list);
        }
        detailsList.setStretchAllColumns(true);
        TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        final TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        final TableRow.LayoutParams cellLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        rowLayoutParams.setMargins(0, 0, 0, 0);
        cellLayoutParams.setMargins(0, 0, 0, 0);
        // Rows are cleared first, so repeated calls (stored JSON, then a network reply) do not
        // duplicate items.
        detailsList.removeAllViews();
        Collections.sort(details, new RecordComparator(this, 1));
        int total = details.size();
        // The total is computed as unitPrice × quantity summed over rows, while each row shows
        // only the unit price. For example, 35×2 plus 12.5×1 gives 82.5, which Math.round shows as
        // 83.
        double sum = 0;
        for (int i = 0; i < total; i++) {
            TableRow row = new TableRow(this);
            row.setLayoutParams(tableLayoutParams);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView name = new TextView(this);
            name.setLineSpacing(4, 1.0f);
            name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            name.setMaxEms(8);
            String text = "<font color='#000000'>";
            String itemName = details.elementAt(i).name;
            // U+3000 ideographic spaces are removed and the name is HTML-escaped before
            // Html.fromHtml, so a name holding < or & shows as literal text. A null name is
            // concatenated as the text "null".
            itemName = itemName != null ? TextUtils.htmlEncode(itemName.replace("\u3000","")) : null;
            text += itemName + " (</font>";
            String units = "<font color='#65a6fe'>";
            units += InvoiceFormatter.formatNumber(details.elementAt(i).quantity);
            units += "</font>";
            units += "<font color='#000000'>)</font>";
            name.setText(Html.fromHtml(text + units), TextView.BufferType.SPANNABLE);
            name.setLayoutParams(rowLayoutParams);
            TextView amount = new TextView(this);
            amount.setGravity(Gravity.RIGHT);
            amount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            amount.setTextColor(Color.parseColor("#65a6fe"));
            String data = InvoiceFormatter.formatNumber(details.elementAt(i).unitPrice);
            amount.setText(Html.fromHtml(data), TextView.BufferType.SPANNABLE);
            amount.setLayoutParams(cellLayoutParams);
            row.addView(name);
            row.addView(amount);
            detailsList.addView(row);
            sum += details.elementAt(i).unitPrice * details.elementAt(i).quantity;
        }
        TextView numItems = (TextView)findViewById(R.id.num_items);
        TextView totalField = (TextView)findViewById(R.id.total);
        // The count is the number of rows, not the sum of quantities.
        numItems.setText(String.format(getString(R.string.inv_d_num_items), String.valueOf(total)));
        totalField.setText(String.format(getString(R.string.inv_d_total), String.valueOf(Math.round(sum))));
    }

    /**
     * Each call registers one more ScrollMeasureListener. Nothing here removes earlier ones.
     */
    public final void addLayoutListener() {
        final ScrollView scrollView = (ScrollView)findViewById(R.id.scroll);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollMeasureListener(this, 1));
    }

    /**
     * Runs only when a network connection is available. The PromoManager singleton is created
     * lazily while locking on its class, so concurrent callers share one instance. promoShown is
     * set only if selectPromo returns a rule. Any exception is logged and leaves the flag
     * unchanged.
     */
    public final void showPromo(Vector<InvoiceDetail> details) {
        try {
            if (AdLifecycleHelper.isNetworkConnected(this)) {
                PromoManager promoManager;
                synchronized (PromoManager.class) {
                    if (PromoManager.instance == null) {
                        PromoManager.instance = new PromoManager(0);
                    }
                    promoManager = PromoManager.instance;
                }
                RuleRecord promo = promoManager.selectPromo(entry.invoice, details);
                if (promo != null) {
                    // The dialog's cancelListener field gets a current UTC timestamp string, and
                    // the dialog gets the current entry as its holder.
                    String unitId = AdLifecycleHelper.currentUtcTimestamp();
                    InvoiceEntry promoEntry = entry;
                    PromoDialogFragment promoFrag = new PromoDialogFragment(1);
                    promoFrag.data = promo;
                    promoFrag.cancelListener = unitId;
                    promoFrag.holder = promoEntry;
                    promoFrag.show(getFragmentManager(), "promo");
                    promoShown = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the no-details notice. It also adds a layout listener, because the change in
     * visibility can change the scroll height.
     */
    public final void showNoDetails() {
        TextView notice = (TextView)findViewById(R.id.notice);
        notice.setText(getString(R.string.inv_d_notice_details_null));
        notice.setVisibility(android.view.View.VISIBLE);
        addLayoutListener();
    }

    /**
     * Turns a prize result into the reminder text, the lotto label and the invoice's lottoStatus
     * and prizeAmount. A win (status >= 1) is checked before cancellation, so it takes precedence.
     * For example, PrizeResult(-5,0,0,5) skips the win branch, takes the cancelled branch and
     * stores code -5.
     */
    public final void showPrize(PrizeResult result) {
        int code = result.status;
        String status = entry.invoice.invStatus;
        boolean cancelled = false;
        if (status != null && status.equals(getString(R.string.invstatus_cancelled))) {
            cancelled = true;
        }
        if (result.status >= 1) {
            reminderTop.setTextColor(Color.parseColor("#fc5d59"));
            String buyerBan = entry.invoice.buyerId;
            // With no buyer id, or an all-zero one, the win message depends on whether the period
            // has expired. With a buyer id, a separate reminder is shown instead.
            if (TextUtils.isEmpty(buyerBan) || buyerBan.equals("00000000")) {
                if (PrizeCache.getInstance().isExpired(entry.invoice.invPeriod)) {
                    reminderTop.setText(getString(R.string.inv_d_reminder_expired));
                } else {
                    reminderTop.setText(getString(R.string.lotto_reminder_win_carrier));
                }
            } else {
                reminderTop.setText(getString(R.string.inv_d_reminder_has_sellerId));
            }
            // This red background is replaced at the end of the method by the color
            // PrizeResult.colorForCode picks for the prize code.
            lottoView.setBackgroundColor(Color.parseColor("#fc5d59"));
            // For wins, the stored code becomes the prize value instead of the status, and it
            // chooses the color and the amount.
            code = result.prize;
        } else if (result.status == -5 || cancelled) {
            reminderTop.setTextColor(Color.parseColor("#fc5d59"));
            reminderTop.setText(getString(R.string.inv_d_reminder_cancelled));
            // The passed result is forced to -5, so getPrizeMessage below reflects cancellation
            // even when only the invoice status said cancelled.
            result.status = -5;
            code = -5;
        }
        lottoView.setText(result.getPrizeMessage());
        lottoView.setBackgroundColor(Color.parseColor(PrizeResult.colorForCode(code)));

        entry.invoice.lottoStatus = code;
        entry.invoice.prizeAmount = PrizeResult.amountForCode(code);
    }

    /**
     * Tries a style match by seller name. On a miss, only the formatted seller name is shown and
     * storeLoaded stays false, so later handlers can still apply a style. An empty name leaves the
     * label untouched.
     */
    public final void loadStoreStyleByName(String invoiceSellerName) {
        MarketInfo style = MarketTable.findBySellerName(invoiceSellerName);
        if (style != null) {
            applyStoreStyle(style);
            storeStyle = style;
            return;
        }
        if (!TextUtils.isEmpty(invoiceSellerName)) {
            storeName.setText(InvoiceFormatter.formatSellerName(invoiceSellerName));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.carrier_detail);

        activity = this;
        prefs = getSharedPreferences("tw.com.quaderix.invoice", MODE_PRIVATE);
        eventBus = EventBus.getDefault();
        Intent intent = getIntent();
        // The invoice keys come only from a history launch. Any other launch leaves them empty, so
        // entry stays null and only the ads are set up.
        boolean fromHistory = intent.getBooleanExtra("FROM_HISTORY", false);
        String invNum = "", invDateTw = "", cardNo = "";
        if (fromHistory) {
            invNum = intent.getStringExtra("INV_NUM");
            invDateTw = intent.getStringExtra("INV_DATE_TW");
            cardNo = intent.getStringExtra("INV_CARDNO");
            AppLogger.log("from history invNum:" + invNum + " date:" + invDateTw + " cardNo:" + cardNo);
        } else {
            AppLogger.log("not from history");
        }
        InvoiceEntry historyEntry = null;
        if (!TextUtils.isEmpty(invNum) && !TextUtils.isEmpty(invDateTw) && !TextUtils.isEmpty(cardNo)) {
            Cursor cursor;
            try {
                // The arguments follow the placeholders in order: two accepted data sources, then
                // number, ROC-format date and card number.
                String[] selectionArgs = {"c", "w", invNum, invDateTw, cardNo};
                cursor = InvoiceApplication.getInstance().getContentResolver()
                        .query(ProviderUris.invoiceUri, null, "_DATASRC IN (?, ?) and _INVNUM = ? and _INVDATETW = ? and _CARDNO = ?",
                        selectionArgs, null);
            } catch (Exception e) {
                AppLogger.log("Exception in getCarrierInvoice: " + e.getMessage());
                cursor = null;
            } catch (Error e) {
                AppLogger.log("Error in getCarrierInvoice: " + e.getMessage());
                cursor = null;
            }
            // Exactly one row is required. Zero rows and duplicate rows are both treated as not
            // found.
            if (cursor != null && cursor.getCount() == 1) {
                AppLogger.log("Carrier invoice found in database.");
                if (cursor.moveToFirst()) {
                    historyEntry = InvoiceStore.cursorToInvoice(cursor);
                    cursor.close();
                }
                cursor.close();
            } else {
                AppLogger.log("No matching carrier invoice found in database.");
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        if (historyEntry != null) {
            entry = historyEntry;
        }
        // Both flags start false on each creation, so style and promo are resolved again.
        storeLoaded = false;
        promoShown = false;

        if (entry != null) {
            Invoice invoice = entry.invoice;

            reminderTop = (TextView)findViewById(R.id.reminder_top);
            storeName = (TextView)findViewById(R.id.store_display_name);
            lottoView = (TextView)findViewById(R.id.lotto);
            invoicePeriod = (TextView)findViewById(R.id.invoice_period);
            TextView invoiceNumber = (TextView)findViewById(R.id.invoice_number);
            invoiceDatetime = (TextView)findViewById(R.id.invoice_datetime);
            TextView amount = (TextView)findViewById(R.id.amount);
            sellerIdTop = (TextView)findViewById(R.id.seller_id_top);
            TextView buyerId = (TextView)findViewById(R.id.buyer_id);
            carrierLabel = (TextView)findViewById(R.id.carrier_label);
            sellerIdBottom = (TextView)findViewById(R.id.seller_id_bottom);
            store = (TextView)findViewById(R.id.store);
            TextView purchaseDate = (TextView)findViewById(R.id.purchase_date);
            lottoView.setBackgroundColor(Color.parseColor("#595959"));

            String number = invoice.invNum;

            // A company name and border color saved on an earlier visit count as a loaded style,
            // which skips every lookup below.
            if (!TextUtils.isEmpty(invoice.companyName) && !TextUtils.isEmpty(invoice.borderColor)) {
                storeName.setText(invoice.companyName);
                storeColor = invoice.borderColor;
                storeLoaded = true;
            }
            // With a known period, the cached prize state is shown. Otherwise the period is
            // derived from the invoice date, and the pending result is shown if that period's
            // winners are not yet announced.
            if (!TextUtils.isEmpty(invoice.invPeriod)) {
                showPrize(PrizeCache.getInstance().checkPrize(invoice.invPeriod, number));
            } else if (!PrizeCache.getInstance().isPrizeAnnounced(InvoiceParser.periodFromDate(invoice.invDate))) {
                showPrize(new PrizeResult(-1, 0, 0, 5));
            }

            String period = invoice.invPeriod;
            // A missing period is derived from invDate only for display; invoice.invPeriod itself
            // stays null.
            if (period == null) {
                String docDate = invoice.invDate;
                period = InvoiceParser.periodFromDate(docDate);
            }
            invoicePeriod.setText(InvoiceFormatter.formatPeriod(period));
            invoiceNumber.setText(InvoiceFormatter.toDisplayName(number));
            if (TextUtils.isEmpty(invoice.invTime)) {
                invoiceDatetime.setText(InvoiceFormatter.formatDate(invoice.invDate));
            } else {
                invoiceDatetime.setText(InvoiceFormatter.formatDateTime(invoice.invDate, invoice.invTime));
            }
            amount.setText(String.format(getString(R.string.inv_d_amount), InvoiceFormatter.formatNumber(invoice.amount)));
            sellerIdTop.setText(String.format(getString(R.string.inv_d_seller_id_top), invoice.resolveSellerId()));

            // Details already on the entry hide the notice before any parsing.
            if (entry.details != null && entry.details.size() > 0) {
                TextView notice = (TextView)findViewById(R.id.notice);
                notice.setVisibility(android.view.View.INVISIBLE);
            }
            if (!storeLoaded) {
                // A null result from the seller-id lookup makes applyStoreStyle fall back to the
                // seller-name lookup.
                storeStyle = new MarketTable().findBySellerId(invoice.resolveSellerId());
                applyStoreStyle(storeStyle);
            }
            String buyerBan = invoice.buyerId;
            // The buyer line is filled only for a real buyer id; empty ids and the all-zero id
            // leave the layout default.
            if (!TextUtils.isEmpty(buyerBan) && !buyerBan.equals("00000000")) {
                buyerId.setText(String.format(getString(R.string.inv_d_buyer_id), buyerBan));
            }
            String cardType = invoice.cardType;
            // The card type code picks the carrier label, and unmatched codes get the default
            // label.
            if (cardType.equals("3J0002")) {
                carrierLabel.setText(R.string.carrier_cardtype_barcode);
            } else if (cardType.equals("1K0001")) {
                carrierLabel.setText(R.string.carrier_cardtype_easycard);
            } else if (cardType.equals("2G0001")) {
                carrierLabel.setText(R.string.carrier_cardtype_icash);
            } else {
                carrierLabel.setText(R.string.carrier_cardtype_default);
            }
            sellerIdBottom.setText(String.format(getString(R.string.inv_d_seller_id_bottom), invoice.resolveSellerId()));
            // A null seller name becomes empty. The form body below reuses this local variable.
            String sellerName = invoice.sellerName == null ? "" : invoice.sellerName;
            store.setText(String.format(getString(R.string.inv_d_store), sellerName));
            purchaseDate.setText(String.format(getString(R.string.inv_d_purchase_date), InvoiceFormatter.formatDate(invoice.invDate)));
            // Pending text. showPrize below replaces it, except when the period is announced but
            // not cached; then the month upload is requested and the text stays.
            lottoView.setText("正在對獎");

            if (PrizeCache.getInstance().isPrizeAnnounced(invoice.invPeriod)) {
                if (!PrizeCache.getInstance().isCached(invoice.invPeriod)) {
                    InvoiceApi api =  InvoiceApi.getInstance();
                    api.uploadInvoiceMonth(invoice.invPeriod);
                } else {
                    showPrize(PrizeCache.getInstance().checkPrize(entry.invoice.invPeriod, entry.invoice.invNum));
                }
            } else {
                showPrize(new PrizeResult(-1, 0, 0, 5));
            }
            // Stored JSON with a "details" key means source "c", and JSON without that key or
            // invalid JSON means "w". When nothing is stored, "c" is the default, so a fresh query
            // reply is read from "details".
            String detailsStr = "";
            String rawJson = invoice.details;
            if (!TextUtils.isEmpty(rawJson)) {
                try {
                    detailsStr = (new JSONObject(rawJson)).getString("details");
                    dataSource = "c";
                } catch (JSONException e) {
                    dataSource = "w";
                }
            } else {
                dataSource = "c";
            }

            // With no stored details, a carrier query is sent if a connection exists, and its
            // reply arrives as a CarrierDetailEvent. Offline, the no-details notice is shown.
            if (TextUtils.isEmpty(invoice.details)) {
                if (AdLifecycleHelper.isNetworkConnected(this)) {
                    InvoiceApi api =  InvoiceApi.getInstance();
                    String cNumber = prefs.getString("settings_carrier_cardno", "");
                    String cValidNo = prefs.getString("settings_carrier_validno", "");
                    cValidNo = AdLifecycleHelper.doubleBase64Decode(cValidNo);
                    String cDate = InvoiceFormatter.formatDate(invoice.invDate);
                    api.queryCarrierInvDetail(cNumber, cValidNo, invoice.invNum, cDate);
                } else {
                    showNoDetails();
                }
            } else {
                try {
                    String content;
                    JSONArray array;
                    JSONObject json;
                    // Both branches parse, show and offer a promo in the same way and differ only
                    // in the key that holds the item array. Parse errors are logged and leave the
                    // table empty.
                    if (dataSource.equals("c")) {
                        json = new JSONObject(invoice.details);
                        detailsStr = json.getString("details");
                        try {
                            array = new JSONArray(detailsStr);
                            Vector<InvoiceDetail> details = InvoiceParser.parseDetails(array);
                            showDetails(details);
                            if (!promoShown) {
                                showPromo(details);
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                    } else {
                        json = new JSONObject(invoice.details);
                        content = json.getString("content");
                        try {
                            array = new JSONArray(content);
                            Vector<InvoiceDetail> details = InvoiceParser.parseDetails(array);
                            showDetails(details);
                            if (!promoShown) {
                                showPromo(details);
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
            InvoiceApi.getInstance();
            // Alternating key and value pairs used to build the URL that is logged. The actual
            // request sends the same four fields as a POST form.
            String[] queryParams = new String[8];
            queryParams[0] = "sellerName";
            queryParams[1] = invoice.sellerName;
            queryParams[2] = "period";
            queryParams[3] = invoice.invPeriod;
            queryParams[4] = "invNumber";
            queryParams[5] = invoice.invNum;
            queryParams[6] = "companyID";
            queryParams[7] = invoice.resolveSellerId();
            // The seller server base comes from the system property server.seller, with a fixed
            // fallback.
            String url = System.getProperty("server.seller", "http://203.0.113.10") + "/api/queryApi.py?" + CarrierLoginService.buildQuery(queryParams);
            AppLogger.log("SellerIdSearch: " + url);

            OkHttpClient client = new OkHttpClient.Builder()
                    .build();

            FormBody body = new FormBody.Builder().add("sellerName",sellerName)
                    .add("period",invoice.invPeriod)
                    .add("invNumber",invoice.invNum)
                    .add("companyID",invoice.resolveSellerId())
                    .build();

            Request request = new Request.Builder()
                    .url(System.getProperty("server.seller", "http://203.0.113.10") + "/api/queryApi.py")
                    .post(body)
                    .build();

            // The request runs on its own thread because Android forbids network calls on the main
            // thread. A successful reply is parsed and passed to the SellerInfoEvent handler
            // through runOnUiThread, not through the bus. Non-success responses are ignored, and
            // exceptions are logged.
            new Thread(() -> {
            Response response = null;
            try {
                response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                String result = response.body().string();
                if (response.isSuccessful()) {
                    JSONObject jsonObject = new JSONObject(result);
                    runOnUiThread(() -> onEvent(new SellerInfoEvent(jsonObject)));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            }).start();
        }
        // The ads are set up on every creation, including when no invoice was found.
        MobileAds.initialize(this, new InitCompleteLogger(2));
        AdView ad = (AdView)findViewById(R.id.banner_ad);
        ad.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ab_invoice_detail, menu);
        // Inflates the detail action bar menu, which holds the export action handled in
        // onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Persists the entry's current fields, including prize and style changes, as the activity
        // is destroyed.
        InvoiceStore.updateInvoice(entry);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Without the write permission, it shows a rationale dialog or requests the permission
        // with code 2. exportImage still runs within this call either way. A later grant for code
        // 2 runs it again from onRequestPermissionsResult.
        if (item.getItemId() == R.id.btn_export_image) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setTitle(getString(R.string.msg_request_write_exstorage_title));
                    dialog.setMessage(getString(R.string.msg_request_write_exstorage_message));
                    dialog.setNegativeButton(getString(R.string.msg_request_write_exstorage_button), new PermissionDialogClick(this, 3));
                    dialog.show();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            2);
                }
            }
            exportImage();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the entry, then copies its companyName onto every stored invoice with the same seller
     * id, including a null name. For example, three stored invoices with seller id X all get this
     * invoice's company name in one bulk update.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (entry != null) {
            InvoiceStore.updateInvoice(entry);
        }
        String invoiceSellerId, invoiceStoreName;
        if (entry != null && entry.invoice != null) {
            invoiceSellerId = entry.invoice.resolveSellerId();
            invoiceStoreName = entry.invoice.companyName;
            String whereClause = "_SELLERID =?";
            String whereArgs[] = {invoiceSellerId};
            Cursor invoiceCursor = null;
            try {
                invoiceCursor = InvoiceApplication.getInstance().getContentResolver().query(ProviderUris.invoiceUri, null, whereClause, whereArgs, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<InvoiceEntry> invoices = new ArrayList<InvoiceEntry>();
            // The bulk update runs only when at least one row matched. The cursor is closed
            // afterwards whether or not any rows matched.
            if (invoiceCursor!= null && invoiceCursor.moveToFirst()) {
                while( !invoiceCursor.isAfterLast() ){
                    InvoiceEntry e = InvoiceStore.cursorToInvoice(invoiceCursor);
                    e.invoice.companyName = invoiceStoreName;
                    invoices.add(e);
                    invoiceCursor.moveToNext();
                }
                InvoiceStore.bulkUpdateInvoices(invoices);
            }
            if (invoiceCursor != null) {
                invoiceCursor.close();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration here is paired with unregister in onStop, so the subscriber methods receive
        // events only while started, and the activity is never registered twice.
        eventBus.register(this);
        // Adds another layout listener each time the activity starts, so measurement runs again
        // after it becomes visible.
        addLayoutListener();
        AdLifecycleHelper.startTracking(this);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // After this, replies from queries still in flight are no longer delivered to this
        // activity through the bus.
        eventBus.unregister(this);

        AdLifecycleHelper.endTracking(this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 is the one used by the export action. Export runs only when the first
        // result is granted, and other codes are ignored.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    exportImage();
                }
                return;
            }
        }
    }
}
