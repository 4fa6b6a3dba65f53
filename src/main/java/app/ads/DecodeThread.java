/*
 * Thread with two roles chosen by the constructor. The ScanFragment constructor (variant 1) builds
 * a ZXing hint map. Its run then turns the thread into a looper thread, builds a DecodeHandler
 * from the fragment and hints, stores it in decoder and releases the latch, so callers must wait
 * on the latch before reading decoder. With the MainNavActivity constructor (variant 0), run only
 * posts a UiThreadTask with code 14 to the activity's UI thread.
 */
package app.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.Serializable;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import capture.DecodeHandler;
import capture.FormatSets;

import scan.ScanFragment;

import tw.com.quaderix.invoice.MainNavActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

public final class DecodeThread extends Thread {
    public final int variant;
    public final Object source;
    public final Object latch;
    public final Serializable hints;
    public Object decoder;

    /**
     * Caller hints are copied into a new EnumMap, so later puts leave the caller's map untouched,
     * and null hints start the map empty. A non-empty formats collection is used as given; only a
     * null or empty one falls back to preferences.
     */
    public DecodeThread(ScanFragment scanFragment, Collection formats, Map hints, String characterSet) {
        this.variant = 1;
        this.source = scanFragment;
        this.latch = new CountDownLatch(1);
        this.hints = new EnumMap<>(DecodeHintType.class);
        if (hints != null) {
            ((Map) this.hints).putAll(hints);
        }
        if (formats == null || formats.isEmpty()) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(scanFragment.getActivity());
            formats = EnumSet.noneOf(BarcodeFormat.class);
            if (preferences.getBoolean("preferences_decode_1D_product", false)) {
                formats.addAll(FormatSets.PRODUCT_1D);
            }
            if (preferences.getBoolean("preferences_decode_1D_industrial", false)) {
                formats.addAll(FormatSets.INDUSTRIAL_1D);
            }
            // QR defaults to on and every other family defaults to off, so with no preferences
            // saved the format set holds just QR_CODES, and with all six switched off it is empty.
            if (preferences.getBoolean("preferences_decode_QR", true)) {
                formats.addAll(FormatSets.QR_CODES);
            }
            if (preferences.getBoolean("preferences_decode_Data_Matrix", false)) {
                formats.addAll(FormatSets.DATA_MATRIX_CODES);
            }
            if (preferences.getBoolean("preferences_decode_Aztec", false)) {
                formats.addAll(FormatSets.AZTEC_CODES);
            }
            if (preferences.getBoolean("preferences_decode_PDF417", false)) {
                formats.addAll(FormatSets.PDF417_CODES);
            }
        }
        ((Map) this.hints).put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) {
            ((Map) this.hints).put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        Log.i("DecodeThread", "Hints: " + this.hints);
    }

    /**
     * Here the fields take other roles: latch holds the nav activity, source the activity, hints
     * the url and decoder the remark, and no CountDownLatch is created.
     */
    public DecodeThread(MainNavActivity navActivity, Activity activity, String url, String remark) {
        this.variant = 0;
        this.latch = navActivity;
        this.source = activity;
        this.hints = url;
        this.decoder = remark;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                ((Activity) this.source).runOnUiThread(new androidx.activity.UiThreadTask(this, 14));
                break;
            default:
                // Looper.prepare gives the thread a message queue before DecodeHandler is built.
                // countDown follows the decoder assignment, so a thread returning from await sees
                // it. Looper.loop then blocks this thread until its looper quits.
                Looper.prepare();
                this.decoder = new DecodeHandler((ScanFragment) this.source, (Map) this.hints);
                ((CountDownLatch) this.latch).countDown();
                Looper.loop();
                break;
        }
    }
}
