package scan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ads.DecodeThread;

import camera.CameraManager;

import capture.InactivityMonitor;

import java.util.concurrent.CountDownLatch;

import tw.com.quaderix.invoice.InvoiceDetailActivity;
import tw.com.quaderix.invoice.R;
import tw.com.quaderix.invoice.scan.ViewfinderView;

/**
 * The scan screen: the camera preview under the ViewfinderView. Preview frames go to the
 * DecodeThread's DecodeHandler, which reads the half of the frame that the viewfinder names. Each
 * read fills ScanController's leftQr or rightQr; once both are read, InvoiceDetailActivity opens
 * them, and further reads are ignored until a tap on the viewfinder resets the scan.
 */
public class ScanFragment extends Fragment implements Handler.Callback {
    public static final int DECODE = 1;
    public static final int DECODE_SUCCEEDED = 2;
    public static final int DECODE_FAILED = 3;
    public static final int QUIT = 4;
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    public ViewfinderView viewfinderView;
    public CameraManager cameraManager;
    public DecodeThread decodeThread;
    public Handler decoder;
    public InactivityMonitor inactivityMonitor;

    /**
     * The two parameters come from the fragment template; the scan screen needs none.
     */
    public static ScanFragment newInstance(String param1, String param2) {
        return new ScanFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        this.viewfinderView = view.findViewById(R.id.viewfinder_view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.cameraManager = new CameraManager(getActivity());
        this.viewfinderView.setCameraManager(this.cameraManager);
        this.cameraManager.openDriver();
        this.inactivityMonitor = new InactivityMonitor(getActivity());
        this.decodeThread = new DecodeThread(this, null, null, null);
        this.decodeThread.start();
        try {
            ((CountDownLatch) this.decodeThread.latch).await();
        } catch (InterruptedException e) {
        }
        this.decoder = (Handler) this.decodeThread.decoder;
        this.cameraManager.startPreview();
        this.cameraManager.requestPreviewFrame(this.decoder, DECODE);
    }

    @Override
    public void onPause() {
        this.inactivityMonitor.cancel();
        this.cameraManager.stopPreview();
        Message.obtain(this.decoder, QUIT).sendToTarget();
        try {
            this.decodeThread.join(500L);
        } catch (InterruptedException e) {
        }
        this.handler.removeMessages(DECODE_SUCCEEDED);
        this.handler.removeMessages(DECODE_FAILED);
        this.cameraManager.closeDriver();
        super.onPause();
    }

    /**
     * A read of the left half (7) or the right half (8) is kept, and the next frame is asked for
     * after every frame.
     */
    @Override
    public boolean handleMessage(Message message) {
        ScanController controller = ScanController.getInstance();
        if (message.what == DECODE_SUCCEEDED && controller.status != 4) {
            this.inactivityMonitor.onActivity();
            if (message.arg1 == 7) {
                controller.leftQr = (String) message.obj;
                controller.status = controller.status == 3 ? 4 : 2;
            } else {
                controller.rightQr = (String) message.obj;
                controller.status = controller.status == 2 ? 4 : 3;
            }
            if (controller.status == 4) {
                startActivity(new Intent(getActivity(), InvoiceDetailActivity.class));
            }
        }
        this.cameraManager.requestPreviewFrame(this.decoder, DECODE);
        return true;
    }
}
