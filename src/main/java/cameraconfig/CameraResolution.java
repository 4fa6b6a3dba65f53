package cameraconfig;

import android.graphics.Point;

/**
 * The screen's size and the size of the camera's preview frames.
 */
public final class CameraResolution {
    public final Point screenResolution;
    public final Point cameraResolution;

    public CameraResolution(Point screenResolution, Point cameraResolution) {
        this.screenResolution = screenResolution;
        this.cameraResolution = cameraResolution;
    }
}
