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

/**
 * Saves the entered values, then either starts a login or, after repeated failures, shows the card
 * number dialog.
 */
public final class LoginClickListener implements View.OnClickListener {

    public final CarrierLoginFragment settingsFragment;
    public final EditText cardNoField;
    public final EditText mobileField;
    public final EditText birthField;
    public final EditText captchaField;
    public final String savedCardNo;
    public final String savedMobile;
    public final String savedBirth;

    public LoginClickListener(CarrierLoginFragment settingsFragment, EditText cardno, EditText mobile, EditText birth, EditText captcha, String savedCardNo, String savedMobile, String savedBirth) {
        this.settingsFragment = settingsFragment;
        this.cardNoField = cardno;
        this.mobileField = mobile;
        this.birthField = birth;
        this.captchaField = captcha;
        this.savedCardNo = savedCardNo;
        this.savedMobile = savedMobile;
        this.savedBirth = savedBirth;
    }

    @Override
    public final void onClick(View v) {
        String cardnoEncrypted = cardNoField.getText().toString().trim();
        String mobileEncrypted = mobileField.getText().toString().trim();
        String cardNo = birthField.getText().toString().trim().toUpperCase();
        String captcha = captchaField.getText().toString().trim().toUpperCase();
        CarrierLoginFragment carrierLoginFragment = settingsFragment;
        SharedPreferences.Editor editor = carrierLoginFragment.getActivity().getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).edit();
        // The first field is stored encoded as settings_carrier_validno and the second encoded as
        // settings_carrier_mobile. The third, upper-cased, is stored as given under
        // settings_carrier_cardno.
        editor.putString("settings_carrier_validno", AdLifecycleHelper.doubleBase64Encode(cardnoEncrypted));
        editor.putString("settings_carrier_mobile", AdLifecycleHelper.doubleBase64Encode(mobileEncrypted));
        editor.putString("settings_carrier_cardno", cardNo);
        // Saving these values always clears flag_permission_granted.
        editor.putBoolean("flag_permission_granted", false);
        editor.commit();
        boolean z = false;
        AppLogger.log("FAILED ATTEMPTS: " + CarrierLoginService.failCount);
        // Below two failed attempts, a login task runs only when needed, and the logging-in toast
        // shows either way.
        if (CarrierLoginService.failCount < 2) {
            // Only log in again when the entered values differ from the saved ones
            if (!savedCardNo.equals(cardnoEncrypted) || !savedMobile.equals(mobileEncrypted) || TextUtils.isEmpty(savedBirth)) {
                z = true;
            }
            if (z) {
                // The task receives the mobile, the first field and the captcha in this order.
                String[] params = {mobileEncrypted, cardnoEncrypted, captcha};
                new CarrierLoginTask(carrierLoginFragment, carrierLoginFragment.getActivity()).execute(params);
            }
            Toast.makeText(carrierLoginFragment.getActivity().getApplicationContext(), R.string.carrier_login_loggingin, Toast.LENGTH_LONG).show();
        } else if (CarrierLoginService.failCount >= 2 || CarrierLoginService.errorCount >= 1) {
            new CardnoDialog().show(carrierLoginFragment.getActivity().getSupportFragmentManager(), "dialog_cardno");
        } else {
            Toast.makeText(carrierLoginFragment.getActivity().getApplicationContext(), R.string.carrier_login_loggingin, Toast.LENGTH_LONG).show();
        }
    }
}
