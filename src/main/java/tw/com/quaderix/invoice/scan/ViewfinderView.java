/*
 * Overlay drawn over the camera preview for scanning two side-by-side QR codes. Once a
 * CameraManager is set, onDraw centres the manager's scan frame vertically and splits it into left
 * and right halves, kept as decode frames. It places a hint box above the frame, draws the frame
 * corners, and gives each half a dotted or checked marker according to ScanController's status.
 * getDecodeFrame hands the decoder the half to try next, and onTouch resets the controller when a
 * checked marker is tapped. Both read the rectangles onDraw writes, so those are null until the
 * first draw.
 */
package tw.com.quaderix.invoice.scan;

import app.util.StringUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cameraconfig.CameraResolution;

import scan.ScanController;

import camera.CameraManager;

import tw.com.quaderix.invoice.R;

public final class ViewfinderView extends View implements View.OnTouchListener {
    public final Bitmap checkedFrameBitmap;
    public final Bitmap cornerTopLeftBitmap;
    public final Bitmap dottedFrameBitmap;
    public CameraManager cameraManager;
    /**
     * leftDecodeFrame, rightDecodeFrame, leftQrRect, rightQrRect and msgRect are rebuilt on every
     * onDraw.
     */
    public Rect leftDecodeFrame;
    public Rect leftQrRect;
    public Rect msgRect;
    public final Paint paint;
    public Rect rightDecodeFrame;
    public Rect rightQrRect;
    /**
     * Field initializers run after View's constructor, so getResources() is already usable here.
     */
    public final int maskColor = getResources().getColor(R.color.viewfinder_mask);
    public final int maskDarkColor = getResources().getColor(R.color.viewfinder_mask_darker);

    public ViewfinderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.cornerTopLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame_corner_topleft);
        this.dottedFrameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame_green_dotted);
        this.checkedFrameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame_green_checked);
        BitmapFactory.decodeResource(getResources(), R.drawable.ic_keyboard_white_24dp);
        // The view listens to its own touches so taps on the QR markers reach onTouch.
        setOnTouchListener(this);
    }

    /**
     * Edges count as inside, and a null rectangle is never hit, so taps before the first draw
     * match nothing.
     */
    public static boolean isPointInRect(float x, float y, Rect rect) {
        return rect != null && x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
    }

    /**
     * Returns a new rotated bitmap with filtering on each call; the source bitmap is not modified.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float f) {
        Matrix matrix = new Matrix();
        matrix.postRotate(f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Does nothing when onDraw found no room for a box above the frame. Otherwise it fills msgRect
     * in the given colour at alpha 180 and writes the text in white, size 48, using the caller's
     * Paint, whose settings are changed by this.
     */
    public final void drawMessage(Canvas canvas, String str, int color, Paint paint) {
        if (this.msgRect != null) {
            paint.setColor(color);
            paint.setAlpha(180);
            canvas.drawRect(this.msgRect, paint);
            paint.setColor(Color.WHITE);
            paint.setAlpha(180);
            paint.setTextSize(48.0f);
            // Centre the text inside the message box
            Rect rect = this.msgRect;
            Rect textBounds = new Rect();
            paint.getTextBounds(str, 0, str.length(), textBounds);
            // Text bounds are measured from the baseline, so subtracting their centre from the box
            // centre centres the glyphs: a box centred at (540, 500) and bounds centred at (200,
            // -17) put the text at (340, 517).
            PointF pointF = new PointF(rect.centerX() - textBounds.exactCenterX(), rect.centerY() - textBounds.exactCenterY());
            canvas.drawText(str, pointF.x, pointF.y, paint);
            Log.d("ViewfinderView", " msgRect h:" + this.msgRect.height() + " t:" + this.msgRect.top + " b:" + this.msgRect.bottom);
        }
    }

    public Point getCanvasSize() {
        return new Point(getWidth(), getHeight());
    }

    /**
     * Frame code 8 selects the right half and any other code the left. Status 2 counts the call in
     * decodeCount and always offers the right half; status 3 always offers the left half; neither
     * touches the stored code.
     */
    public Rect getDecodeFrame() {
        StringBuilder builder;
        String message;
        ScanController controller = ScanController.getInstance();
        int nextFrame = ScanController.currentDecodeFrame;
        int status = controller.status;
        if (status != 2) {
            if (status != 3) {
                // Under any other status the stored code is returned and flipped: starting from 7
                // the calls give left, right, left and so on. A stored value other than 7 or 8
                // gives left and then carries on from 7.
                if (nextFrame == 7) {
                    ScanController.currentDecodeFrame = 8;
                } else {
                    ScanController.currentDecodeFrame = 7;
                }
            } else {
                nextFrame = 7;
            }
        } else {
            controller.decodeCount++;
            nextFrame = 8;
        }
        Rect rect = this.leftDecodeFrame;
        if (nextFrame == 8) {
            rect = this.rightDecodeFrame;
        }
        builder = StringUtils.newBuilder("Next decode frame: ", nextFrame, " current decode frame: ");
        builder.append(ScanController.currentDecodeFrame);
        builder.append(" status:");
        builder.append(ScanController.getInstance().status);
        builder.append(" frameToDecode.left:");
        builder.append(rect.left);
        builder.append(" frameToDecode.right:");
        builder.append(rect.right);
        builder.append(" frameToDecode.top:");
        builder.append(rect.top);
        builder.append(" frameToDecode.bottom:");
        builder.append(rect.bottom);
        message = builder.toString();
        Log.d("ViewfinderView", message);
        return rect;
    }

    /**
     * Draws nothing until a CameraManager is set and both its screen framing rectangle and its
     * preview-space rectangle exist.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        Rect rect;
        CameraManager cameraManager = this.cameraManager;
        if (cameraManager == null) {
            return;
        }
        Rect framingRect = cameraManager.getFramingRect();
        // framingRectInPreview is computed once, under the manager's lock, by scaling screen
        // coordinates to preview coordinates with integer division. A left edge of 100 with
        // preview width 1920 and screen width 1080 becomes 100 * 1920 / 1080 = 177. It stays null
        // while either resolution is unknown.
        synchronized (cameraManager) {
            if (cameraManager.framingRectInPreview == null) {
                Rect currentFramingRect = cameraManager.getFramingRect();
                if (currentFramingRect != null) {
                    Rect rect2 = new Rect(currentFramingRect);
                    CameraResolution cameraResolution = cameraManager.resolution;
                    Point previewSize = cameraResolution.cameraResolution;
                    Point screenSize = cameraResolution.screenResolution;
                    if (previewSize != null && screenSize != null) {
                        rect2.left = (rect2.left * previewSize.x) / screenSize.x;
                        rect2.right = (rect2.right * previewSize.x) / screenSize.x;
                        rect2.top = (rect2.top * previewSize.y) / screenSize.y;
                        rect2.bottom = (rect2.bottom * previewSize.y) / screenSize.y;
                        cameraManager.framingRectInPreview = rect2;
                    }
                }
            }
            rect = cameraManager.framingRectInPreview;
        }
        if (framingRect == null || rect == null) {
            return;
        }
        // The frame keeps the manager's horizontal bounds and height but is centred vertically on
        // the canvas: a 600-pixel frame on a 1920-pixel canvas spans 660 to 1260.
        int height = (canvas.getHeight() - framingRect.height()) / 2;
        Rect rect2 = new Rect(framingRect.left, height, framingRect.right, framingRect.height() + height);
        // Each half becomes one decode frame for getDecodeFrame; with an odd width the extra pixel
        // falls in the right half.
        this.leftDecodeFrame = new Rect(rect2.left, rect2.top, (rect2.width() / 2) + rect2.left, rect2.bottom);
        this.rightDecodeFrame = new Rect((rect2.width() / 2) + rect2.left, rect2.top, rect2.right, rect2.bottom);
        // The hint box may be no taller than a third of the frame.
        int maxMessageHeight = rect2.height() / 3;
        // Place the hint message above the scan frame when there is room for it
        Rect messageRect = null;
        int frameTop = rect2.top;
        placeMessage:
        if (frameTop >= 240) {
            int messageHeight = frameTop / 4;
            int messageTop = (frameTop * 5) / 8;
            int messageBottom = (frameTop * 7) / 8;
            if (messageHeight < 120) {
                messageBottom = frameTop - 60;
                messageTop = messageBottom - 120;
                if (messageBottom - messageTop < 120) {
                    break placeMessage;
                }
                messageHeight = 120;
            }
            // A box still taller than a third of the frame is cut to that limit and anchored 60
            // pixels above the frame.
            if (messageHeight > maxMessageHeight) {
                messageBottom = frameTop - 60;
                messageTop = messageBottom - maxMessageHeight;
            }
            messageRect = new Rect(rect2.left, messageTop, rect2.right, messageBottom);
        }
        // Stays null when the gap above the frame is under 240, which makes drawMessage skip the
        // hint.
        this.msgRect = messageRect;
        this.paint.setColor(this.maskColor);
        this.paint.setColor(this.maskDarkColor);
        // The other three corners are rotated copies of the top-left image, made anew on each
        // draw. The size of the 270° copy insets the right and bottom corners so they sit inside
        // the frame.
        Bitmap cornerTopRight = rotateBitmap(this.cornerTopLeftBitmap, 90.0f);
        Bitmap cornerBottomRight = rotateBitmap(this.cornerTopLeftBitmap, 180.0f);
        Bitmap cornerBottomLeft = rotateBitmap(this.cornerTopLeftBitmap, 270.0f);
        int cornerHeight = cornerBottomLeft.getHeight();
        int cornerWidth = cornerBottomLeft.getWidth();
        canvas.drawBitmap(this.cornerTopLeftBitmap, rect2.left, rect2.top, this.paint);
        canvas.drawBitmap(cornerTopRight, rect2.right - cornerWidth, rect2.top, this.paint);
        canvas.drawBitmap(cornerBottomRight, rect2.right - cornerWidth, rect2.bottom - cornerHeight, this.paint);
        canvas.drawBitmap(cornerBottomLeft, rect2.left, rect2.bottom - cornerHeight, this.paint);
        // Each marker is centred in its half. With a 1000-pixel frame and a 300-pixel marker the
        // side offset is (500 - 300) / 2 = 100, so the left marker starts 100 in from the left
        // edge and the right one ends 100 in from the right edge.
        int qrTopOffset = (rect2.height() - this.dottedFrameBitmap.getHeight()) / 2;
        int qrSideOffset = ((rect2.width() / 2) - this.dottedFrameBitmap.getWidth()) / 2;
        int leftQrX = qrSideOffset + rect2.left;
        int qrY = rect2.top + qrTopOffset;
        // These are the hit areas onTouch tests, matching where the markers are drawn.
        this.leftQrRect = new Rect(leftQrX, qrY, this.dottedFrameBitmap.getWidth() + leftQrX, this.dottedFrameBitmap.getHeight() + qrY);
        this.rightQrRect = new Rect((rect2.right - qrSideOffset) - this.dottedFrameBitmap.getWidth(), qrY, rect2.right - qrSideOffset, this.dottedFrameBitmap.getHeight() + qrY);
        int status = ScanController.getInstance().status;
        // Status 2 draws the left marker checked and asks for the right code; status 3 is the
        // mirror image; status 4 checks both; any other status draws only the corners.
        if (status == 2) {
            canvas.drawBitmap(this.checkedFrameBitmap, leftQrX, qrY, this.paint);
            canvas.drawBitmap(this.dottedFrameBitmap, (rect2.right - qrSideOffset) - this.dottedFrameBitmap.getWidth(), qrY, this.paint);
            drawMessage(canvas, getResources().getString(R.string.viewfinder_msg_scan_right_qr), getResources().getColor(R.color.viewfinder_alertmsg_bg_blue), this.paint);
        } else if (status != 3) {
            if (status == 4) {
                canvas.drawBitmap(this.checkedFrameBitmap, leftQrX, qrY, this.paint);
                Bitmap bitmap = this.checkedFrameBitmap;
                canvas.drawBitmap(bitmap, (rect2.right - qrSideOffset) - bitmap.getWidth(), qrY, this.paint);
            }
        } else {
            canvas.drawBitmap(this.dottedFrameBitmap, leftQrX, qrY, this.paint);
            Bitmap bitmap2 = this.checkedFrameBitmap;
            canvas.drawBitmap(bitmap2, (rect2.right - qrSideOffset) - bitmap2.getWidth(), qrY, this.paint);
            drawMessage(canvas, getResources().getString(R.string.viewfinder_msg_scan_left_qr), getResources().getColor(R.color.viewfinder_alertmsg_bg_blue), this.paint);
        }
        // Invalidating the frame and hint areas from inside onDraw schedules another draw, so the
        // overlay keeps redrawing and picks up status changes made elsewhere.
        postInvalidate(rect2.left, rect2.top, rect2.right, rect2.bottom);
        Rect rect3 = this.msgRect;
        if (rect3 != null) {
            postInvalidate(rect3.left, rect3.top, rect3.right, rect3.bottom);
        }
    }

    /**
     * On a press, tapping a marker that is drawn checked resets the ScanController: the left one
     * under status 2, the right one under status 3, either one under status 4. Because
     * isPointInRect with null is false, the method returns false on every path and the touch is
     * not consumed.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            int status = ScanController.getInstance().status;
            if (status != 2) {
                if (status != 3) {
                    if (status == 4 && (isPointInRect(x, y, this.rightQrRect) || isPointInRect(x, y, this.leftQrRect))) {
                        ScanController.getInstance().reset();
                    }
                } else if (isPointInRect(x, y, this.rightQrRect)) {
                    ScanController.getInstance().reset();
                }
            } else if (isPointInRect(x, y, this.leftQrRect)) {
                ScanController.getInstance().reset();
            }
            if (isPointInRect(x, y, null)) {
                return true;
            }
        }
        return false;
    }

    /**
     * onDraw draws nothing until this has been called.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }
}
