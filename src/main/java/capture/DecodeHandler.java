package capture;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

import scan.ScanFragment;

import tw.com.quaderix.invoice.scan.ViewfinderView;

/**
 * Runs on the DecodeThread's looper. Each preview frame is cropped to the half that the viewfinder
 * names and read with zxing; the text (with the half, 7 left or 8 right) or the failure goes back to
 * the ScanFragment's handler.
 */
public final class DecodeHandler extends Handler {
    public final ScanFragment fragment;
    public final MultiFormatReader reader = new MultiFormatReader();
    public boolean running = true;

    public DecodeHandler(ScanFragment scanFragment, Map hints) {
        this.fragment = scanFragment;
        this.reader.setHints(hints);
    }

    @Override
    public final void handleMessage(Message message) {
        if (!this.running) {
            return;
        }
        if (message.what == ScanFragment.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == ScanFragment.QUIT) {
            this.running = false;
            Looper.myLooper().quit();
        }
    }

    /**
     * The decode frame is in the viewfinder's coordinates, and the preview fills the viewfinder, so
     * the frame is scaled by the preview's size over the viewfinder's.
     */
    public final void decode(byte[] data, int width, int height) {
        ViewfinderView viewfinder = this.fragment.viewfinderView;
        Rect frame = viewfinder.getDecodeFrame();
        int half = frame.equals(viewfinder.leftDecodeFrame) ? 7 : 8;
        Point canvas = viewfinder.getCanvasSize();
        int left = frame.left * width / canvas.x;
        int top = frame.top * height / canvas.y;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top, frame.right * width / canvas.x - left, frame.bottom * height / canvas.y - top, false);
        Result result = null;
        try {
            result = this.reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
        } finally {
            this.reader.reset();
        }
        if (result != null) {
            Message.obtain(this.fragment.handler, ScanFragment.DECODE_SUCCEEDED, half, 0, result.getText()).sendToTarget();
        } else {
            Message.obtain(this.fragment.handler, ScanFragment.DECODE_FAILED).sendToTarget();
        }
    }
}
