/*
 * Shows the stored carrier card number as a Code 39 barcode and as text, sized to the screen. It
 * also sets up a switch that raises window brightness through BrightnessToggleListener, and a menu
 * button that cycles three background themes. onCreateView reads the shared preferences file and
 * fills the fields that the listener and the menu handler later use: window, brightnessSetting,
 * themeStyle and the two background views. onPause clears any brightness override, so a brightened
 * window does not last past this screen.
 */
package app.carrier;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import logging.AppLogger;

import com.google.android.gms.internal.measurement.Code39Bitmap;

import tw.com.quaderix.invoice.R;

public class CarrierBarcodeFragment extends Fragment {
    /**
     * Brightness level in the 0–255 range, restored by BrightnessToggleListener when the switch is
     * turned off; it stays 0 if reading the system setting fails.
     */
    public int brightnessSetting;
    public ContentResolver contentResolver;
    public MenuItem editItem;
    /**
     * Upper bound in pixels for the barcode bitmap width.
     */
    public final int maxWidth = 750;
    public ImageView topBackground;
    public ImageView bottomBackground;
    /**
     * Current theme index: 0, 1 or 2, matching the THEME_* constants and the "pref_theme_style"
     * preference.
     */
    public int themeStyle;
    public int systemBrightness;
    public Window window;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment never receives onCreateOptionsMenu or onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.ab_carrier_barcode, menu);
        // Kept only so onOptionsItemSelected can check that the menu was inflated before it
        // switches the theme.
        editItem = menu.findItem(R.id.menu_btn_carrier_barcode_bg);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_carrier_barcode, container, false);
        SharedPreferences preferences = getContext().getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
        topBackground = (ImageView) rootView.findViewById(R.id.carrier_bg_top);
        bottomBackground = (ImageView) rootView.findViewById(R.id.carrier_bg_bottom);
        themeStyle = preferences.getInt("pref_theme_style", 0);
        // A stored value other than 0, 1 or 2 matches no case, so the layout's own background
        // images stay.
        switch (themeStyle) {
            case THEME_DEFAULT:
                topBackground.setImageDrawable(getResources().getDrawable(R.drawable.carrier_bg_top_0));
                bottomBackground.setImageDrawable(getResources().getDrawable(R.drawable.carrier_bg_bottom_0));
                break;
            case THEME_STYLE1:
                topBackground.setImageDrawable(getResources().getDrawable(R.drawable.carrier_bg_top_1));
                bottomBackground.setImageDrawable(getResources().getDrawable(R.drawable.carrier_bg_bottom_1));
                break;
            case THEME_STYLE2:
                topBackground.setImageDrawable(getResources().getDrawable(R.drawable.carrier_bg_top_2));
                bottomBackground.setImageDrawable(getResources().getDrawable(R.drawable.carrier_bg_bottom_2));
                break;
        }
        ImageView iv_code = (ImageView) rootView.findViewById(R.id.code39);
        TextView cardnoView = (TextView) rootView.findViewById(R.id.cardno);
        // An empty card number still reaches the barcode generator; any exception it throws is
        // caught below.
        String cardno = preferences.getString("settings_carrier_cardno", "");
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Barcode is 88% of the screen width, capped at maxWidth, with a 3.33 width/height ratio
            int p_w = (int) (size.x * 0.88d);
            if (p_w > maxWidth) {
                p_w = maxWidth;
            }
            // Example: a 1080 px wide screen gives 950 px, capped to 750, so the height is 750 /
            // 3.33 ≈ 225; a 720 px screen gives 633 × 190.
            int p_h = (int) (p_w / 3.33d);
            AppLogger.log("p w:" + p_w + " h:" + p_h + " size x:" + size.x + " size y:" + size.y);
            iv_code.setImageBitmap(Code39Bitmap.create(cardno, p_w, p_h));
            cardnoView.setText(cardno);
            Context context = getContext();
            // Modes 0 and 1 both copy the card number to the clipboard, so tapping the barcode or
            // the text behaves the same.
            iv_code.setOnClickListener(new CopyTextClickListener(context, cardno, 0));
            cardnoView.setOnClickListener(new CopyTextClickListener(context, cardno, 1));
        } catch (Exception e) {
            // Any failure here leaves the barcode and text empty, but the brightness setup below
            // still runs.
            e.printStackTrace();
        }
        contentResolver = getActivity().getContentResolver();
        window = getActivity().getWindow();
        try {
            // Throws SettingNotFoundException if the system has no brightness value; the switch
            // listener is then never attached.
            systemBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
            int storedBrightness = preferences.getInt("settings_barcode_brightness", 127);
            brightnessSetting = storedBrightness;
            // Keeps the larger of the two values. Example: stored 127 and system 200 give 200;
            // stored 127 and system 80 give 127.
            if (systemBrightness > storedBrightness) {
                brightnessSetting = systemBrightness;
            }
            ((Switch) rootView.findViewById(R.id.carrier_switch_brightness)).setOnCheckedChangeListener(new BrightnessToggleListener(this));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
    }

    @Override // androidx.fragment.app.Fragment
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        SharedPreferences preferences = getContext().getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Cycles the theme 0 → 1 → 2 → 0, showing the next images and committing the new index
        // before updating the field.
        if (id == R.id.menu_btn_carrier_barcode_bg && this.editItem != null) {
            int i = themeStyle;
            if (i == 0) {
                topBackground.setImageDrawable(getResources().getDrawable(R.drawable.carrier_bg_top_1));
                bottomBackground.setImageDrawable(getResources().getDrawable(R.drawable.carrier_bg_bottom_1));
                editor.putInt("pref_theme_style", THEME_STYLE1);
                editor.commit();
                themeStyle = THEME_STYLE1;
            } else if (i == 1) {
                topBackground.setImageDrawable(getResources().getDrawable(R.drawable.carrier_bg_top_2));
                bottomBackground.setImageDrawable(getResources().getDrawable(R.drawable.carrier_bg_bottom_2));
                editor.putInt("pref_theme_style", THEME_STYLE2);
                editor.commit();
                themeStyle = THEME_STYLE2;
            } else if (i == 2) {
                topBackground.setImageDrawable(getResources().getDrawable(R.drawable.carrier_bg_top_0));
                bottomBackground.setImageDrawable(getResources().getDrawable(R.drawable.carrier_bg_bottom_0));
                editor.putInt("pref_theme_style", THEME_DEFAULT);
                editor.commit();
                themeStyle = THEME_DEFAULT;
            }
        }
        // Returns the superclass result, even when the theme button was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
        // Hands the brightness back to the system, so a brightened window does not carry over
        // after leaving.
        this.window = getActivity().getWindow();
        if (this.window != null) {
            WindowManager.LayoutParams winParams = this.window.getAttributes();
            if (winParams != null) {
                winParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            }
            this.window.setAttributes(winParams);
        }
    }

    /**
     * These values are what is written to and read from "pref_theme_style".
     */
    private static final int THEME_STYLE2 = 2;
    private static final int THEME_STYLE1 = 1;
    private static final int THEME_DEFAULT = 0;

}
