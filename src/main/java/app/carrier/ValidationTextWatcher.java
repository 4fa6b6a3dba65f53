/*
 * Checks the login form on every text change and sets an error message on each invalid field. The
 * result enables or disables two buttons. The next button needs all fields valid, including the
 * captcha. The submit button ignores the captcha and needs only the verification code, the mobile
 * number and, after more than two failures, the card number. CarrierLoginService.failCount decides
 * whether the card number or the captcha is checked.
 */
package app.carrier;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.login.CarrierLoginService;

public final class ValidationTextWatcher implements TextWatcher {

    public final CarrierLoginFragment fragment;
    public final EditText validNoField;
    public final EditText mobileField;
    public final EditText cardNoField;
    public final EditText captchaField;
    public final Button nextButton;
    public final Button submitButton;

    public ValidationTextWatcher(CarrierLoginFragment fragment, EditText validNo, EditText mobile, EditText cardNo, EditText captcha, Button next, Button submit) {
        this.fragment = fragment;
        this.validNoField = validNo;
        this.mobileField = mobile;
        this.cardNoField = cardNo;
        this.captchaField = captcha;
        this.nextButton = next;
        this.submitButton = submit;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        EditText validNoEditText = validNoField;
        String validNo = validNoEditText.getText().toString().trim();
        EditText mEdttextMobile = mobileField;
        String mobile = mEdttextMobile.getText().toString().trim();
        EditText cardNoEditText = cardNoField;
        String cardNo = cardNoEditText.getText().toString().trim().toUpperCase();
        EditText captchaEdittext = captchaField;
        // Only emptiness is tested, so lowercasing here has no effect on the outcome.
        String captcha = captchaEdittext.getText().toString().trim().toLowerCase();
        // has_error disables the next button, submit_error the submit button
        int has_error = 0;

        if (TextUtils.isEmpty(validNo)) {
            validNoEditText.setError("請輸入驗證碼");
            has_error = 1;
        }
        // submit_error starts from the verification-code result; later checks can only set it to
        // true.
        boolean submit_error = has_error != 0;
        // Example: "0912345678" passes; "091234567" fails the 10-digit rule; "0912-34567" fails
        // the digits-only rule; an empty field fails the first branch.
        if (TextUtils.isEmpty(mobile) || !TextUtils.isDigitsOnly(mobile)) {
            mEdttextMobile.setError("請輸入當初申請載具的手機號碼");
            submit_error = true;
            has_error = 1;
        } else if (!TextUtils.isEmpty(mobile) && TextUtils.isDigitsOnly(mobile) && mobile.length() != 10) {
            mEdttextMobile.setError("手機號碼須為10碼");
            submit_error = true;
            has_error = 1;
        }
        // After more than two failed attempts, the card-number field replaces the captcha. It must start
        // with "/" and be 8 characters long, that is "/" plus seven more.
        if (CarrierLoginService.failCount > 2) {
            if (TextUtils.isEmpty(cardNo) || !cardNo.startsWith("/")) {
                cardNoEditText.setError("須以/為開頭，總長度為8碼");
                submit_error = true;
                has_error = 1;
            } else if (!TextUtils.isEmpty(cardNo) && cardNo.startsWith("/") && cardNo.length() != 8) {
                cardNoEditText.setError("總長度須為8碼");
                submit_error = true;
                has_error = 1;
            }
        } else if (TextUtils.isEmpty(captcha)) {
            captchaEdittext.setError("請輸入圖形驗證碼");
            has_error = 1;
        }
        // Example: every field valid except an empty captcha gives next disabled and submit
        // enabled.
        if (has_error == 0) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
        if (submit_error) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    /**
     * Left empty because validation runs only once the text has changed.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int i, int i1, int i2) {
    }
}
