/*
 * Checks carrier card number input after each edit and sets an error on the EditText when the
 * trimmed, upper-cased text is empty, starts with "/" but is not 8 characters long, or does not
 * start with "/" and is not 7 characters long.
 */
package app.carrier;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public final class CarrierCodeWatcher implements TextWatcher {
    public final EditText editText;

    public CarrierCodeWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        EditText target = this.editText;
        String value = target.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(value)) {
            target.setError("請輸入載具號碼 (手機條碼)");
        }  else if (!TextUtils.isEmpty(value) && value.startsWith("/") && value.length() != 8) {
            target.setError("若以/為開頭，總長度為8碼");
        } else if (!TextUtils.isEmpty(value) && !value.startsWith("/") && value.length() != 7) {
            target.setError("英數字總長度須為7碼");
        }
    }
}
