/*
 * Reacts to the barcode screen's brightness switch by rewriting screenBrightness in the fragment's
 * window attributes. When the switch is checked the window goes to full brightness; when unchecked
 * it uses the fragment's brightnessSetting, scaled from the 0–255 range to 0–1.
 */
package app.carrier;

import android.view.WindowManager;
import android.widget.CompoundButton;

public final class BrightnessToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final CarrierBarcodeFragment fragment;

    public BrightnessToggleListener(CarrierBarcodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            WindowManager.LayoutParams winParams = fragment.window.getAttributes();
            winParams.screenBrightness = 1.0F;
            fragment.window.setAttributes(winParams);
        } else {
            WindowManager.LayoutParams winParams = fragment.window.getAttributes();
            // Example: a brightnessSetting of 127 gives 127 / 255.0 ≈ 0.498 of full brightness.
            winParams.screenBrightness = fragment.brightnessSetting / 255.0F;
            fragment.window.setAttributes(winParams);
        }
    }
}
