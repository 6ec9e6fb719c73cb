/*
 * One shared instance downloads images on a pool of two background threads and hands each bitmap
 * to the main thread. It never caches, so every call downloads again. The view's tag is the link
 * between the two sides: it records the URL the view last asked for, and a finished download is
 * shown only if it still matches. This keeps a reused view, such as a list row, from showing an
 * older image.
 */
package com.zalvino.flight.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows an image from a URL in an ImageView: the placeholder first, the downloaded image when it
 * arrives (unless the view was given another URL meanwhile).
 */
public class ImageLoader2 {

    private static ImageLoader2 instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The context argument is not kept; one loader serves the whole process.
     */
    public static synchronized ImageLoader2 getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    public void displayImage(String url, ImageView view) {
        displayImage(url, view, 0);
    }

    public void displayImage(final String url, final ImageView view, int placeholderRes) {
        if (view == null) {
            return;
        }
        // 0 means no placeholder, leaving whatever image the view already shows.
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
        // Set before the empty check, so even an empty URL cancels the showing of a download still
        // running for this view.
        view.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // Views may only be touched on the main thread, hence the post.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download (null) leaves the placeholder or earlier image in
                        // place.
                        if (bitmap != null && url.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Each of connecting and reading may take up to 15 seconds before failing.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
