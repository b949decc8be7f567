package capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.view.WindowManager;

/**
 * Screen capture state: the projection granted by the user mirrors the screen into imageReader,
 * whose latest image the OCR tap reads into bitmap.
 */
public final class ImageCapture {
    public MediaProjection projection;
    public MediaProjectionManager projectionManager;
    public WindowManager windowManager;
    public int width;
    public int height;
    public int densityDpi;
    public VirtualDisplay virtualDisplay;
    public ImageReader imageReader;
    public Bitmap bitmap;

    /** Turns the answer of the capture prompt into the projection, reader and virtual display. */
    public final void start(int resultCode, Intent data) {
        if (projectionManager == null) {
            return;
        }
        projection = projectionManager.getMediaProjection(resultCode, data);
        if (projection == null) {
            return;
        }
        projection.registerCallback(new MediaProjection.Callback() {
        }, null);
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        virtualDisplay = projection.createVirtualDisplay("screen-capture", width, height, densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
    }
}
