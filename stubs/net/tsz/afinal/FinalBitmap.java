/*
 * Stand-in for afinal's FinalBitmap (net.tsz.afinal, not served by a registry): loads a picture
 * from a URL through Glide 3 into an ImageView, or as the background of any other view.
 */
package net.tsz.afinal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class FinalBitmap {

    private final Context context;

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public void display(View view, String uri) {
        into(view, Glide.with(context).load(uri));
    }

    public void display(View view, String uri, int imageWidth, int imageHeight) {
        into(view, Glide.with(context).load(uri).override(imageWidth, imageHeight));
    }

    private void into(final View view, DrawableRequestBuilder<String> request) {
        // no disk cache: Glide fails a load whose cache entry clearCache deletes while it is written
        request = request.diskCacheStrategy(DiskCacheStrategy.NONE);
        // Glide keeps its request in the view's tag, so a view whose tag the app uses (a view holder) is
        // filled through a target of its own
        if (view instanceof ImageView && (view.getTag() == null || view.getTag() instanceof Request)) {
            request.into((ImageView) view);
            return;
        }
        request.into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(resource);
                } else {
                    view.setBackground(resource);
                }
            }
        });
    }

    /** Drops the memory cache now and the disk cache on a worker thread. */
    public void clearCache() {
        Glide.get(context).clearMemory();
        new Thread() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }.start();
    }
}
