package loading;

import android.widget.ImageView;

import app.invoice.ImageLoader;

/**
 * One pending image load of ImageLoader: the URL and the view it is for. The loader and the two
 * numbers the caller passes are not read.
 */
public final class ImageLoadRequest {
    public final String url;
    public final ImageView imageView;

    public ImageLoadRequest(ImageLoader loader, String url, ImageView imageView, int a, int b) {
        this.url = url;
        this.imageView = imageView;
    }
}
