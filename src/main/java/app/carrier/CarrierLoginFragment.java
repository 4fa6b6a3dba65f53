/*
 * Builds the carrier login screen: it inflates the layout, wires the two help links, and starts a
 * LoginPageTask whose completion switches the screen to card-number entry. It prefills mobile,
 * verification code and card number from shared preferences and shows any stored login error. It
 * then chooses which inputs are locked and which one the shared ValidationTextWatcher follows,
 * based on the static CarrierLoginService.failCount. The view fields are public because
 * LoginPageTask, CarrierLoginTask and the confirm listeners read and set them directly.
 */
package app.carrier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.login.CarrierLoginService;
import app.invoice.AdLifecycleHelper;
import logging.AppLogger;

import tw.com.quaderix.invoice.R;

public class CarrierLoginFragment extends Fragment {
    /**
     * Set in onAttach and read by CarrierLoginTask and ConfirmDialogListener for broadcasts and
     * widget updates, including after the fragment has detached.
     */
    public FragmentActivity activity = null;
    public Button altLoginButton;
    public EditText cardnoInput;
    /**
     * Stays null until LoginPageTask.doInBackground assigns it; that task's onPostExecute then
     * hides it.
     */
    public ImageButton imageCodeButton = null;
    public EditText imageCodeInput;
    public TextView imageCodeHint;
    public TextView imageCodeLoading = null;
    public Button loginButton;
    public EditText mobileInput;

    /**
     * Set in onCreateView; ConfirmClickListener reads its dialog strings from this activity.
     */
    public FragmentActivity hostActivity;

    /**
     * Shared by several fields; LoginPageTask later also attaches it to cardnoInput.
     */
    public ValidationTextWatcher textWatcher;
    public View rootView;

    public EditText validnoInput;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_carrier_login, viewGroup, false);
        this.rootView = view;
        // Assigned before the task below starts, because ConfirmClickListener reaches the activity
        // through this field.
        this.hostActivity = getActivity();
        TextView applyLink = (TextView) view.findViewById(R.id.carrier_login_apply);
        applyLink.setMovementMethod(LinkMovementMethod.getInstance());
        applyLink.setOnClickListener(new WebLinkClickListener(this, 0));
        TextView forgotPasswordLink = (TextView) this.rootView.findViewById(R.id.carrier_login_forgot_password);
        forgotPasswordLink.setMovementMethod(LinkMovementMethod.getInstance());
        forgotPasswordLink.setOnClickListener(new WebLinkClickListener(this, 1));
        TextView errorMessageView = (TextView) this.rootView.findViewById(R.id.carrier_login_errorMsg);
        EditText mobileText = (EditText) this.rootView.findViewById(R.id.carrier_login_mobile);
        EditText validnoText = (EditText) this.rootView.findViewById(R.id.carrier_login_validno);
        EditText cardnoText = (EditText) this.rootView.findViewById(R.id.carrier_login_cardno);
        EditText imageCodeText = (EditText) this.rootView.findViewById(R.id.carrier_login_imagecode);
        ImageButton imageCodeImage = (ImageButton) this.rootView.findViewById(R.id.carrier_login_imagecode_image);
        TextView imageCodeLoadingView = (TextView) this.rootView.findViewById(R.id.carrier_login_imagecode_loading);
        TextView imageCodeHintView = (TextView) this.rootView.findViewById(R.id.carrier_login_imagecode_hint);
        Button loginBtn = (Button) this.rootView.findViewById(R.id.carrier_login_btnLogin);
        this.altLoginButton = (Button) this.rootView.findViewById(R.id.carrier_login_btnLoginAlt);
        // The task's onPostExecute reads cardnoInput, imageCodeInput, imageCodeHint and
        // loginButton, which are only assigned further down. This still works because
        // onPostExecute is posted to the main thread and cannot run until onCreateView has
        // returned.
        new LoginPageTask(this).execute(imageCodeImage, imageCodeLoadingView, imageCodeText);
        imageCodeImage.setOnClickListener(new RefreshOrSubmitListener(this, imageCodeImage, imageCodeLoadingView, imageCodeText, 0));
        this.mobileInput = mobileText;
        this.validnoInput = validnoText;
        this.cardnoInput = cardnoText;
        this.imageCodeInput = imageCodeText;
        this.imageCodeHint = imageCodeHintView;
        this.loginButton = loginBtn;
        // The same private preferences file is written by CarrierLoginTask and
        // ConfirmDialogListener.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
        String errorMessage = sharedPreferences.getString("error_carrier_settings", "");
        String cardno = sharedPreferences.getString("settings_carrier_cardno", "");
        // The verification code and mobile are stored double-Base64 encoded, while the card number
        // is stored as plain text.
        String validno = AdLifecycleHelper.doubleBase64Decode(sharedPreferences.getString("settings_carrier_validno", ""));
        String mobile = AdLifecycleHelper.doubleBase64Decode(sharedPreferences.getString("settings_carrier_mobile", ""));
        // Discard stored values that did not decode to a phone number
        if (!TextUtils.isDigitsOnly(mobile)) {
            validno = "";
            mobile = "";
            // validno is already "" at this point, so all three fields are cleared.
            // TextUtils.isDigitsOnly("") is true, so an empty mobile keeps whatever card number
            // was stored.
            cardno = validno;
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            // The government's verification-code error text is swapped for the app's own combined
            // carrier/verification-code message; any other stored error is shown unchanged.
            if (errorMessage.trim().equals(getString(R.string.gov_msg_error_validno))){
                errorMessage = getString(R.string.carrier_login_errormsg_carrier_or_validno_entry_error);
            }

            errorMessageView.setText(errorMessage);
            errorMessageView.setVisibility(View.VISIBLE);
        }
        validnoText.setText(validno);
        mobileText.setText(mobile);
        cardnoText.setText(cardno);
        if (!TextUtils.isEmpty(cardno)) {
            // The stored phone and verification code stay locked only while failCount is 0, 1 or
            // 2. After a third failure (failCount 3), or after LoginPageTask sets it to 403, the
            // user can edit them again.
            if (CarrierLoginService.failCount <= 2){
                validnoText.setEnabled(false);
                mobileText.setEnabled(false);
            }
        }
        this.textWatcher = new ValidationTextWatcher(this, validnoText, mobileText, cardnoText, imageCodeText, loginBtn, this.altLoginButton);
        ValidationTextWatcher watcher = this.textWatcher;
        mobileText.addTextChangedListener(watcher);
        validnoText.addTextChangedListener(watcher);
        // The threshold here is 2, while the lock above uses 2 or less. With failCount 2 the
        // fields stay locked, but the watcher moves from the image code to the card number.
        if (CarrierLoginService.failCount < 2) {
            imageCodeText.addTextChangedListener(this.textWatcher);
            cardnoText.removeTextChangedListener(watcher);
        } else {
            AppLogger.log("etCardNo textwatcher added");
            imageCodeText.removeTextChangedListener(watcher);
            cardnoText.addTextChangedListener(watcher);
        }
        // The listener receives the decoded stored values alongside the live inputs, so it can
        // compare what was typed with what was saved.
        loginBtn.setOnClickListener(new LoginClickListener(this, validnoText, mobileText, cardnoText, imageCodeText, validno, mobile, cardno));

        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
    }


}
