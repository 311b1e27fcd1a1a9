/*
 * Acts as a Fresco image decoder that routes GIFs to the giflite GifDecoder and everything else to
 * Fresco's own default decoder. decode first makes sure the encoded image carries a detected
 * format, then picks a decoder by comparing format names. Both decoders are created or fetched
 * lazily on first need and cached in fields for later calls.
 */
package com.bralefen.imageloader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.animated.giflite.GifDecoder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.decoder.DefaultImageDecoder;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;

import java.lang.reflect.Field;

public class CompatibleGifImageDecoder implements ImageDecoder {

    private ImageDecoder fallbackDecoder;
    private GifDecoder gifDecoder;

    @Override
    public CloseableImage decode(@NonNull EncodedImage encodedImage, int length, @NonNull QualityInfo qualityInfo, @NonNull ImageDecodeOptions options) {
        ImageFormat imageFormat = encodedImage.getImageFormat();
        if (imageFormat == null || imageFormat == ImageFormat.UNKNOWN) {
            // Sniffs the format from the stream and stores it back on the image so later pipeline
            // stages see it too.
            imageFormat = ImageFormatChecker.getImageFormat_WrapIOException(encodedImage.getInputStream());
            encodedImage.setImageFormat(imageFormat);
        }

        // Matching by name rather than by identity means any format named like the built-in GIF
        // one takes this path.
        if(TextUtils.equals(DefaultImageFormats.GIF.getName(), imageFormat.getName())) {
            if(gifDecoder == null) {
                gifDecoder = new GifDecoder();
            }
            return gifDecoder.decode(encodedImage, length, qualityInfo, options);
        }

        if(fallbackDecoder != null) {
            return fallbackDecoder.decode(encodedImage, length, qualityInfo, options);
        }

        // Fresco exposes no getter for its default decoder, so it is read reflectively
        ImagePipelineFactory imagePipelineFactory = Fresco.getImagePipelineFactory();
        try {
            Field imageDecoderFiled = ImagePipelineFactory.class.getDeclaredField("mImageDecoder");
            imageDecoderFiled.setAccessible(true);
            DefaultImageDecoder defaultImageDecoder = (DefaultImageDecoder) imageDecoderFiled.get(imagePipelineFactory);

            Field defaultDecoderFiled = DefaultImageDecoder.class.getDeclaredField("mDefaultDecoder");
            defaultDecoderFiled.setAccessible(true);
            ImageDecoder imageDecoder = (ImageDecoder) defaultDecoderFiled.get(defaultImageDecoder);
            // Cached so the reflection runs only until it succeeds once; if it throws, every later
            // non-GIF decode retries it.
            fallbackDecoder = imageDecoder;

            if(fallbackDecoder != null) {
                return fallbackDecoder.decode(encodedImage, length, qualityInfo, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when reflection fails or yields no decoder; the caller then gets null instead of
        // an image.
        return null;
    }
}
