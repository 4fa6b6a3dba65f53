/*
 * Handles the carrier login button. It reads and normalizes the four input fields, saves the
 * verification code and mobile number encoded with doubleBase64Encode, saves the card number as
 * typed, and clears the permission flag. Then CarrierLoginService.failCount decides what happens
 * next. Below two failures a CarrierLoginTask may start, when the entries differ from the saved
 * ones or no card number was saved. At two or more failures the card-number dialog opens.
 */
package app.carrier;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.invoice.AdLifecycleHelper;
import logging.AppLogger;
import app.login.CarrierLoginService;

import tw.com.quaderix.invoice.R;

public final class LoginClickListener implements View.OnClickListener {

    public final CarrierLoginFragment fragment;
    public final EditText validNoField;
    public final EditText mobileField;
    public final EditText cardNoField;
    public final EditText captchaField;
    /**
     * Values saved before this edit; savedValidNo and savedMobile must be non-null, since equals
     * is called on them.
     */
    public final String savedValidNo;
    public final String savedMobile;
    public final String savedCardNo;

    public LoginClickListener(CarrierLoginFragment fragment, EditText validNo, EditText mobile, EditText cardNo, EditText captcha, String savedValidNo, String savedMobile, String savedCardNo) {
        this.fragment = fragment;
        this.validNoField = validNo;
        this.mobileField = mobile;
        this.cardNoField = cardNo;
        this.captchaField = captcha;
        this.savedValidNo = savedValidNo;
        this.savedMobile = savedMobile;
        this.savedCardNo = savedCardNo;
    }

    @Override
    public final void onClick(View v) {
        String validNo = validNoField.getText().toString().trim();
        String mobile = mobileField.getText().toString().trim();
        // Card number and captcha are uppercased, so lowercase input is matched the same way.
        String cardNo = cardNoField.getText().toString().trim().toUpperCase();
        String captcha = captchaField.getText().toString().trim().toUpperCase();
        CarrierLoginFragment carrierLoginFragment = fragment;
        SharedPreferences.Editor editor = carrierLoginFragment.getActivity().getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).edit();
        editor.putString("settings_carrier_validno", AdLifecycleHelper.doubleBase64Encode(validNo));
        editor.putString("settings_carrier_mobile", AdLifecycleHelper.doubleBase64Encode(mobile));
        editor.putString("settings_carrier_cardno", cardNo);
        // Resets the permission flag on every login attempt, before the result is known.
        editor.putBoolean("flag_permission_granted", false);
        // commit writes synchronously, so the saved values are on disk before the login task
        // starts.
        editor.commit();
        boolean z = false;
        AppLogger.log("FAILED ATTEMPTS: " + CarrierLoginService.failCount);
        if (CarrierLoginService.failCount < 2) {
            // Only log in again when the entered values differ from the saved ones
            if (!savedValidNo.equals(validNo) || !savedMobile.equals(mobile) || TextUtils.isEmpty(savedCardNo)) {
                z = true;
            }
            if (z) {
                // The task receives its arguments in this order: mobile, verification code,
                // captcha.
                String[] params = {mobile, validNo, captcha};
                new CarrierLoginTask(carrierLoginFragment, carrierLoginFragment.getActivity()).execute(params);
            }
            // The "logging in" toast shows even when no task was started because nothing changed.
            Toast.makeText(carrierLoginFragment.getActivity().getApplicationContext(), R.string.carrier_login_loggingin, Toast.LENGTH_LONG).show();
        } else if (CarrierLoginService.failCount >= 2 || CarrierLoginService.errorCount >= 1) {
            // From the second failed attempt on, the user is asked for the card number through a
            // dialog instead of logging in again.
            new CardnoDialog().show(carrierLoginFragment.getActivity().getSupportFragmentManager(), "dialog_cardno");
        } else {
            Toast.makeText(carrierLoginFragment.getActivity().getApplicationContext(), R.string.carrier_login_loggingin, Toast.LENGTH_LONG).show();
        }
    }
}
