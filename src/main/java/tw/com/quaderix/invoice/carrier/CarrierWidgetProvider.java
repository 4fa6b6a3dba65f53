/*
 * Draws the carrier home-screen widget from the card number stored in the app's private
 * preferences. With no card number, it shows a login button that opens MainNavActivity with a
 * "from_widget" extra. Otherwise it renders the number as a Code 39 bitmap sized from the screen,
 * records widget use, and makes the barcode send a broadcast back to this provider. The same
 * RemoteViews go to every widget id passed to onUpdate.
 */
package tw.com.quaderix.invoice.carrier;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.google.android.gms.internal.measurement.Code39Bitmap;

import logging.AppLogger;

import tw.com.quaderix.invoice.MainNavActivity;
import tw.com.quaderix.invoice.R;

public class CarrierWidgetProvider extends AppWidgetProvider {
    public CarrierWidgetProvider() {
        super();
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        final SharedPreferences preferences = context.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
        final String cardNo = preferences.getString("settings_carrier_cardno", "");
        try {
            final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_carrier_barcode);
            if (TextUtils.isEmpty(cardNo)) {
                views.setViewVisibility(R.id.code39, View.GONE);
                views.setViewVisibility(R.id.login_btn, View.VISIBLE);
                final Intent intent = new Intent(context, MainNavActivity.class);
                intent.putExtra("from_widget", "from_widget");
                views.setOnClickPendingIntent(R.id.login_btn, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
            } else {
                views.setViewVisibility(R.id.login_btn, View.GONE);
                views.setViewVisibility(R.id.code39, View.VISIBLE);
                final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                final Display display = wm.getDefaultDisplay();
                final DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                final Point size = new Point();
                display.getSize(size);
                // These are 250 and 40 density-independent units in pixels. At density 3.0 this
                // gives widthPixels 750, heightPixels 120 and h 187, and heightPixels appears only
                // in the log line.
                final int widthPixels = (int) (metrics.density * 250f);
                final int heightPixels = (int) (metrics.density * 40f);
                // Barcode height follows the minimum width, not the final width
                final int h = widthPixels / 4;
                int w;
                // Screens wider than the minimum use 80% of their width, capped at 750. A 1080 px
                // screen gives 864, cut to 750, and a 720 px screen at density 2.0 (minimum 500)
                // gives 576.
                if (size.x > widthPixels) {
                    w = (int) (size.x * 0.8);
                } else {
                    w = widthPixels;
                }
                if (w > 750) {
                    w = 750;
                }
                AppLogger.log("widget w:" + w + " h:" + h + " size x:" + size.x + " size y:" + size.y + " widthPixels:" + widthPixels + " heightPixels:" + heightPixels);
                views.setImageViewBitmap(R.id.code39, Code39Bitmap.create(cardNo, w, h));
                final SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("flag_used_widget", 1);
                editor.commit();
                // Explicit intent to this provider's own class with a custom action, so a tap
                // arrives in onReceive.
                final Intent intent = new Intent(context, getClass());
                intent.setAction("OnClickBarcodeTag");
                views.setOnClickPendingIntent(R.id.code39, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
            }
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
