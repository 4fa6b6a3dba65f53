/*
 * Handles bottom navigation taps by picking a fragment for the tapped item, creating it once and
 * caching it in a field of the owning MainNavActivity, then swapping it into the main container.
 * Each branch also sets the title, the banner ad visibility and the action bar visibility. The
 * scan branch first needs a stored consent flag and the camera permission, and the barcode branch
 * picks the login or barcode screen from stored carrier values. The fragment swap, a Firebase
 * screen-view event and a Flurry content event happen together, and only when the fragment is not
 * already found in the manager.
 */
package tw.com.quaderix.invoice;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.carrier.CarrierBarcodeFragment;
import app.carrier.CarrierLoginFragment;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEvent;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.PermissionDialogClick;

import app.invoice.history.InvoiceHistoryFragment;

import logging.AppLogger;

import scan.ScanFragment;

import settings.SettingsFragment;

import app.invoice.net.KujiEventFragment;

public final class MainNavItemSelectedListener implements NavigationBarView.OnItemSelectedListener {
    /**
     * Owning activity. Its fragment fields, preferences, banner ad and action bar are read and
     * written directly, so this listener shares that state with it.
     */
    public final MainNavActivity activity;
    public MainNavItemSelectedListener(final MainNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        // Default title. An item id matching no branch keeps it, and so does the scan branch when
        // consent is missing.
        String currentTitle = this.activity.getString(R.string.app_name);
        final int itemId = item.getItemId();
        if (itemId == R.id.navigation_history) {
            currentTitle = this.activity.getString(R.string.title_bottom_nav_bar_history);
            // Fragments are built lazily and kept on the activity, so repeat taps reuse the same
            // instance and its state.
            if (this.activity.historyFragment == null) {
                this.activity.historyFragment = new InvoiceHistoryFragment();
            }
            this.activity.currentFragment = this.activity.historyFragment;
            this.activity.bannerAd.setVisibility(View.VISIBLE);
            this.activity.getSupportActionBar().show();
        } else if (itemId == R.id.navigation_scan) {
            // Invoice Scanner
            if (!this.activity.preferences.getBoolean("flag_permission_granted", false)) {
                final MainNavActivity.UserAgreementDialog uad = new MainNavActivity.UserAgreementDialog();
                uad.show(this.activity.getSupportFragmentManager(), "get_permission");
            }

            if (this.activity.preferences
                    .getBoolean("flag_permission_granted", false)) {
                currentTitle = this.activity.getString(R.string.title_bottom_nav_bar_scan);
                final int permissionCheck = ContextCompat.checkSelfPermission(this.activity.context,
                        Manifest.permission.CAMERA);
                // When the camera is not yet granted, the title changes but currentFragment does
                // not, so the previous screen stays while permission is sought.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    // This is true after an earlier denial that did not block further prompts, and
                    // in that case an explanatory dialog is shown instead of the system prompt.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity.context,
                            Manifest.permission.CAMERA)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
                        builder.setTitle(this.activity.getString(R.string.msg_request_camera_title));
                        builder.setMessage(this.activity.getString(R.string.msg_request_camera_message));
                        builder.setNegativeButton(this.activity.getString(R.string.msg_request_camera_button), new PermissionDialogClick(this, 1));
                        builder.show();
                    } else {
                        // Request code 1 identifies this request when the result returns to the
                        // activity's permission callback.
                        ActivityCompat.requestPermissions(this.activity.context,
                                new String[]{Manifest.permission.CAMERA}, 1);
                    }

                } else {
                    if (this.activity.scanFragment == null) {
                        this.activity.scanFragment = ScanFragment.newInstance("param1", "param2");
                    }
                    this.activity.currentFragment = this.activity.scanFragment;
                }
                // The banner is hidden whenever consent exists, whether or not the camera is
                // granted.
                this.activity.bannerAd.setVisibility(View.GONE);
                this.activity.getSupportActionBar().show();
            }
        } else if (itemId == R.id.navigation_barcode) {
            // Carrier related
            currentTitle = this.activity.getString(R.string.title_bottom_nav_bar_barcode);
            final String cardNo = this.activity.preferences.getString("settings_carrier_cardno", "");
            final String validNo = this.activity.preferences.getString("settings_carrier_validno", "");
            // Both stored values must be non-empty. For example, a saved card number with an empty
            // validation value still routes to the login screen.
            final boolean isLogin = (!TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(validNo));
            if (isLogin) {
                if (this.activity.barcodeFragment == null) {
                    this.activity.barcodeFragment = new CarrierBarcodeFragment();
                }
                this.activity.currentFragment = this.activity.barcodeFragment;
                this.activity.bannerAd.setVisibility(View.VISIBLE);
                this.activity.getSupportActionBar().show();
            } else {
                if (this.activity.loginFragment == null) {
                    this.activity.loginFragment = new CarrierLoginFragment();
                }
                this.activity.currentFragment = this.activity.loginFragment;
                this.activity.bannerAd.setVisibility(View.GONE);
                this.activity.getSupportActionBar().show();
            }
        } else if (itemId == R.id.navigation_kuji) {
            currentTitle = this.activity.getString(R.string.title_bottom_nav_bar_kuji);
            if (this.activity.kujiFragment == null) {
                this.activity.kujiFragment = new KujiEventFragment();
                final Bundle bundle = new Bundle();
                // The URL is fixed when the fragment is first built. It takes the server.events
                // system property, or the built-in default, plus the path suffix, so later
                // property changes do not reach the cached fragment.
                bundle.putString("URL", System.getProperty("server.events", "https://events.example") + "/activity/eventListHtml");
                this.activity.kujiFragment.setArguments(bundle);
            }
            this.activity.currentFragment = this.activity.kujiFragment;
            this.activity.bannerAd.setVisibility(View.VISIBLE);
            // Only this tab hides the action bar. Every other branch calls show(), so leaving this
            // tab restores the bar.
            this.activity.getSupportActionBar().hide();
        } else if (itemId == R.id.navigation_settings) {
            currentTitle = this.activity.getString(R.string.title_bottom_nav_bar_settings);
            if (this.activity.settingsFragment == null) {
                this.activity.settingsFragment = new SettingsFragment();
            }
            this.activity.currentFragment = this.activity.settingsFragment;
            this.activity.bannerAd.setVisibility(View.VISIBLE);
            this.activity.getSupportActionBar().show();
        }

        if (this.activity.currentFragment != null) {
            try {
                this.activity.getSupportActionBar().setTitle(currentTitle);
                // Looks up the fragment the manager holds under the id the current fragment
                // reports. If one is found, no transaction runs and neither analytics event is
                // logged.
                final Fragment existFragment = this.activity.getSupportFragmentManager().findFragmentById(this.activity.currentFragment.getId());
                AppLogger.log("existFragment:" + existFragment);
                if (existFragment == null) {
                    // replace() removes whatever is in the container before adding the new
                    // fragment, and commit() schedules the change rather than running it
                    // immediately.
                    this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_nav_container, this.activity.currentFragment).commit();

                    // FIREBASE_EVENT
                    final Bundle bundle = new Bundle();
                    bundle.putString("content", currentTitle);
                    InvoiceApplication.getInstance().firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

                    // FLURRY_EVENT
                    final FlurryEvent.Params eventParams = new FlurryEvent.Params()
                            .putString(FlurryEvent.Param.CONTENT_NAME, currentTitle);
                    FlurryAgent.logEvent(FlurryEvent.CONTENT_VIEWED, eventParams);
                }
            } catch (final Exception e) {
                currentTitle = this.activity.getString(R.string.app_name);
                this.activity.getSupportActionBar().setTitle(currentTitle);
            }
        }
        // Returning true marks the tapped item as selected, even in the cases above where the
        // screen did not change.
        return true;
    }
}
