/*
 * Draws a frame in the given colour, with a small label near its lower-left corner, at the size
 * the caller passes.
 */
package model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * A frame in the store's colour with a label, laid over the measured invoice of a detail screen.
 */
public class InvoiceBanner extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final String text;

    public InvoiceBanner(Context context, int color, String text, int width, int height) {
        super(context);
        this.text = text;
        paint.setColor(color);
        // 4 dp and 12 sp are turned into pixels, so the frame and the label scale with the screen.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the rectangle's edge, so an inset of half keeps it inside the
        // view; at density 2 the stroke is 8 px, half is 4, and the text starts 16 px from the
        // left and 16 px above the bottom.
        float half = paint.getStrokeWidth() / 2;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, half * 4, getHeight() - half * 4, paint);
    }
}
