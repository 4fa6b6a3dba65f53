/*
 * For each edit, beforeTextChanged sets lottoKey from the ViewPager page and shows that period as
 * the title. onTextChanged then hides the empty view, table and hint and shows the message.
 * afterTextChanged acts on the length: empty input restores the first layout, one or two digits
 * keep the message, and three digits fill the result panel from the PrizeCache entry. A fourth
 * digit restarts the input with that digit, and a non-digit is removed. lottoKey is the only state
 * carried between calls.
 */
package invoice.prize;

import app.coroutine.InvoiceFormatter;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import tw.com.quaderix.invoice.R;
import tw.com.quaderix.invoice.lotto.LottoActivity;

import app.util.StringUtils;

/**
 * Checks a typed three-digit number against the cached results for the current page, updating the
 * panels as digits are typed.
 */
public final class LottoNumberWatcher implements TextWatcher {
    public final TextView descText;
    public final FrameLayout emptyLayout;
    public final EditText numberInput;
    public final TextView resultText;
    public final ImageView statusIcon;
    public final TextView statusText;
    /**
     * lottoKey is null until the first edit, and afterTextChanged reads it to find the cached
     * result.
     */
    public String lottoKey;
    public final LottoActivity activity;
    /**
     * activity supplies strings and the ViewPager, while every title change goes to titleHost.
     */
    public final LottoActivity titleHost;
    public final TableLayout resultTable;
    public final TextView hintView;
    public final TextView messageView;
    public final RelativeLayout resultPanel;

    public LottoNumberWatcher(LottoActivity activity, LottoActivity titleHost, FrameLayout emptyLayout, TableLayout resultTable, TextView hintView, TextView messageView,
                                 EditText numberInput, RelativeLayout resultPanel, TextView resultText, ImageView statusIcon, TextView statusText, TextView descText) {
        super();
        this.activity = activity;
        this.titleHost = titleHost;
        this.emptyLayout = emptyLayout;
        this.resultTable = resultTable;
        this.hintView = hintView;
        this.messageView = messageView;
        this.numberInput = numberInput;
        this.resultPanel = resultPanel;
        this.resultText = resultText;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.descText = descText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        EditText editText = this.numberInput;
        // Execution continues past this block because empty text passes isDigitsOnly. Length 0
        // then returns at the length check below.
        if (TextUtils.isEmpty(editText.getText())) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.resultTable.setVisibility(View.VISIBLE);
            this.hintView.setVisibility(View.VISIBLE);
            resultPanel.setVisibility(View.GONE);
            this.messageView.setVisibility(View.GONE);
            this.titleHost.setTitle(this.activity.getString(R.string.lotto_activity_title));
        }
        if (TextUtils.isDigitsOnly(editText.getText())) {
            int length = editText.getText().length();
            if (length != 3) {
                if (length != 4) {
                    // Lengths 1 and 2 hide the result and show the message. Length 0 and lengths
                    // of 5 or more return without changing anything.
                    if (length <= 0 || length >= 3) {
                        return;
                    }
                    resultPanel.setVisibility(View.GONE);
                    this.messageView.setVisibility(View.VISIBLE);
                    return;
                }

                // Keep only the newly typed digit and start a new number
                resultPanel.setVisibility(View.GONE);
                this.messageView.setVisibility(View.VISIBLE);
                // "1234" becomes "4". setText("") re-enters this watcher with empty text and
                // restores the first layout, then append re-enters it with the single digit.
                String lastDigit = editText.getText().toString().substring(3);
                editText.setText("");
                editText.append(lastDigit);
                return;
            }

            PrizeCache.getInstance();
            // With no cached entry for lottoKey, every flag stays false and the lose texts are
            // shown.
            LottoResult result = (LottoResult) PrizeCache.cache.get(this.lottoKey);
            String inputText = editText.getText().toString();
            boolean hasWinNumber = false;
            boolean hasChanceNumber = false;
            boolean hasSpecialNumber = false;
            TextView resultTextView = this.resultText;

            if (result != null) {
                // Prize numbers are matched on the characters at indexes 5 to 7, so each one needs
                // at least eight characters.
                if (inputText.equals(result.superPrizeNo.substring(5, 8))) {
                    resultTextView.setText(Html.fromHtml("<font color='#000000'>" + result.superPrizeNo + "</font>"), TextView.BufferType.SPANNABLE);
                    // Super and special prize matches show the number in black and set
                    // hasChanceNumber, which later overrides the win status text.
                    hasChanceNumber = true;
                }

                for (int i = 0; i < result.spcPrizeNos.size(); i++) {
                    String s = (String) result.spcPrizeNos.get(i);
                    if (inputText.equals(s.substring(5, 8))) {
                        resultTextView.setText(Html.fromHtml("<font color='#000000'>" + result.spcPrizeNos.get(i) + "</font>"), TextView.BufferType.SPANNABLE);
                        hasChanceNumber = true;
                        break;
                    }
                }

                // A first prize match is rebuilt as red font HTML, with
                // StringUtils.appendSubstring handling characters 0 to 5.
                for (int i = 0; i < result.firstPrizeNos.size(); i++) {
                    String text = (String) result.firstPrizeNos.get(i);
                    if (inputText.equals(text.substring(5, 8))) {
                        StringBuilder builder = new StringBuilder();
                        StringUtils.appendSubstring((String) result.firstPrizeNos.get(i), 0, 5, builder, "<font color='#fc5d59'>");
                        resultTextView.setText(Html.fromHtml(builder.append(((String) result.firstPrizeNos.get(i)).substring(5, 8)).append("</font>").toString()), TextView.BufferType.SPANNABLE);
                        hasWinNumber = true;
                        break;
                    }
                }

                // Sixth prizes are compared as whole strings, not by substring. A match sets both
                // flags, so the 200 description text is chosen.
                for (int i = 0; i < result.sixthPrizeNos.size(); i++) {
                    if (inputText.equals(result.sixthPrizeNos.get(i))) {
                        resultTextView.setText(Html.fromHtml("<font color='#fc5d59'>" + result.sixthPrizeNos.get(i) + "</font>"), TextView.BufferType.SPANNABLE);
                        hasSpecialNumber = true;
                        hasWinNumber = true;
                        break;
                    }
                }
            }

            // The later loops overwrite resultText. For example, input that matches both a special
            // prize and a sixth prize shows the sixth prize text and the win icon, but the status
            // and description come from the chance strings.
            if (hasWinNumber) {
                this.statusIcon.setBackgroundResource(R.drawable.lotto_win_02);
                this.statusText.setText(this.activity.getString(R.string.key3_result_win));
                if (hasSpecialNumber) {
                    this.descText.setText(this.activity.getString(R.string.key3_desc_win_200));
                } else {
                    this.descText.setText(this.activity.getString(R.string.key3_desc_win));
                }
            } else {
                this.statusIcon.setBackgroundResource(R.drawable.lotto_lose_02);
                this.statusText.setText(this.activity.getString(R.string.key3_result_lose));
                this.descText.setText(this.activity.getString(R.string.key3_desc_lose));
            }

            if (hasChanceNumber) {
                this.statusText.setText(this.activity.getString(R.string.key3_result_chance));
                this.descText.setText(this.activity.getString(R.string.key3_desc_chance));
            }

            // With no match, the number left from a previous lookup is cleared.
            if (!hasWinNumber && !hasChanceNumber) {
                resultTextView.setText("");
            }

            resultPanel.setVisibility(View.VISIBLE);
            this.messageView.setVisibility(View.GONE);
            return;
        }

        // Drop the last typed character when it is not a digit
        String text = editText.getText().toString();
        editText.setText("");
        // Only the final character is removed, so "12a" becomes "12". The setText and append calls
        // re-enter this watcher.
        editText.append(text.substring(0, text.length() - 1));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // periods is indexed by the ViewPager's current page, so the lookup follows whichever
        // period is on screen when typing starts.
        this.lottoKey = LottoActivity.periods[this.activity.viewPager.getCurrentItem()];
        this.titleHost.setTitle(InvoiceFormatter.formatPeriod(this.lottoKey));
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // This runs on every change, including the re-entrant ones caused by setText and append.
        // afterTextChanged then overrides it for empty input.
        this.emptyLayout.setVisibility(View.GONE);
        this.resultTable.setVisibility(View.GONE);
        this.hintView.setVisibility(View.GONE);
        this.messageView.setVisibility(View.VISIBLE);
    }
}
