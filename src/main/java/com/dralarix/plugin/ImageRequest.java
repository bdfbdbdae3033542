/*
 * Downloads one image from a URL on a background executor and shows it in an ImageView on the main
 * thread. load stores a weak reference to the view and submits this object. run opens the
 * connection, decodes the stream into a bitmap, and posts the set-image step to the main looper.
 */
package com.dralarix.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an ad image from url off the main thread and sets it on the view.
 */
public class ImageRequest implements Runnable {
    public String url;
    public WeakReference<ImageView> viewRef;

    public static ImageRequest create() {
        return new ImageRequest();
    }

    public void load(ImageView imageView) {
        // A null or empty URL, or a null view, returns without queuing any task.
        if (url == null || url.length() == 0 || imageView == null) {
            return;
        }
        // Held weakly so a pending download does not keep a discarded view alive. If the view is
        // collected first, the bitmap is dropped.
        viewRef = new WeakReference<>(imageView);
        SensorHelper.cacheExecutor.execute(this);
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are 10 seconds. A timeout throws, the exception is swallowed, and
            // nothing is shown.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            final Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream returns null for data it cannot decode; in that case nothing is posted.
            if (bitmap == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = viewRef.get();
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });
        } catch (Exception ignored) {
        } finally {
            // Runs on every path, including failed and undecodable downloads.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
