package camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;

import cameraconfig.CameraResolution;

import timing.DelayedAction;

/**
 * The camera manager: opens the camera with preview frames of the screen's size, places the scan
 * frame on the screen, keeps the camera focusing while the preview runs and hands preview frames on.
 */
public final class CameraManager {
    public final Context context;
    public CameraDevice camera;
    public CameraResolution resolution;
    public Rect framingRect;
    public Rect framingRectInPreview;
    public DelayedAction autoFocus;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver() {
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        Point screen = new Point(metrics.widthPixels, metrics.heightPixels);
        this.camera = CameraDevice.open(screen);
        this.resolution = new CameraResolution(screen, this.camera.previewSize);
    }

    public synchronized void closeDriver() {
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
            this.framingRect = null;
            this.framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        this.autoFocus = new DelayedAction(this.camera);
    }

    public synchronized void stopPreview() {
        if (this.autoFocus != null) {
            this.autoFocus.stop();
            this.autoFocus = null;
        }
    }

    /**
     * The scan frame, centred on the screen: 7/8 of its width and half as high, so the invoice's two
     * codes fit side by side. null until the camera is open.
     */
    public synchronized Rect getFramingRect() {
        if (this.framingRect == null && this.camera != null) {
            Point screen = this.resolution.screenResolution;
            int width = screen.x * 7 / 8;
            int height = width / 2;
            int left = (screen.x - width) / 2;
            int top = (screen.y - height) / 2;
            this.framingRect = new Rect(left, top, left + width, top + height);
        }
        return this.framingRect;
    }

    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (this.camera != null) {
            this.camera.requestPreviewFrame(handler, message);
        }
    }
}
