/*
 * Runs a carrier login off the main thread. It checks the image code, logs in through
 * WebInvoiceClient and, when a card number comes back, saves the encoded credentials and card
 * number, resets the static failure counters, starts a CarrierTask sync, refreshes the home-screen
 * widgets and uploads user info. Each outcome is reported by postResult as a numeric code handed
 * to ResultRunnable on a new thread. Most failures raise CarrierLoginService.failCount and
 * errorCount and store a message under error_carrier_settings, which CarrierLoginFragment shows
 * the next time it builds its view. The params are read as mobile, verification code, then image
 * code.
 */
package app.carrier;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

import app.carrier.sync.CarrierTask;
import app.login.CarrierLoginService;
import app.invoice.AdLifecycleHelper;
import app.task.ResultRunnable;
import app.invoice.net.InvoiceApi;
import logging.AppLogger;
import login.WebLoginData;

import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.R;
import tw.com.quaderix.invoice.carrier.CarrierWidgetProvider;
import tw.com.quaderix.invoice.carrier.Http401Exception;

public final class CarrierLoginTask extends AsyncTask<String, Void, Void> {
    public final androidx.core.view.p_2 progressRunnable = new androidx.core.view.p_2(this, 2);
    /**
     * Captured at construction and used for preferences and results even when the fragment has
     * lost its activity.
     */
    public final Activity activity;
    public final CarrierLoginFragment fragment;

    public CarrierLoginTask(CarrierLoginFragment carrierLoginFragment, FragmentActivity fragmentActivity) {
        this.fragment = carrierLoginFragment;
        this.activity = fragmentActivity;
    }

    /**
     * Every call starts its own thread. The codes posted below are 10000, 10002, 10003, 10004,
     * 10005, 10007 and 10008.
     */
    public final void postResult(int resultCode, Activity target) {
        new Thread(new ResultRunnable(this, resultCode, 2, target)).start();
    }

    @Override // android.os.AsyncTask
    public Void doInBackground(String... params) {
        Activity currentActivity = this.activity;
        try {
            // Fewer than three params throws ArrayIndexOutOfBoundsException here, which the outer
            // catch reports as 10007.
            String mobile = params[0];
            String validNo = params[1];
            // params[2] is the image code entered by the user
            if (WebInvoiceClient.getInstance().verifyCaptcha(params[2])) {
                AppLogger.log(">>>>>>>>>>>>>>>>>>>1");
                try {
                    WebLoginData login = WebInvoiceClient.getInstance().login(this.fragment.hostActivity, validNo, mobile);
                    AppLogger.log(">>>>>>>>>>>>>>>>>>>2");
                    // A null login, or an empty CSRF header or token, posts no result and leaves
                    // both counters unchanged.
                    if (!(login == null || TextUtils.isEmpty(login.csrfHeader) || TextUtils.isEmpty(login.csrfToken))) {
                        AppLogger.log(">>>>>>>>>>>>>>>>>>>3");
                        // A login with valid CSRF data but no card number is treated as a failure
                        // in the else branch.
                        if (!TextUtils.isEmpty(login.cardNo)) {
                            AppLogger.log(">>>>>>>>>>>>>>>>>>>4");
                            SharedPreferences.Editor edit = currentActivity.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).edit();
                            // Encoded the same way CarrierLoginFragment decodes on its next load;
                            // email and card number are stored plain.
                            edit.putString("settings_carrier_validno", AdLifecycleHelper.doubleBase64Encode(validNo));
                            edit.putString("settings_carrier_mobile", AdLifecycleHelper.doubleBase64Encode(mobile));
                            edit.putString("settings_carrier_email", login.email);
                            edit.putString("settings_carrier_cardno", login.cardNo);
                            edit.putBoolean("flag_permission_granted", false);
                            edit.putString("error_carrier_settings", "");
                            // commit writes synchronously, so the values are on disk before the
                            // counters reset and the sync task starts.
                            edit.commit();
                            // Resetting both counters to 0 keeps the CardnoDialog check below from
                            // firing and makes the fragment use image-code mode next time.
                            CarrierLoginService.failCount = 0;
                            CarrierLoginService.errorCount = 0;
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(new CarrierTask(this.fragment, mobile, validNo, 17));
                            executor.shutdown();
                            // 10002 is posted before the widget refresh and the upload, while
                            // 10000 is posted only after both.
                            postResult(10002, currentActivity);
                            Intent intent = new Intent(this.fragment.activity, CarrierWidgetProvider.class);
                            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                            // The broadcast carries every widget id of CarrierWidgetProvider, so
                            // each placed widget is asked to update.
                            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(this.fragment.activity.getApplication()).getAppWidgetIds(new ComponentName(this.fragment.activity.getApplication(), CarrierWidgetProvider.class)));
                            this.fragment.activity.sendBroadcast(intent);
                            String carrierInfo = AdLifecycleHelper.doubleBase64Encode(AdLifecycleHelper.buildUserInfo(this.fragment.activity));
                            InvoiceApi.getInstance().uploadCarrierInfo(carrierInfo);
                            // Falls back to the activity captured in onAttach when the fragment is
                            // no longer attached.
                            if (this.fragment.getActivity() != null) {
                                postResult(10000, this.fragment.getActivity());
                            } else {
                                postResult(10000, this.fragment.activity);
                            }
                        } else {
                            // Only failCount rises here; errorCount is left as it is, so one such
                            // failure alone does not trigger the card-number dialog.
                            CarrierLoginService.failCount++;
                            SharedPreferences.Editor errorEdit = currentActivity.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).edit();
                            errorEdit.putString("error_carrier_settings", "登入時發生錯誤");
                            errorEdit.commit();
                            postResult(10003, currentActivity);
                        }
                    }
                } catch (Http401Exception unauthorized) {
                    // A 401 also drops the client's cached loginData after posting 10004.
                    CarrierLoginService.failCount++;
                    SharedPreferences.Editor errorEdit = currentActivity.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).edit();
                    errorEdit.putString("error_carrier_settings", InvoiceApplication.getInstance().getApplicationContext().getString(R.string.settings_error_msg_mobile_or_validno_incorrect));
                    errorEdit.commit();
                    postResult(10004, currentActivity);
                    WebInvoiceClient.getInstance().loginData = null;
                } catch (IOException ioException) {
                    // Network errors post 10008 but leave both counters and the stored message
                    // unchanged.
                    postResult(10008, currentActivity);
                    AppLogger.log("IOException in secondResponse");
                    AppLogger.log(ioException.toString());
                } catch (JSONException jsonException) {
                    AppLogger.log("JSONException in parsing web carrier data");
                    AppLogger.log(jsonException.toString());
                    // Parse errors raise both counters but post no result and store no message;
                    // with errorCount now at least 1, the dialog below is shown.
                    CarrierLoginService.failCount++;
                    CarrierLoginService.errorCount++;
                } catch (Exception exception) {
                    // Reached for any other Exception; the narrower catches above take precedence
                    // because Java tries them in order.
                    CarrierLoginService.failCount++;
                    CarrierLoginService.errorCount++;
                    SharedPreferences.Editor errorEdit = currentActivity.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).edit();
                    errorEdit.putString("error_carrier_settings", "登入時發生未預期錯誤");
                    errorEdit.commit();
                    postResult(10007, currentActivity);
                    exception.getStackTrace();
                    AppLogger.log(exception.getLocalizedMessage());
                    AppLogger.log(exception.toString());
                } catch (Error error) {
                    AppLogger.log(">>>>>其他登入錯誤：" + error.getMessage());
                    CarrierLoginService.failCount++;
                    CarrierLoginService.errorCount++;
                    SharedPreferences.Editor errorEdit = currentActivity.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).edit();
                    // The message includes the Error's text, for example "登入失敗 (out of memory)".
                    errorEdit.putString("error_carrier_settings", "登入失敗 (" + error.getMessage() + ")");
                    errorEdit.commit();
                    postResult(10005, currentActivity);
                }
            }
            // Offer the card number dialog after repeated failures
            if (CarrierLoginService.failCount >= 2 || CarrierLoginService.errorCount >= 1) {
                // Two failed logins, or one JSON or unexpected error, are enough. After
                // LoginPageTask has set failCount to 403, this is true on every run, even when the
                // image code was rejected. A null getActivity throws here and is reported by the
                // outer catch as 10007.
                new CardnoDialog().show(this.fragment.getActivity().getSupportFragmentManager(), "dialog_cardno");
                return null;
            }
            return null;
        } catch (Exception outerException) {
            // Catches anything thrown outside the inner try, including the captcha check and the
            // dialog call.
            postResult(10007, currentActivity);
            return null;
        }
    }

}
