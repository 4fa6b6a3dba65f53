/*
 * Shows the winning invoice-lottery numbers of several periods in a swipeable pager, and shows a
 * banner ad and loads an interstitial ad. onCreate stores the candidate periods in the static
 * periods array before it attaches the pager adapter, and each PrizeFragment later reads that
 * array by its section number and looks up the cached LottoResult for that period to fill its
 * prize views. While the activity is started it is registered on the default EventBus, so onEvent
 * can store incoming JsonResponse results in PrizeCache and ask the user to reopen the screen,
 * because pages read the cache only when their views are built. The menu either closes the screen,
 * going through a confirm dialog when interstitialAd holds an ad, or asks InvoiceApi to refresh
 * the period of the visible page.
 */
package tw.com.quaderix.invoice.lotto;

import app.util.StringUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ads.InitCompleteLogger;
import app.coroutine.InvoiceFormatter;
import app.invoice.net.InvoiceApi;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.ln;

import invoice.prize.AdShowClickListener;
import invoice.prize.AdSkipClickListener;
import invoice.prize.LottoAdCallback;
import invoice.prize.LottoAdLoadCallback;
import invoice.prize.LottoNumberWatcher;
import invoice.prize.LottoResult;
import invoice.prize.PrizeCache;

import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tw.com.quaderix.invoice.R;

import app.invoice.AdLifecycleHelper;

import event.JsonResponse;

/**
 * Fields are public, so any class handed this activity, such as the watcher, the ad callbacks and
 * the click listeners, can read or replace them. interstitialAd in particular is never assigned in
 * this file.
 */
public class LottoActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance of the activity and by every PrizeFragment; each
     * onCreate replaces it, and a fragment built afterwards sees the array from the most recent
     * onCreate. The refresh action indexes it with the pager position, and PrizeFragment indexes
     * it with its section number.
     */
    public static String[] periods;
    /**
     * Static accessor for PrizeFragment, which holds no reference to the activity. It returns the
     * live array itself, which is null until something assigns periods.
     */
    public static String[] getPeriods() {
        return periods;
    }

    /**
     * Assigned in onCreate. The refresh menu action checks it for null before reading the current
     * page index.
     */
    public ViewPager viewPager;
    /**
     * Built in onCreate with this activity and the support fragment manager, then handed to
     * viewPager.
     */
    public LottoPagerAdapter pagerAdapter;

    /**
     * The process-wide default bus. It is set in onCreate, so it is non-null when onStart and
     * onStop use it.
     */
    public EventBus eventBus;
    /**
     * Starts at 0 and is set to 2 in onCreate just before the adapter is constructed with this
     * activity.
     */
    public int pageCount = 0;
    /**
     * Read only by the close menu action. Because this file never assigns it, it stays null until
     * outside code stores an ad here, and the close action then finishes at once instead of
     * showing the dialog.
     */
    public InterstitialAd interstitialAd;
    /**
     * Found in the layout and given one ad request in onCreate.
     */
    public AdView bannerAd;

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run first so that the support action bar and the fragment manager
        // used below are ready.
        super.onCreate(savedInstanceState);

        // getSupportActionBar returns null when the theme has no action bar, so the calls below
        // need a theme that provides one.
        ActionBar ab = getSupportActionBar();
        // Showing the home area together with setDisplayUseLogoEnabled makes the launcher icon
        // appear as the bar's logo.
        ab.setDisplayShowHomeEnabled(true);
        ab.setLogo(R.mipmap.ic_launcher);
        ab.setDisplayUseLogoEnabled(true);

        // Passing FLAG_FULLSCREEN as both value and mask sets that one window flag and leaves the
        // others unchanged. It is set before setContentView so the first layout pass already uses
        // the full-screen window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Every findViewById below depends on this layout being set first. Before it, the lookups
        // return null.
        setContentView(R.layout.activity_lotto);

        // Using the default instance means onEvent receives JsonResponse events posted to that
        // same shared bus. Registration itself happens in onStart.
        eventBus = EventBus.getDefault();
        // Must run before the adapter is created, because each PrizeFragment reads the periods
        // through getPeriods while building its view.
        periods = PrizeCache.getInstance().getCandidatePeriods();
        // Set before the adapter below receives this activity.
        pageCount = 2;

        // Create the adapter that will return a fragment for each section.
        pagerAdapter = new LottoPagerAdapter(LottoActivity.this, getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) findViewById(R.id.container);
        // Pages are built from this point on, so periods must be set already.
        viewPager.setAdapter(pagerAdapter);

        // Bound after setAdapter, so the pager it reads already has its adapter and pages.
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);

        // Create the text listener
        EditText inputLayout = (EditText) this.findViewById(R.id.key3);
        // These views must all exist in activity_lotto. A missing id makes findViewById return
        // null, and that null is passed to the watcher unchanged.
        final FrameLayout contentLayout = (FrameLayout) this.findViewById(R.id.pager_container);
        final TableLayout prizetable = (TableLayout) this.findViewById(R.id.prize_descriptions);
        final TextView spacing = (TextView) this.findViewById(R.id.spacing);
        final RelativeLayout notfound = (RelativeLayout) this.findViewById(R.id.key3_result_container);
        final TextView instruction = (TextView) this.findViewById(R.id.key3_input_hint);
        final ImageView image = (ImageView) this.findViewById(R.id.key3_result_image);
        final TextView message = (TextView) this.findViewById(R.id.key3_result_text);
        final TextView numview = (TextView) this.findViewById(R.id.key3_result_number);
        final TextView descview = (TextView) this.findViewById(R.id.key3_result_desc);


        // The activity is passed twice, as LottoActivity.this and as this, and both refer to the
        // same object. The argument order must match the watcher's constructor. From here on,
        // every text change in key3 is delivered to the watcher with all of these views.
        inputLayout.addTextChangedListener(new LottoNumberWatcher(LottoActivity.this, this, contentLayout, prizetable, spacing, instruction, inputLayout, notfound, numview, image, message, descview));

        // The SDK is initialised before the two ad requests below, and the completion is reported
        // to an InitCompleteLogger.
        MobileAds.initialize(this, new InitCompleteLogger(3));
        // Look up the AdView as a resource and load a request.
        bannerAd = (AdView) this.findViewById(R.id.banner_ad);
        // A default request with no extra targeting.
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd returns at once and the banner fills in when the load finishes, so the rest of
        // onCreate does not wait for the ad.
        bannerAd.loadAd(adRequest);
        // Load an Interstitial Ad
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        // The ad unit id comes from a string resource. The load is asynchronous, and its outcome
        // goes to LottoAdLoadCallback, which is given this activity, so a close request made
        // before the load completes sees interstitialAd as this file left it.
        InterstitialAd.load(this,getString(R.string.interstitial_ad_unit_id), interstitialRequest, new LottoAdLoadCallback(this));
    }

    /**
     * Adds the close and refresh items that onOptionsItemSelected handles.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflating into the menu that is passed in adds these items after any the superclass has
        // already placed there.
        getMenuInflater().inflate(R.menu.ab_lotto_activity, menu);
        // The framework default returns true, which keeps the menu shown.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Delivered only between register in onStart and unregister in onStop. With no threadMode
     * given, greenrobot EventBus runs the handler on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(JsonResponse response) {
        // PrizeCache is a singleton, so results saved here are the same ones PrizeFragment later
        // reads through getCache.
        PrizeCache cacheContainer = PrizeCache.getInstance();
        // saveResult receives the whole response and returns either a LottoResult or null. Only a
        // non-null result leads to the message below.
        final LottoResult result = cacheContainer.saveResult(response);
        if(result != null) {
            // The period string of the saved result is the key that both isCached here and the
            // fragments' cache lookup use.
            String current = result.period;
            // isCached is called on the class and checks the period just saved.
            if(PrizeCache.isCached(current)) {
                // The message tells the user that the winning numbers for the formatted period
                // were updated and asks them to leave and reopen this screen. Reopening is needed
                // because a PrizeFragment reads the cache only while building its view, so pages
                // already built keep showing the old numbers.
                Toast.makeText(getApplicationContext(), "已更新" + InvoiceFormatter.formatPeriod(current) + "中獎號碼。請先退出再重新開啟此畫面。", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Id of the menu item that was selected
        int id = item.getItemId();
        // Any item id other than the two handled here goes straight to the superclass.
        switch (id) {
            // Close action: with an ad at hand, the user first sees a confirm dialog, and
            // otherwise the screen finishes immediately.
            case R.id.btn_close_lotto:

                // Takes a local copy of the field so the null check and the callback setup below
                // work on the same object.
                InterstitialAd interstitial = this.interstitialAd;
                if(interstitial != null) {
                    // The full-screen callback is attached before the dialog is shown, so if the
                    // positive button presents the ad, its show and dismiss events go to
                    // LottoAdCallback with this activity.
                    interstitial.setFullScreenContentCallback(new LottoAdCallback(LottoActivity.this));

                    // All four texts in this dialog are string resources read through this
                    // activity.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(LottoActivity.this);
                    // 設定Dialog標題
                    alertDialog.setTitle(LottoActivity.this.getString(R.string.lotto_alert_title_sponsor_app));
                    // 設定Dialog訊息
                    alertDialog.setMessage(LottoActivity.this.getString(R.string.lotto_alert_msg_sponsor_app));
                    // 設定Dialog按鈕
                    alertDialog.setPositiveButton(LottoActivity.this.getString(R.string.lotto_alert_confirm_sponsor_app), new AdShowClickListener(LottoActivity.this));
                    // Both buttons get listeners that are given this activity, so what happens
                    // after a choice is decided in those listener classes, not here.
                    alertDialog.setNegativeButton(LottoActivity.this.getString(R.string.lotto_alert_no_sponsor_app), new AdSkipClickListener(LottoActivity.this));
                    // 顯示AlertDialog
                    Dialog finish_dialog = alertDialog.create();
                    // Reads the field again rather than the local copy.
                    if(LottoActivity.this.interstitialAd != null){
                        // This branch does not call finish itself, so the screen stays open until
                        // one of the listeners or the ad callback acts.
                        finish_dialog.show();
                    }
                    else {
                        finish();
                    }
                }
                else {
                    // Logged under the tag TAG at debug level.
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    // With no ad stored, the activity closes without any dialog.
                    finish();
                }
                break;
            // Refresh action: it requests data for the period on the visible page.
            case R.id.btn_refresh_lotto:
                // Both checks are needed, because periods is public static and viewPager is
                // public, so either could be null when this runs.
                if(periods!=null && viewPager != null) {
                    // The current page index selects the period, so pager positions must match
                    // periods indexes. A page index past the end of the array would throw
                    // here.
                    InvoiceApi.getInstance().uploadInvoiceMonth(periods[viewPager.getCurrentItem()]);
                    // The toast appears right after the request call returns, not when new data
                    // arrives. New data reaches this screen through onEvent.
                    Toast.makeText(getApplicationContext(), getString(R.string.lotto_alert_refresh_list), Toast.LENGTH_LONG).show();
                }
                break;
        }
        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registration is paired with the unregister in onStop. greenrobot EventBus throws if the same
     * subscriber registers twice, so keeping both calls in the start and stop pair keeps a
     * restarted activity from registering again while it is still registered.
     */
    @Override
    public final void onStart() {
        super.onStart();
        eventBus.register(this);
        // Starts ad tracking for this activity. It is paired with endTracking in onStop, so
        // tracking covers only the started period.
        AdLifecycleHelper.startTracking(this);
    }

    @Override
    public final void onStop() {
        // The superclass stop runs before unregistering, so events posted while the activity stops
        // can still reach onEvent until the next line.
        super.onStop();
        // After this, JsonResponse events are no longer delivered to this activity until the next
        // onStart.
        eventBus.unregister(this);
        // Ends the tracking begun in onStart.
        AdLifecycleHelper.endTracking(this);
    }

    /**
     * Fragment showing the winning numbers of one prize period.
     */
    public static class PrizeFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Fragments need a public no-argument constructor so the fragment manager can recreate
         * them. All per-page input therefore comes from the arguments bundle.
         */
        public PrizeFragment() {
        }

        /**
         * Builds a new page on every call from the current contents of PrizeCache. Because the
         * layout is inflated fresh each time, every view starts from its layout-defined text and
         * visibility, and the switches below only change what they touch.
         */
        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // attachToRoot is false because the pager, not this method, adds the returned view to
            // the container.
            View rootView = inflater.inflate(R.layout.fragment_prizelist, container, false);

            // getArguments must be non-null, so the fragment has to be created with a bundle. A
            // bundle without this key yields 0 from getInt, which selects the first period.
            final int selection = getArguments().getInt(ARG_SECTION_NUMBER);

            // The two header views are filled for every page, whether or not a result is cached.
            TextView invPeriodView = (TextView) rootView.findViewById(R.id.prize_invperiod);
            TextView redeemPeriodView = (TextView) rootView.findViewById(R.id.prize_redeem_period);
            // The layout ids do not follow the variable names: the super prize view uses
            // prize_super_number1, the three firstPrize views use prize_special ids, and the ten
            // grandPrize views use prize_first ids.
            TextView superPrizeNumberView = (TextView) rootView.findViewById(R.id.prize_super_number1);
            TextView firstPrizeNumberView1 = (TextView) rootView.findViewById(R.id.prize_special_number1);
            TextView firstPrizeNumberView2 = (TextView) rootView.findViewById(R.id.prize_special_number2);
            TextView firstPrizeNumberView3 = (TextView) rootView.findViewById(R.id.prize_special_number3);
            TextView grandPrizeNumberView1 = (TextView) rootView.findViewById(R.id.prize_first_number1);
            TextView grandPrizeNumberView2 = (TextView) rootView.findViewById(R.id.prize_first_number2);
            TextView grandPrizeNumberView3 = (TextView) rootView.findViewById(R.id.prize_first_number3);
            TextView grandPrizeNumberView4 = (TextView) rootView.findViewById(R.id.prize_first_number4);
            TextView grandPrizeNumberView5 = (TextView) rootView.findViewById(R.id.prize_first_number5);
            TextView grandPrizeNumberView6 = (TextView) rootView.findViewById(R.id.prize_first_number6);
            TextView grandPrizeNumberView7 = (TextView) rootView.findViewById(R.id.prize_first_number7);
            TextView grandPrizeNumberView8 = (TextView) rootView.findViewById(R.id.prize_first_number8);
            TextView grandPrizeNumberView9 = (TextView) rootView.findViewById(R.id.prize_first_number9);
            TextView grandPrizeNumberView10 = (TextView) rootView.findViewById(R.id.prize_first_number10);
            // Ten plain-text views, filled in the last switch without any markup.
            TextView prize200NumberView1 = (TextView) rootView.findViewById(R.id.prize_200_number1);
            TextView prize200NumberView2 = (TextView) rootView.findViewById(R.id.prize_200_number2);
            TextView prize200NumberView3 = (TextView) rootView.findViewById(R.id.prize_200_number3);
            TextView prize200NumberView4 = (TextView) rootView.findViewById(R.id.prize_200_number4);
            TextView prize200NumberView5 = (TextView) rootView.findViewById(R.id.prize_200_number5);
            TextView prize200NumberView6 = (TextView) rootView.findViewById(R.id.prize_200_number6);
            TextView prize200NumberView7 = (TextView) rootView.findViewById(R.id.prize_200_number7);
            TextView prize200NumberView8 = (TextView) rootView.findViewById(R.id.prize_200_number8);
            TextView prize200NumberView9 = (TextView) rootView.findViewById(R.id.prize_200_number9);
            TextView prize200NumberView10 = (TextView) rootView.findViewById(R.id.prize_200_number10);


            // Being final, it must be assigned on every branch of the switch, and the switch does
            // this.
            final String period;
            // default sits before case 0 with no break, so any selection outside 1 to 3 shows
            // index 0; for example, selection 5 shows periods[0]. Selection 3 needs at least
            // four entries in the array.
            switch (selection) {
                default:
                case 0:
                    // getPeriods returns the activity's static array. If no activity has stored
                    // one yet it returns null, and this index throws.
                    period = getPeriods()[0];
                    break;
                // Selections 1 to 3 map to the same index, so section number n always shows
                // periods[n] here.
                case 1:
                    period = getPeriods()[1];
                    break;
                case 2:
                    period = getPeriods()[2];
                    break;
                case 3:
                    period = getPeriods()[3];
                    break;
            }
            // The page title is the formatted form of the period key, the same formatting onEvent
            // uses in its message.
            invPeriodView.setText(InvoiceFormatter.formatPeriod(period));
            // The pattern comes from a string resource and receives exactly one argument, the
            // range that PrizeCache reports for this period.
            String redeem_pattern = this.getString(R.string.lotto_redeem_period);
            // String.format fills the pattern with the value from getPeriodRange.
            redeemPeriodView.setText(String.format(redeem_pattern, PrizeCache.getInstance().getPeriodRange(period)));
            // The map is read with wildcard types, so the value below needs a cast. Its keys are
            // period strings.
            Map<?, ?> result_cache = PrizeCache.getInstance().getCache();
            // get returns null when this period has no entry, which sends the page to the empty
            // case below.
            LottoResult result = (LottoResult) result_cache.get(period);
            // With no cached result, only the two header views change, and every number view keeps
            // the text and visibility from the layout.
            if(result != null) {
                // The super prize is a single number and is set without any check of its length.
                String superNumber = result.superPrizeNo;
                superPrizeNumberView.setText(superNumber);
                // The list itself must be non-null, since size is called on it next.
                List<String> special = result.spcPrizeNos;
                // special
                switch(special.size()) {
                    // Three numbers fill all three views and make the second and third visible.
                    // The first keeps its layout visibility, which is visible unless the layout
                    // says otherwise.
                    case 3:
                        firstPrizeNumberView1.setText(special.get(0));
                        firstPrizeNumberView2.setText(special.get(1));
                        firstPrizeNumberView3.setText(special.get(2));
                        firstPrizeNumberView2.setVisibility(View.VISIBLE);
                        firstPrizeNumberView3.setVisibility(View.VISIBLE);
                        break;
                    // Two numbers fill views one and two and hide the third. For example, a list
                    // of two numbers leaves prize_special_number3 gone.
                    case 2:
                        firstPrizeNumberView1.setText(special.get(0));
                        firstPrizeNumberView2.setText(special.get(1));
                        firstPrizeNumberView2.setVisibility(View.VISIBLE);
                        firstPrizeNumberView3.setVisibility(View.GONE);
                        break;
                    // One number fills only the first view. Since the view is newly inflated, its
                    // visibility is whatever the layout defines.
                    case 1:
                        firstPrizeNumberView1.setText(special.get(0));
                        firstPrizeNumberView2.setVisibility(View.GONE);
                        firstPrizeNumberView3.setVisibility(View.GONE);
                        break;
                    // An empty list hides all three views, so the page shows no special prize
                    // numbers at all.
                    case 0:
                        firstPrizeNumberView1.setVisibility(View.GONE);
                        firstPrizeNumberView2.setVisibility(View.GONE);
                        firstPrizeNumberView3.setVisibility(View.GONE);
                        break;
                    // More than three numbers matches no case, so all three views keep their
                    // layout text and visibility. For example, a list of four sets none of them.
                    default:
                        break;
                }
                // grandPrize: the first five digits are highlighted
                List<String> grandPrize = result.firstPrizeNos;
                // For a count N from 1 to 10, the case fills views 1 to N from indexes 0 to N-1,
                // shows them, and hides views N+1 to 10. Zero hides all ten, and more than ten
                // changes nothing.
                switch(grandPrize.size()) {
                    // Ten numbers use every view. Indexes 0 to 9 go to views 1 to 10 in order.
                    case 10: {
                        // A new builder is made for each case. It is the first buffer the markup
                        // for number one is appended to.
                        StringBuilder builder = new StringBuilder();
                        // Each number gets the same call with the bounds 0 and 5, the builder, and
                        // the opening font tag. For an eight-character number such as 12345678,
                        // those bounds cover 12345.
                        StringUtils.appendSubstring(grandPrize.get(0), 0, 5, builder, "<font color='#fc5d59'>");
                        // The chained call takes the number, the split index 5, the builder and
                        // the closing tag, and whatever it returns replaces builder before the
                        // next number is appended. So the numbers do not all share the builder
                        // created above.
                        builder = ln.t(grandPrizeNumberView1, ln.k(grandPrize.get(0), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(1), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView2, ln.k(grandPrize.get(1), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(2), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView3, ln.k(grandPrize.get(2), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(3), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView4, ln.k(grandPrize.get(3), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(4), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView5, ln.k(grandPrize.get(4), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(5), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView6, ln.k(grandPrize.get(5), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(6), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView7, ln.k(grandPrize.get(6), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(7), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView8, ln.k(grandPrize.get(7), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(8), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView9, ln.k(grandPrize.get(8), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(9), 0, 5, builder, "<font color='#fc5d59'>");
                        // The last number is set directly on the view instead of through the
                        // chain, so the builder is not carried any further. BufferType.SPANNABLE
                        // stores the text as a Spannable.
                        grandPrizeNumberView10.setText(ln.k(grandPrize.get(9), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        // All ten are made visible explicitly, so views the layout might hide
                        // still appear when the list is full.
                        grandPrizeNumberView1.setVisibility(View.VISIBLE);
                        grandPrizeNumberView2.setVisibility(View.VISIBLE);
                        grandPrizeNumberView3.setVisibility(View.VISIBLE);
                        grandPrizeNumberView4.setVisibility(View.VISIBLE);
                        grandPrizeNumberView5.setVisibility(View.VISIBLE);
                        grandPrizeNumberView6.setVisibility(View.VISIBLE);
                        grandPrizeNumberView7.setVisibility(View.VISIBLE);
                        grandPrizeNumberView8.setVisibility(View.VISIBLE);
                        grandPrizeNumberView9.setVisibility(View.VISIBLE);
                        grandPrizeNumberView10.setVisibility(View.VISIBLE);
                        break;
                    }
                    // Nine numbers fill views 1 to 9 and hide view 10.
                    case 9: {
                        // The same pattern as the ten-number case, but it stops at index 8.
                        StringBuilder builder = new StringBuilder();
                        StringUtils.appendSubstring(grandPrize.get(0), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView1, ln.k(grandPrize.get(0), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(1), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView2, ln.k(grandPrize.get(1), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(2), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView3, ln.k(grandPrize.get(2), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(3), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView4, ln.k(grandPrize.get(3), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(4), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView5, ln.k(grandPrize.get(4), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(5), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView6, ln.k(grandPrize.get(5), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(6), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView7, ln.k(grandPrize.get(6), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(7), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView8, ln.k(grandPrize.get(7), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(8), 0, 5, builder, "<font color='#fc5d59'>");
                        // Index 8, the ninth number, is the last one here, so it is set directly
                        // on view 9.
                        grandPrizeNumberView9.setText(ln.k(grandPrize.get(8), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        grandPrizeNumberView1.setVisibility(View.VISIBLE);
                        grandPrizeNumberView2.setVisibility(View.VISIBLE);
                        grandPrizeNumberView3.setVisibility(View.VISIBLE);
                        grandPrizeNumberView4.setVisibility(View.VISIBLE);
                        grandPrizeNumberView5.setVisibility(View.VISIBLE);
                        grandPrizeNumberView6.setVisibility(View.VISIBLE);
                        grandPrizeNumberView7.setVisibility(View.VISIBLE);
                        grandPrizeNumberView8.setVisibility(View.VISIBLE);
                        grandPrizeNumberView9.setVisibility(View.VISIBLE);
                        // With nine numbers the tenth view is removed from the layout, because
                        // GONE takes no space.
                        grandPrizeNumberView10.setVisibility(View.GONE);
                        break;
                    }
                    // Eight numbers fill views 1 to 8 and hide views 9 and 10.
                    case 8: {
                        StringBuilder builder = new StringBuilder();
                        StringUtils.appendSubstring(grandPrize.get(0), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView1, ln.k(grandPrize.get(0), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(1), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView2, ln.k(grandPrize.get(1), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(2), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView3, ln.k(grandPrize.get(2), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(3), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView4, ln.k(grandPrize.get(3), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(4), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView5, ln.k(grandPrize.get(4), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(5), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView6, ln.k(grandPrize.get(5), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(6), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView7, ln.k(grandPrize.get(6), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(7), 0, 5, builder, "<font color='#fc5d59'>");
                        // The eighth number, at index 7, ends the chain and goes straight to view
                        // 8.
                        grandPrizeNumberView8.setText(ln.k(grandPrize.get(7), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        grandPrizeNumberView1.setVisibility(View.VISIBLE);
                        grandPrizeNumberView2.setVisibility(View.VISIBLE);
                        grandPrizeNumberView3.setVisibility(View.VISIBLE);
                        grandPrizeNumberView4.setVisibility(View.VISIBLE);
                        grandPrizeNumberView5.setVisibility(View.VISIBLE);
                        grandPrizeNumberView6.setVisibility(View.VISIBLE);
                        grandPrizeNumberView7.setVisibility(View.VISIBLE);
                        grandPrizeNumberView8.setVisibility(View.VISIBLE);
                        // Views 9 and 10 are gone, so the grid shows exactly eight entries.
                        grandPrizeNumberView9.setVisibility(View.GONE);
                        grandPrizeNumberView10.setVisibility(View.GONE);
                        break;
                    }
                    // Seven numbers fill views 1 to 7 and hide views 8 to 10.
                    case 7: {
                        StringBuilder builder = new StringBuilder();
                        StringUtils.appendSubstring(grandPrize.get(0), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView1, ln.k(grandPrize.get(0), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(1), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView2, ln.k(grandPrize.get(1), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(2), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView3, ln.k(grandPrize.get(2), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(3), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView4, ln.k(grandPrize.get(3), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(4), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView5, ln.k(grandPrize.get(4), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(5), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView6, ln.k(grandPrize.get(5), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(6), 0, 5, builder, "<font color='#fc5d59'>");
                        // Index 6 is the last one here and is set directly on view 7.
                        grandPrizeNumberView7.setText(ln.k(grandPrize.get(6), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        grandPrizeNumberView1.setVisibility(View.VISIBLE);
                        grandPrizeNumberView2.setVisibility(View.VISIBLE);
                        grandPrizeNumberView3.setVisibility(View.VISIBLE);
                        grandPrizeNumberView4.setVisibility(View.VISIBLE);
                        grandPrizeNumberView5.setVisibility(View.VISIBLE);
                        grandPrizeNumberView6.setVisibility(View.VISIBLE);
                        grandPrizeNumberView7.setVisibility(View.VISIBLE);
                        // The three unused views are hidden rather than cleared, so any layout
                        // placeholder text in them is not shown.
                        grandPrizeNumberView8.setVisibility(View.GONE);
                        grandPrizeNumberView9.setVisibility(View.GONE);
                        grandPrizeNumberView10.setVisibility(View.GONE);
                        break;
                    }
                    // Six numbers fill views 1 to 6 and hide views 7 to 10.
                    case 6: {
                        StringBuilder builder = new StringBuilder();
                        StringUtils.appendSubstring(grandPrize.get(0), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView1, ln.k(grandPrize.get(0), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(1), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView2, ln.k(grandPrize.get(1), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(2), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView3, ln.k(grandPrize.get(2), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(3), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView4, ln.k(grandPrize.get(3), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(4), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView5, ln.k(grandPrize.get(4), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(5), 0, 5, builder, "<font color='#fc5d59'>");
                        // View 6 receives the sixth number, at index 5, directly.
                        grandPrizeNumberView6.setText(ln.k(grandPrize.get(5), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        grandPrizeNumberView1.setVisibility(View.VISIBLE);
                        grandPrizeNumberView2.setVisibility(View.VISIBLE);
                        grandPrizeNumberView3.setVisibility(View.VISIBLE);
                        grandPrizeNumberView4.setVisibility(View.VISIBLE);
                        grandPrizeNumberView5.setVisibility(View.VISIBLE);
                        grandPrizeNumberView6.setVisibility(View.VISIBLE);
                        // Hiding starts right after the last filled view.
                        grandPrizeNumberView7.setVisibility(View.GONE);
                        grandPrizeNumberView8.setVisibility(View.GONE);
                        grandPrizeNumberView9.setVisibility(View.GONE);
                        grandPrizeNumberView10.setVisibility(View.GONE);
                        break;
                    }
                    // Five numbers fill views 1 to 5 and hide views 6 to 10.
                    case 5: {
                        StringBuilder builder = new StringBuilder();
                        StringUtils.appendSubstring(grandPrize.get(0), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView1, ln.k(grandPrize.get(0), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(1), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView2, ln.k(grandPrize.get(1), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(2), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView3, ln.k(grandPrize.get(2), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(3), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView4, ln.k(grandPrize.get(3), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(4), 0, 5, builder, "<font color='#fc5d59'>");
                        // The fifth number, at index 4, goes straight to view 5.
                        grandPrizeNumberView5.setText(ln.k(grandPrize.get(4), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        grandPrizeNumberView1.setVisibility(View.VISIBLE);
                        grandPrizeNumberView2.setVisibility(View.VISIBLE);
                        grandPrizeNumberView3.setVisibility(View.VISIBLE);
                        grandPrizeNumberView4.setVisibility(View.VISIBLE);
                        grandPrizeNumberView5.setVisibility(View.VISIBLE);
                        // The second half of the ten views is hidden.
                        grandPrizeNumberView6.setVisibility(View.GONE);
                        grandPrizeNumberView7.setVisibility(View.GONE);
                        grandPrizeNumberView8.setVisibility(View.GONE);
                        grandPrizeNumberView9.setVisibility(View.GONE);
                        grandPrizeNumberView10.setVisibility(View.GONE);
                        break;
                    }
                    // Four numbers fill views 1 to 4 and hide views 5 to 10.
                    case 4: {
                        StringBuilder builder = new StringBuilder();
                        StringUtils.appendSubstring(grandPrize.get(0), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView1, ln.k(grandPrize.get(0), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(1), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView2, ln.k(grandPrize.get(1), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(2), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView3, ln.k(grandPrize.get(2), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(3), 0, 5, builder, "<font color='#fc5d59'>");
                        // Index 3 closes the chain on view 4.
                        grandPrizeNumberView4.setText(ln.k(grandPrize.get(3), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        grandPrizeNumberView1.setVisibility(View.VISIBLE);
                        grandPrizeNumberView2.setVisibility(View.VISIBLE);
                        grandPrizeNumberView3.setVisibility(View.VISIBLE);
                        grandPrizeNumberView4.setVisibility(View.VISIBLE);
                        // Six views are hidden in this case.
                        grandPrizeNumberView5.setVisibility(View.GONE);
                        grandPrizeNumberView6.setVisibility(View.GONE);
                        grandPrizeNumberView7.setVisibility(View.GONE);
                        grandPrizeNumberView8.setVisibility(View.GONE);
                        grandPrizeNumberView9.setVisibility(View.GONE);
                        grandPrizeNumberView10.setVisibility(View.GONE);
                        break;
                    }
                    // Three numbers fill views 1 to 3 and hide views 4 to 10.
                    case 3: {
                        StringBuilder builder = new StringBuilder();
                        StringUtils.appendSubstring(grandPrize.get(0), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView1, ln.k(grandPrize.get(0), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(1), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView2, ln.k(grandPrize.get(1), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(2), 0, 5, builder, "<font color='#fc5d59'>");
                        // The third number, at index 2, is set directly on view 3.
                        grandPrizeNumberView3.setText(ln.k(grandPrize.get(2), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        grandPrizeNumberView1.setVisibility(View.VISIBLE);
                        grandPrizeNumberView2.setVisibility(View.VISIBLE);
                        grandPrizeNumberView3.setVisibility(View.VISIBLE);
                        // Seven views are hidden in this case.
                        grandPrizeNumberView4.setVisibility(View.GONE);
                        grandPrizeNumberView5.setVisibility(View.GONE);
                        grandPrizeNumberView6.setVisibility(View.GONE);
                        grandPrizeNumberView7.setVisibility(View.GONE);
                        grandPrizeNumberView8.setVisibility(View.GONE);
                        grandPrizeNumberView9.setVisibility(View.GONE);
                        grandPrizeNumberView10.setVisibility(View.GONE);
                        break;
                    }
                    // Two numbers fill views 1 and 2 and hide the other eight.
                    case 2: {
                        StringBuilder builder = new StringBuilder();
                        StringUtils.appendSubstring(grandPrize.get(0), 0, 5, builder, "<font color='#fc5d59'>");
                        builder = ln.t(grandPrizeNumberView1, ln.k(grandPrize.get(0), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        StringUtils.appendSubstring(grandPrize.get(1), 0, 5, builder, "<font color='#fc5d59'>");
                        // Only one chained call comes before this direct set, so the builder from
                        // number one is the one that receives number two's text.
                        grandPrizeNumberView2.setText(ln.k(grandPrize.get(1), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        grandPrizeNumberView1.setVisibility(View.VISIBLE);
                        grandPrizeNumberView2.setVisibility(View.VISIBLE);
                        // Eight views are hidden, leaving two entries.
                        grandPrizeNumberView3.setVisibility(View.GONE);
                        grandPrizeNumberView4.setVisibility(View.GONE);
                        grandPrizeNumberView5.setVisibility(View.GONE);
                        grandPrizeNumberView6.setVisibility(View.GONE);
                        grandPrizeNumberView7.setVisibility(View.GONE);
                        grandPrizeNumberView8.setVisibility(View.GONE);
                        grandPrizeNumberView9.setVisibility(View.GONE);
                        grandPrizeNumberView10.setVisibility(View.GONE);
                        break;
                    }
                    // A single number needs no chain. Its markup is appended to the new builder
                    // and set on view 1 at once.
                    case 1: {
                        StringBuilder builder = new StringBuilder();
                        StringUtils.appendSubstring(grandPrize.get(0), 0, 5, builder, "<font color='#fc5d59'>");
                        // Here the chained call's result goes straight to setText for view 1.
                        grandPrizeNumberView1.setText(ln.k(grandPrize.get(0), 5, builder, "</font>"), TextView.BufferType.SPANNABLE);
                        grandPrizeNumberView1.setVisibility(View.VISIBLE);
                        // Views 2 to 10 are hidden, leaving one highlighted number.
                        grandPrizeNumberView2.setVisibility(View.GONE);
                        grandPrizeNumberView3.setVisibility(View.GONE);
                        grandPrizeNumberView4.setVisibility(View.GONE);
                        grandPrizeNumberView5.setVisibility(View.GONE);
                        grandPrizeNumberView6.setVisibility(View.GONE);
                        grandPrizeNumberView7.setVisibility(View.GONE);
                        grandPrizeNumberView8.setVisibility(View.GONE);
                        grandPrizeNumberView9.setVisibility(View.GONE);
                        grandPrizeNumberView10.setVisibility(View.GONE);
                        break;
                    }
                    // An empty list hides all ten grand prize views. No builder is created.
                    case 0:
                        grandPrizeNumberView1.setVisibility(View.GONE);
                        grandPrizeNumberView2.setVisibility(View.GONE);
                        grandPrizeNumberView3.setVisibility(View.GONE);
                        grandPrizeNumberView4.setVisibility(View.GONE);
                        grandPrizeNumberView5.setVisibility(View.GONE);
                        grandPrizeNumberView6.setVisibility(View.GONE);
                        grandPrizeNumberView7.setVisibility(View.GONE);
                        grandPrizeNumberView8.setVisibility(View.GONE);
                        grandPrizeNumberView9.setVisibility(View.GONE);
                        grandPrizeNumberView10.setVisibility(View.GONE);
                        break;
                    // More than ten numbers matches no case, so all ten views keep their layout
                    // text and visibility.
                    default:
                        break;
                }
                // The list shown in the prize_200 views. It must be non-null for the size call.
                List<String> prize200 = result.sixthPrizeNos;
                // The same count rule as above: for N from 1 to 10, views 1 to N get indexes 0 to
                // N-1 and the rest are hidden. Zero hides all, and more than ten leaves the views
                // as inflated. The numbers are set as plain text, without markup.
                switch(prize200.size()) {
                    // Ten numbers fill and show all ten views.
                    case 10:
                        prize200NumberView1.setText(prize200.get(0));
                        prize200NumberView2.setText(prize200.get(1));
                        prize200NumberView3.setText(prize200.get(2));
                        prize200NumberView4.setText(prize200.get(3));
                        prize200NumberView5.setText(prize200.get(4));
                        prize200NumberView6.setText(prize200.get(5));
                        prize200NumberView7.setText(prize200.get(6));
                        prize200NumberView8.setText(prize200.get(7));
                        prize200NumberView9.setText(prize200.get(8));
                        prize200NumberView10.setText(prize200.get(9));
                        // Every view is shown explicitly, whatever visibility the layout gives it.
                        prize200NumberView1.setVisibility(View.VISIBLE);
                        prize200NumberView2.setVisibility(View.VISIBLE);
                        prize200NumberView3.setVisibility(View.VISIBLE);
                        prize200NumberView4.setVisibility(View.VISIBLE);
                        prize200NumberView5.setVisibility(View.VISIBLE);
                        prize200NumberView6.setVisibility(View.VISIBLE);
                        prize200NumberView7.setVisibility(View.VISIBLE);
                        prize200NumberView8.setVisibility(View.VISIBLE);
                        prize200NumberView9.setVisibility(View.VISIBLE);
                        prize200NumberView10.setVisibility(View.VISIBLE);
                        break;
                    // Nine numbers: views 1 to 9 filled, view 10 hidden.
                    case 9:
                        prize200NumberView1.setText(prize200.get(0));
                        prize200NumberView2.setText(prize200.get(1));
                        prize200NumberView3.setText(prize200.get(2));
                        prize200NumberView4.setText(prize200.get(3));
                        prize200NumberView5.setText(prize200.get(4));
                        prize200NumberView6.setText(prize200.get(5));
                        prize200NumberView7.setText(prize200.get(6));
                        prize200NumberView8.setText(prize200.get(7));
                        prize200NumberView9.setText(prize200.get(8));
                        prize200NumberView1.setVisibility(View.VISIBLE);
                        prize200NumberView2.setVisibility(View.VISIBLE);
                        prize200NumberView3.setVisibility(View.VISIBLE);
                        prize200NumberView4.setVisibility(View.VISIBLE);
                        prize200NumberView5.setVisibility(View.VISIBLE);
                        prize200NumberView6.setVisibility(View.VISIBLE);
                        prize200NumberView7.setVisibility(View.VISIBLE);
                        prize200NumberView8.setVisibility(View.VISIBLE);
                        prize200NumberView9.setVisibility(View.VISIBLE);
                        // The only hidden view in this case.
                        prize200NumberView10.setVisibility(View.GONE);
                        break;
                    // Eight numbers: views 1 to 8 filled, views 9 and 10 hidden.
                    case 8:
                        prize200NumberView1.setText(prize200.get(0));
                        prize200NumberView2.setText(prize200.get(1));
                        prize200NumberView3.setText(prize200.get(2));
                        prize200NumberView4.setText(prize200.get(3));
                        prize200NumberView5.setText(prize200.get(4));
                        prize200NumberView6.setText(prize200.get(5));
                        prize200NumberView7.setText(prize200.get(6));
                        prize200NumberView8.setText(prize200.get(7));
                        prize200NumberView1.setVisibility(View.VISIBLE);
                        prize200NumberView2.setVisibility(View.VISIBLE);
                        prize200NumberView3.setVisibility(View.VISIBLE);
                        prize200NumberView4.setVisibility(View.VISIBLE);
                        prize200NumberView5.setVisibility(View.VISIBLE);
                        prize200NumberView6.setVisibility(View.VISIBLE);
                        prize200NumberView7.setVisibility(View.VISIBLE);
                        prize200NumberView8.setVisibility(View.VISIBLE);
                        // Views 9 and 10 are gone for eight numbers.
                        prize200NumberView9.setVisibility(View.GONE);
                        prize200NumberView10.setVisibility(View.GONE);
                        break;
                    // Seven numbers: views 1 to 7 filled, views 8 to 10 hidden.
                    case 7:
                        prize200NumberView1.setText(prize200.get(0));
                        prize200NumberView2.setText(prize200.get(1));
                        prize200NumberView3.setText(prize200.get(2));
                        prize200NumberView4.setText(prize200.get(3));
                        prize200NumberView5.setText(prize200.get(4));
                        prize200NumberView6.setText(prize200.get(5));
                        prize200NumberView7.setText(prize200.get(6));
                        prize200NumberView1.setVisibility(View.VISIBLE);
                        prize200NumberView2.setVisibility(View.VISIBLE);
                        prize200NumberView3.setVisibility(View.VISIBLE);
                        prize200NumberView4.setVisibility(View.VISIBLE);
                        prize200NumberView5.setVisibility(View.VISIBLE);
                        prize200NumberView6.setVisibility(View.VISIBLE);
                        prize200NumberView7.setVisibility(View.VISIBLE);
                        // Hiding starts at view 8, right after index 6 was placed in view 7.
                        prize200NumberView8.setVisibility(View.GONE);
                        prize200NumberView9.setVisibility(View.GONE);
                        prize200NumberView10.setVisibility(View.GONE);
                        break;
                    // Six numbers: views 1 to 6 filled, views 7 to 10 hidden.
                    case 6:
                        prize200NumberView1.setText(prize200.get(0));
                        prize200NumberView2.setText(prize200.get(1));
                        prize200NumberView3.setText(prize200.get(2));
                        prize200NumberView4.setText(prize200.get(3));
                        prize200NumberView5.setText(prize200.get(4));
                        prize200NumberView6.setText(prize200.get(5));
                        prize200NumberView1.setVisibility(View.VISIBLE);
                        prize200NumberView2.setVisibility(View.VISIBLE);
                        prize200NumberView3.setVisibility(View.VISIBLE);
                        prize200NumberView4.setVisibility(View.VISIBLE);
                        prize200NumberView5.setVisibility(View.VISIBLE);
                        prize200NumberView6.setVisibility(View.VISIBLE);
                        // Four views are hidden for six numbers.
                        prize200NumberView7.setVisibility(View.GONE);
                        prize200NumberView8.setVisibility(View.GONE);
                        prize200NumberView9.setVisibility(View.GONE);
                        prize200NumberView10.setVisibility(View.GONE);
                        break;
                    // Five numbers: views 1 to 5 filled, views 6 to 10 hidden.
                    case 5:
                        prize200NumberView1.setText(prize200.get(0));
                        prize200NumberView2.setText(prize200.get(1));
                        prize200NumberView3.setText(prize200.get(2));
                        prize200NumberView4.setText(prize200.get(3));
                        prize200NumberView5.setText(prize200.get(4));
                        prize200NumberView1.setVisibility(View.VISIBLE);
                        prize200NumberView2.setVisibility(View.VISIBLE);
                        prize200NumberView3.setVisibility(View.VISIBLE);
                        prize200NumberView4.setVisibility(View.VISIBLE);
                        prize200NumberView5.setVisibility(View.VISIBLE);
                        // The second half of the grid is hidden.
                        prize200NumberView6.setVisibility(View.GONE);
                        prize200NumberView7.setVisibility(View.GONE);
                        prize200NumberView8.setVisibility(View.GONE);
                        prize200NumberView9.setVisibility(View.GONE);
                        prize200NumberView10.setVisibility(View.GONE);
                        break;
                    // Four numbers: views 1 to 4 filled, views 5 to 10 hidden.
                    case 4:
                        prize200NumberView1.setText(prize200.get(0));
                        prize200NumberView2.setText(prize200.get(1));
                        prize200NumberView3.setText(prize200.get(2));
                        prize200NumberView4.setText(prize200.get(3));
                        prize200NumberView1.setVisibility(View.VISIBLE);
                        prize200NumberView2.setVisibility(View.VISIBLE);
                        prize200NumberView3.setVisibility(View.VISIBLE);
                        prize200NumberView4.setVisibility(View.VISIBLE);
                        // Six views are hidden for four numbers.
                        prize200NumberView5.setVisibility(View.GONE);
                        prize200NumberView6.setVisibility(View.GONE);
                        prize200NumberView7.setVisibility(View.GONE);
                        prize200NumberView8.setVisibility(View.GONE);
                        prize200NumberView9.setVisibility(View.GONE);
                        prize200NumberView10.setVisibility(View.GONE);
                        break;
                    // Three numbers: views 1 to 3 filled, views 4 to 10 hidden.
                    case 3:
                        prize200NumberView1.setText(prize200.get(0));
                        prize200NumberView2.setText(prize200.get(1));
                        prize200NumberView3.setText(prize200.get(2));
                        prize200NumberView1.setVisibility(View.VISIBLE);
                        prize200NumberView2.setVisibility(View.VISIBLE);
                        prize200NumberView3.setVisibility(View.VISIBLE);
                        // Seven views are hidden for three numbers.
                        prize200NumberView4.setVisibility(View.GONE);
                        prize200NumberView5.setVisibility(View.GONE);
                        prize200NumberView6.setVisibility(View.GONE);
                        prize200NumberView7.setVisibility(View.GONE);
                        prize200NumberView8.setVisibility(View.GONE);
                        prize200NumberView9.setVisibility(View.GONE);
                        prize200NumberView10.setVisibility(View.GONE);
                        break;
                    // Two numbers: views 1 and 2 filled, the other eight hidden.
                    case 2:
                        prize200NumberView1.setText(prize200.get(0));
                        prize200NumberView2.setText(prize200.get(1));
                        prize200NumberView1.setVisibility(View.VISIBLE);
                        prize200NumberView2.setVisibility(View.VISIBLE);
                        // Eight views are hidden for two numbers.
                        prize200NumberView3.setVisibility(View.GONE);
                        prize200NumberView4.setVisibility(View.GONE);
                        prize200NumberView5.setVisibility(View.GONE);
                        prize200NumberView6.setVisibility(View.GONE);
                        prize200NumberView7.setVisibility(View.GONE);
                        prize200NumberView8.setVisibility(View.GONE);
                        prize200NumberView9.setVisibility(View.GONE);
                        prize200NumberView10.setVisibility(View.GONE);
                        break;
                    // One number goes to view 1, and views 2 to 10 are hidden.
                    case 1:
                        prize200NumberView1.setText(prize200.get(0));
                        prize200NumberView1.setVisibility(View.VISIBLE);
                        // Nine views are hidden, leaving a single entry.
                        prize200NumberView2.setVisibility(View.GONE);
                        prize200NumberView3.setVisibility(View.GONE);
                        prize200NumberView4.setVisibility(View.GONE);
                        prize200NumberView5.setVisibility(View.GONE);
                        prize200NumberView6.setVisibility(View.GONE);
                        prize200NumberView7.setVisibility(View.GONE);
                        prize200NumberView8.setVisibility(View.GONE);
                        prize200NumberView9.setVisibility(View.GONE);
                        prize200NumberView10.setVisibility(View.GONE);
                        break;
                    // An empty list hides every prize_200 view, so this section shows no numbers.
                    case 0:
                        prize200NumberView1.setVisibility(View.GONE);
                        prize200NumberView2.setVisibility(View.GONE);
                        prize200NumberView3.setVisibility(View.GONE);
                        prize200NumberView4.setVisibility(View.GONE);
                        prize200NumberView5.setVisibility(View.GONE);
                        prize200NumberView6.setVisibility(View.GONE);
                        prize200NumberView7.setVisibility(View.GONE);
                        prize200NumberView8.setVisibility(View.GONE);
                        prize200NumberView9.setVisibility(View.GONE);
                        prize200NumberView10.setVisibility(View.GONE);
                        break;
                    // More than ten numbers changes none of these views, so they show the layout's
                    // own content.
                    default:
                        break;
                }

            }

            // Returned unattached, as the attachToRoot argument above requires, so the pager can
            // add it.
            return rootView;
        }
    }
}
