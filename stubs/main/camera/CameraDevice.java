// Stand-in for the camera hardware (android.hardware.Camera): there is no lens. The scene in front of
// it is the picture last given to show(); each preview frame is that picture scaled to the preview
// size as an NV21 frame (luminance plane, then neutral chroma), so the app's zxing decode path reads it.
package camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;

import java.util.Arrays;

public final class CameraDevice {
    private static Bitmap scene;
    private static CameraDevice opened;
    public final Point previewSize;
    private Handler frameHandler;
    private int frameMessage;

    private CameraDevice(Point previewSize) {
        this.previewSize = previewSize;
    }

    /** Puts a picture in front of the camera (null: none); a frame request that waits for one gets it. */
    public static void show(Bitmap picture) {
        synchronized (CameraDevice.class) {
            scene = picture;
            if (opened != null) {
                opened.deliver();
            }
        }
    }

    /** Opens the camera; it takes any preview size. */
    public static CameraDevice open(Point previewSize) {
        synchronized (CameraDevice.class) {
            opened = new CameraDevice(previewSize);
            return opened;
        }
    }

    /** One-shot: the next frame goes to the handler as message (what, width, height, NV21 bytes). */
    public void requestPreviewFrame(Handler handler, int message) {
        synchronized (CameraDevice.class) {
            frameHandler = handler;
            frameMessage = message;
            deliver();
        }
    }

    /** Fixed focus: the picture is always sharp. */
    public void autoFocus() {
    }

    public void release() {
        synchronized (CameraDevice.class) {
            frameHandler = null;
            if (opened == this) {
                opened = null;
            }
        }
    }

    private void deliver() {
        if (frameHandler == null || scene == null) {
            return;
        }
        int width = previewSize.x;
        int height = previewSize.y;
        int sceneWidth = scene.getWidth();
        int sceneHeight = scene.getHeight();
        int[] pixels = new int[sceneWidth * sceneHeight];
        scene.getPixels(pixels, 0, sceneWidth, 0, 0, sceneWidth, sceneHeight);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = pixels[(y * sceneHeight / height) * sceneWidth + x * sceneWidth / width];
                frame[y * width + x] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
            }
        }
        frameHandler.obtainMessage(frameMessage, width, height, frame).sendToTarget();
        frameHandler = null;
    }
}
