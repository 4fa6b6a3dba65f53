/*
 * Runs the main screen. On creation it requests an invoice id when none is saved, loads a banner
 * ad, picks the starting bottom-navigation tab from settings or a widget launch, starts background
 * tasks, and shows a settings badge when a carrier error is stored. Between onStart and onStop it
 * is registered on the default event bus. Its subscriber methods store carrier query results, the
 * invoice id and prize results. The carrier handler writes the error string that the badge reads
 * on the next creation. Each resume starts an upload sync task.
 */
package tw.com.quaderix.invoice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.ads.AdIdTask;
import app.ads.DecodeThread;
import app.ads.FetchBannerAdTask;
import app.ads.FinishOnClick;
import app.ads.InitCompleteLogger;
import app.ads.MainNavTask;
import app.ads.UiThreadPoster;
import remote.SyncRetrofit;
import remote.SyncService;
import app.carrier.CarrierBarcodeFragment;
import app.carrier.CarrierLoginFragment;
import app.login.CarrierLoginService;
import event.CarrierSyncEvent;
import event.InvoiceIdEvent;
import event.JsonResponse;
import app.invoice.data.InvoiceStore;
import app.invoice.history.InvoiceHistoryFragment;
import app.invoice.history.OnInvoiceListScrolledListener;
import entries.InvoiceParser;
import app.invoice.net.InvoiceApi;
import app.invoice.net.KujiEventFragment;
import app.invoice.net.ResponseCallback;
import app.invoice.AdLifecycleHelper;
import app.invoice.UploadSyncTask;
import logging.AppLogger;
import scan.ScanContract;
import scan.ScanFragment;
import settings.SettingsFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.analytics.FirebaseAnalytics;

import invoice.prize.PrizeCache;

import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.quaderix.invoice.lotto.LottoActivity;

/**
 * Main screen with the bottom navigation bar, a banner ad and the handlers for
 * carrier sync events.
 */
public class MainNavActivity
        extends AppCompatActivity implements ScanContract, OnInvoiceListScrolledListener {

    /**
     * Set to this in onCreate. onBackPressed builds its dialog with it, so that method relies on
     * onCreate having run.
     */
    public MainNavActivity context;
    public NavigationBarView bottomNav;
    /**
     * Created with the field, so the listener already exists when onCreate attaches it to
     * bottomNav.
     */
    public final MainNavItemSelectedListener navListener = new MainNavItemSelectedListener(this);
    public InvoiceHistoryFragment historyFragment;
    public ScanFragment scanFragment;
    public CarrierLoginFragment loginFragment;
    public SettingsFragment settingsFragment;
    public CarrierBarcodeFragment barcodeFragment;

    public AdView bannerAd;

    public Fragment currentFragment;

    public EventBus eventBus;
    public KujiEventFragment kujiFragment;
    /**
     * The preferences and the one editor shared by the event handlers are set in onCreate. Events
     * can only arrive after onStart registers this object, and onStart follows onCreate.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;


    @Subscribe
    public void onEventBackgroundThread(CarrierSyncEvent carrierSyncEvent) {
        JSONObject json = carrierSyncEvent.json;
        try {
            // A missing msg or code key throws JSONException. The catch below prints it, and no
            // preference is written.
            String message = json.getString("msg");
            String code = json.getString("code");
            String sucessStatus = getString(R.string.gov_code_200);
            String status996 = getString(R.string.gov_code_996);
            String sucessMsg = getString(R.string.carrierinvchk_msg_querysuccess);

            // Success needs both the code and the message to equal their string resources. Code
            // 996 with the same message changes nothing. Any other pair is treated as a carrier
            // error.
            if (code.equals(sucessStatus) && message.equals(sucessMsg)) {
                //success 200
                new UiThreadPoster(this, this).start();

                // details holds a JSON array written as a string. It is read as a string and
                // parsed again before it is turned into invoices and bulk-inserted.
                JSONArray details = new JSONArray(json.getString("details"));
                InvoiceStore.bulkInsertInvoices(InvoiceParser.parse(details));
                // clear the carrier error and remember the query time
                preferencesEditor.putString("error_carrier_settings", "");
                // Clearing the error string hides the settings badge the next time onCreate runs.
                // The query time is stored as epoch milliseconds in string form.
                preferencesEditor.putString("log_carrier_lastquerytime", String.valueOf(System.currentTimeMillis()));
                preferencesEditor.commit();

                // A successful query resets both static counters on the login service to zero.
                CarrierLoginService.failCount = 0;
                CarrierLoginService.errorCount = 0;

            } else if (code.equals(status996) && message.equals(sucessMsg)) {
                // nothing to report
            } else {
                // Any other reply starts DecodeThread with the message and code. The message is
                // also saved as the carrier error, which turns the settings badge on at the next
                // onCreate.
                new DecodeThread(this, this, message, code).start();
                preferencesEditor.putString("error_carrier_settings", message);
                preferencesEditor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEventBackgroundThread(InvoiceIdEvent invoiceIdEvent) {
        JSONObject json = invoiceIdEvent.json;
        try {
            String invoiceId = json.getString("invoiceID");

            // Writes to the same preferences file that onCreate checks. Once a non-empty id is
            // saved here, onCreate no longer sends the id request.
            SharedPreferences prefs = getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("InvoiceID", invoiceId);
            editor.commit();

            AppLogger.log("Saved InvoiceID:" + invoiceId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEventBackgroundThread(JsonResponse response) {
        PrizeCache cache = PrizeCache.getInstance();
        cache.saveResult(response);
    }

    /**
     * The barcode fragment is created once and reused on later calls. An exception from the title
     * or the transaction is logged and shown as a toast instead of propagating.
     */
    public void showBarcodeFragment() {
        try {
            if (barcodeFragment == null) {
                barcodeFragment = new CarrierBarcodeFragment();
            }

            getSupportActionBar().setTitle(getString(R.string.title_bottom_nav_bar_barcode));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_nav_container, barcodeFragment)
                    .commit();
        } catch (Exception e) {
            AppLogger.log("MainNavActivity loggedIn Exception");
            Toast.makeText(this, getString(R.string.toast_exception_switch_tab_reset), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // ask before leaving the app
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.alert_title_exit_app));
        builder.setMessage(getString(R.string.alert_msg_exit_app));
        // One click class serves both buttons, which are told apart by the 0 and 1 argument.
        builder.setPositiveButton(getString(R.string.gen_confirm), new FinishOnClick(this, 0));
        builder.setNegativeButton(getString(R.string.gen_cancel), new FinishOnClick(this, 1));

        builder.create().show();
    }

    public static class UserAgreementDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.alert_title_user_agreement));
            builder.setMessage(getString(R.string.alert_msg_user_agreement))
                    .setPositiveButton(getString(R.string.gen_agree), new GrantPermissionClickListener())
                    .setNegativeButton(getString(R.string.gen_cancel), new NoOpDialogClickListener());
            return builder.create();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MainNavTask((Object) null).execute();
        AppLogger.log("user agent:" + System.getProperty("http.agent"));
        // requireNonNull fails at once if the theme has no action bar. The next two calls depend
        // on this check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        setContentView(R.layout.activity_main_nav);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.context = this;

        eventBus = EventBus.getDefault();
        preferences = getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // The same file is read again, apart from preferences. An empty or absent id triggers the
        // request below.
        String InvoiceID = getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).getString("InvoiceID", "");

        if (TextUtils.isEmpty(InvoiceID)) {
            InvoiceApi invoiceApi = InvoiceApi.getInstance();

            // With activeEmail empty, the map stays empty, so syncdata is sent as the text {}.
            String activeEmail = "";

            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(activeEmail)) {
                map.put("activeEmail", activeEmail);
            }

            JSONObject jObject = new JSONObject(map);

            HashMap<String, String> form = new HashMap<>();
            form.put("syncdata", jObject.toString());

            // The call is enqueued, so onCreate goes on without waiting. The reply goes to a
            // ResponseCallback built with the api and 1.
            SyncRetrofit.getRetrofit().create(SyncService.class).uploadData(form)
                    .enqueue(new ResponseCallback(invoiceApi, 1));
        }
        MobileAds.initialize(this, new InitCompleteLogger(1));
        this.bannerAd = findViewById(R.id.banner_ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        bottomNav = findViewById(R.id.main_bottom_navigation);


        // The listener is attached before any item is selected below, so navListener receives the
        // initial tab selection.
        bottomNav.setOnItemSelectedListener(navListener);
        // A missing setting gives 0, the history tab. Values other than 1 to 4 also fall through
        // to history.
        int startPage = preferences.getInt("settings_start_page", 0);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Any non-empty from_widget extra overrides the saved setting with page 3, the barcode
            // tab.
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("from_widget"))) {
                // opened from the widget
                startPage = 3;
            }

        }

        switch (startPage) {
            case 1:
                bottomNav.setSelectedItemId(R.id.navigation_scan);
                break;
            case 2:
                // Page 2 selects the settings tab and also opens LottoActivity on top of this
                // screen.
                bottomNav.setSelectedItemId(R.id.navigation_settings);
                Intent lottoIntent = new Intent(getApplicationContext(), LottoActivity.class);
                startActivity(lottoIntent);
                break;
            case 3:
                bottomNav.setSelectedItemId(R.id.navigation_barcode);
                break;
            case 4:
                bottomNav.setSelectedItemId(R.id.navigation_history);
                break;
            case 0:
            default:
                bottomNav.setSelectedItemId(R.id.navigation_history);
        }

        new MainNavTask(null).execute();
        new MainNavTask().execute();
        new FetchBannerAdTask().execute();

        // Obtain the shared Tracker instance.
        synchronized ((InvoiceApplication) getApplication()) {
            // Synchronizing on the application object makes the null check and tracker creation
            // one step for code using the same lock, so a single shared tracker is created and
            // then reused.
            if (InvoiceApplication.tracker == null) {
                // googleAnalytics is set in InvoiceApplication.onCreate, which Android runs before
                // any activity is created.
                InvoiceApplication.tracker = InvoiceApplication.googleAnalytics.newTracker(R.xml.global_tracker);
                InvoiceApplication.tracker.enableAutoActivityTracking(true);
                InvoiceApplication.tracker.enableExceptionReporting(true);
            }
        }

        FirebaseAnalytics.getInstance(this);
        Thread thread = new Thread(new AdIdTask(this));
        thread.start();

        // Badge on the settings tab marks a carrier settings error
        BadgeDrawable badgeDrawable = bottomNav.getOrCreateBadge(R.id.navigation_settings);
        if (badgeDrawable != null) {
            // A non-empty stored carrier error shows the badge as a dot without a number. An empty
            // or missing one hides it. In this class the value is read only here, so handler
            // changes show after the next onCreate.
            String carrierError = preferences.getString("error_carrier_settings", "");
            if (TextUtils.isEmpty(carrierError)) {
                badgeDrawable.clearNumber();
                badgeDrawable.setVisible(false);
            } else {
                badgeDrawable.clearNumber();
                badgeDrawable.setVisible(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. An empty result array (a cancelled request) or a denied
        // permission closes the activity.
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // Committing the replacement can throw IllegalStateException, for example
                        // after the state was saved. In that case the user is told to reopen the
                        // camera and the activity finishes.
                        scanFragment = ScanFragment.newInstance("", "");
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.main_nav_container, scanFragment)
                                .commit();
                    } catch (IllegalStateException e) {
                        Toast.makeText(getApplicationContext()
                                , getString(R.string.msg_request_camera_reopen_camera)
                                , Toast.LENGTH_LONG).show();
                        finish();
                    } catch (IllegalArgumentException e) {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task is created on every resume, because an AsyncTask instance can be executed
        // only once.
        new UploadSyncTask().execute(new String[0]);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so the @Subscribe handlers get events
        // only while the activity is started.
        eventBus.register(this);

        AdLifecycleHelper.startTracking(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);

        AdLifecycleHelper.endTracking(this);
    }
}
