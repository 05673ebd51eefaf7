/*
 * Stand-in for xUtils' BitmapUtils (com.lidroid.xutils), which no registry serves here. Written
 * from this app's callers: only the members they use.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shows the loading image, downloads and decodes the URL off the main thread, then shows it. */
public class BitmapUtils {
    private static final ExecutorService loader = Executors.newFixedThreadPool(3);
    private static final Handler main = new Handler(Looper.getMainLooper());

    private Drawable loadingImage;
    private Drawable failedImage;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public BitmapUtils(Context context) {
    }

    public BitmapUtils configDefaultLoadingImage(Drawable drawable) {
        loadingImage = drawable;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(Drawable drawable) {
        failedImage = drawable;
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
        return this;
    }

    /**
     * Each call downloads and decodes the URL again: unlike xUtils, whose BitmapUtils keeps
     * bitmaps in memory and disk caches, this stub caches nothing.
     */
    public <T extends View> void display(final T container, final String uri) {
        show(container, loadingImage, null);
        container.setTag(uri);
        final Bitmap.Config config = bitmapConfig;
        loader.submit(new Runnable() {
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    InputStream in = connection.getInputStream();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = config;
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    public void run() {
                        // A view reused for another URL meanwhile keeps its newer image.
                        if (uri.equals(container.getTag())) {
                            show(container, failedImage, result);
                        }
                    }
                });
            }
        });
    }

    private static void show(View view, Drawable drawable, Bitmap bitmap) {
        if (view instanceof ImageView) {
            if (bitmap != null) {
                ((ImageView) view).setImageBitmap(bitmap);
            } else {
                ((ImageView) view).setImageDrawable(drawable);
            }
        } else if (bitmap != null) {
            view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
        } else {
            view.setBackground(drawable);
        }
    }
}
