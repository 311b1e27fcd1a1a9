/*
 * Wraps Fresco so callers can show a URL, resource or Uri in a SimpleDraweeView, set a plain
 * View's background, or fetch a bitmap for a text span. Each drawee load builds a fresh controller
 * that takes over the view's current one through setOldController. Every String URL passes through
 * toUri, which turns null or empty text into a null Uri. The placeholder and avatar variants
 * adjust the view's hierarchy first and then fall through to the plain loadImage. loadBackground
 * and loadImageSpan both go through loadBitmap and copy the decoded bitmap in the callback,
 * because the pipeline's bitmap is only valid there.
 */
package com.bralefen.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.filter.IterativeBoxBlurFilter;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads images into drawee views, view backgrounds and span bitmaps through Fresco's pipeline.
 * tag names the caller for the request's caller context.
 */
public class FrescoImageLoader {
    /**
     * Created once, eagerly. The class has no fields, so every caller shares this one instance.
     */
    private static final FrescoImageLoader INSTANCE = new FrescoImageLoader();

    public static FrescoImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * A null or empty url reaches the builder as a null Uri (see toUri), so nothing is fetched.
     * The call still replaces the view's controller.
     */
    public void loadImage(SimpleDraweeView view, String url, String tag) {
        if (view == null) {
            return;
        }
        // Handing over the current controller lets Fresco reuse it when a view is bound again,
        // instead of building a new one each time.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(toUri(url))
                .setCallerContext(tag)
                .setOldController(view.getController())
                .build());
    }

    /**
     * The placeholder shows while loading and stays when the URL is empty or fails.
     */
    public void loadImage(SimpleDraweeView view, String url, int placeholderRes, String tag) {
        if (view == null) {
            return;
        }
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // When placeholderRes is 0, the hierarchy keeps whatever placeholder and failure images it
        // already had.
        if (placeholderRes != 0) {
            hierarchy.setPlaceholderImage(placeholderRes);
            // These settings stay on the view's hierarchy after this call, so later plain
            // loadImage calls on the same view keep showing them.
            hierarchy.setFailureImage(placeholderRes);
        }
        loadImage(view, url, tag);
    }

    /**
     * This is the only load here that reports back: the listener receives Fresco's events for this
     * request, such as the final image info or a failure.
     */
    public void loadImage(SimpleDraweeView view, String url, ControllerListener<ImageInfo> listener, String tag) {
        if (view == null) {
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(toUri(url))
                .setCallerContext(tag)
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build());
    }

    /**
     * Shows the image box-blurred with the given radius in pixels.
     */
    public void loadBlurImage(SimpleDraweeView view, String url, final int radius, String tag) {
        // The Uri is built before the check so one test covers both a missing view and an empty
        // URL. Unlike loadImage, an empty URL here returns early and leaves the view's current
        // controller untouched.
        Uri uri = toUri(url);
        if (view == null || uri == null) {
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(new BasePostprocessor() {
                    @Override
                    public void process(Bitmap bitmap) {
                        // Blurs the bitmap given to the postprocessor in place, in 3 iterations.
                        // For example, radius 10 runs the box blur three times at 10 pixels.
                        // radius is final so the anonymous postprocessor can capture it.
                        IterativeBoxBlurFilter.boxBlurBitmapInPlace(bitmap, 3, radius);
                    }
                })
                .build();
        // Uses setImageRequest rather than setUri because the postprocessor has to travel with the
        // request.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setCallerContext(tag)
                .setOldController(view.getController())
                .build());
    }

    /**
     * Takes an already built Uri. Unlike the String overloads, no empty check runs, so a null uri
     * goes to the builder as it is.
     */
    public void loadUri(SimpleDraweeView view, Uri uri, String tag) {
        if (view == null) {
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setCallerContext(tag)
                .setOldController(view.getController())
                .build());
    }

    /**
     * 0 clears the view.
     */
    public void loadResource(SimpleDraweeView view, int resId) {
        if (view == null) {
            return;
        }
        // 0 is never a valid resource id, so dropping the controller empties the view instead.
        if (resId == 0) {
            view.setController(null);
            return;
        }
        // Goes through the view's own loading rather than this class's builder, so no tag is
        // attached to this request.
        view.setActualImageResource(resId);
    }

    public void setPlaceholder(SimpleDraweeView view, int resId) {
        if (view == null) {
            return;
        }
        // Changes only the placeholder. The failure image and any image already shown are left as
        // they are.
        view.getHierarchy().setPlaceholderImage(resId);
    }

    /**
     * An empty URL shows the failure image.
     */
    public void loadAvatar(SimpleDraweeView view, int placeholderRes, int failureRes, int retryRes, String url, String tag) {
        if (view == null) {
            return;
        }
        // All three images are written on every call, unlike the placeholder overload of
        // loadImage, which skips 0.
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setPlaceholderImage(placeholderRes);
        hierarchy.setFailureImage(failureRes);
        hierarchy.setRetryImage(retryRes);
        // Returning here sends no request at all. With a non-empty URL the load goes through
        // loadImage, and failureRes shows only if that load fails.
        if (TextUtils.isEmpty(url)) {
            view.setActualImageResource(failureRes);
            return;
        }
        loadImage(view, url, tag);
    }

    /**
     * The view shows defaultRes at once and the loaded image as its background once it arrives.
     */
    public void loadBackground(String url, View view, int defaultRes) {
        if (view == null) {
            return;
        }
        // When defaultRes is 0 the current background stays. Otherwise defaultRes shows at once
        // and remains if the URL is empty or the load fails, since onFailureImpl does nothing.
        if (defaultRes != 0) {
            view.setBackgroundResource(defaultRes);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The subscriber captures view, which is effectively final. The background is set later,
        // on the main thread (see loadBitmap).
        loadBitmap(url, view.getContext(), new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    // The pipeline's bitmap is valid only during this callback, so an immutable
                    // copy with the same pixel config is taken and kept by the drawable.
                    view.setBackground(new BitmapDrawable(view.getResources(), bitmap.copy(bitmap.getConfig(), false)));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        });
    }

    /**
     * The subscriber runs on the main thread; the bitmap is only valid during its callback.
     */
    public void loadBitmap(String url, Context context, BaseBitmapDataSubscriber subscriber) {
        // toUri gives null for an empty url, and ImageRequest.fromUri then returns null, so the
        // early return covers both null and empty URLs.
        ImageRequest request = ImageRequest.fromUri(toUri(url));
        if (request == null) {
            return;
        }
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // The immediate UI-thread executor runs the callbacks on the main thread, which is why the
        // subscribers can touch views directly.
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Fetches a span's bitmap into LiveSpanBitmapCache, scaled to size pixels square when size is
     * positive, then redraws the text view so the span picks it up.
     */
    public void loadImageSpan(TextView textView, String viewTag, String url, int size, String tag) {
        // Does not touch the span itself. The span reads LiveSpanBitmapCache by url when it is
        // next drawn, and the invalidate below triggers that draw.
        loadBitmap(url, textView.getContext(), new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                // Example: size 48 turns a 96×96 badge into 48×48 with filtering. Size 0 or less
                // keeps the decoded size as an immutable copy.
                Bitmap copy = size > 0 ? Bitmap.createScaledBitmap(bitmap, size, size, true)
                        : bitmap.copy(bitmap.getConfig(), false);
                // Keyed only by url, so loading the same URL at another size replaces the earlier
                // entry.
                LiveSpanBitmapCache.putBitmap(url, copy);
                // Redraws the text view now that the bitmap is in the cache.
                textView.invalidate();
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        });
    }

    /**
     * The single gate for every String URL here: null and empty both become null, never an empty
     * Uri.
     */
    private static Uri toUri(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }
}
