/*
 * Shows remote images in ImageViews. A bitmap found in the memory cache is set at once. On a miss,
 * a background load is queued on a five-thread pool and a placeholder is shown. viewUrlMap keeps
 * the latest URL asked for each view, so a finished load can call isViewReused and drop its result
 * when the view has since been given another URL.
 */
package app.invoice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.fn1;
import com.google.android.gms.internal.ads.sa;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tw.com.quaderix.invoice.R;

import task.RefreshTask;
import loading.ImageLoadRequest;

public final class ImageLoader {

    public final sa memoryCache = new sa(1);
    public final fn1 fileCache;

    /**
     * Synchronized because it is written on the calling thread and read from pool threads. Weak
     * keys let views that are no longer referenced be collected.
     */
    public final Map viewUrlMap = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    public final ExecutorService executor;
    public int placeholderRes;

    public ImageLoader(Activity activity) {
        this.placeholderRes = R.drawable.wbg;
        this.fileCache = new fn1(activity, 1);
        this.executor = Executors.newFixedThreadPool(5);
    }

    /**
     * The file is opened twice because the bounds pass uses up its stream. The second pass decodes
     * at full size (sample size 1). A missing or unreadable file gives null, and BitmapFactory
     * also returns null for data it cannot decode.
     */
    public static Bitmap decodeFile(File file) {
        try (FileInputStream bounds = new FileInputStream(file); FileInputStream in = new FileInputStream(file)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bounds, null, options);
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = 1;
            return BitmapFactory.decodeStream(in, null, options2);
        } catch (IOException e) {
            return null;
        }
    }

    public final void displayImage(String url, ImageView imageView) {
        placeholderRes = R.drawable.wbg;
        // Recorded before the cache lookup so that any earlier pending load for this view already
        // sees itself as stale.
        viewUrlMap.put(imageView, url);
        Map cache = memoryCache.a;
        Bitmap bitmap;
        // The cache map holds SoftReferences. Both an absent key and a reference cleared by the
        // garbage collector leave bitmap null and lead to a fresh load.
        if (!cache.containsKey(url)) {
            bitmap = null;
        } else {
            bitmap = (Bitmap) ((SoftReference) cache.get(url)).get();
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            ImageLoadRequest request = new ImageLoadRequest(this, url, imageView, 21, 0);
            RefreshTask task = new RefreshTask(7, this, request);
            executor.submit(task);
            imageView.setImageResource(R.drawable.wbg);
        }
    }

    /**
     * True when no URL is recorded for the view or the recorded one differs. For example, a view
     * asked for A and then B: when A's load finishes the map holds B, so this returns true and A
     * is not shown.
     */
    public final boolean isViewReused(ImageLoadRequest imageLoadRequest) {
        String tag = (String) viewUrlMap.get(imageLoadRequest.imageView);
        return tag == null || !tag.equals(imageLoadRequest.url);
    }
}
