package app.imaging;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * The app's one image loader (Glide): posters, logos and photos at a fixed size, with a
 * placeholder while loading and an error image when the load fails.
 */
public final class ImageLoader {

    /**
     * The class has only static methods and no instances.
     */
    private ImageLoader() {
    }

    /**
     * Loads url into view at w x h with rounded corners of the given radius (in pixels).
     */
    public static void loadImage(Context context, ImageView view, String url, int placeholder, int error, int w, int h, int radius) {
        // override decodes the image at w x h instead of the view's size. placeholder and error
        // are drawable resource ids.
        RequestBuilder request = Glide.with(context).load(url).placeholder(placeholder).error(error).override(w, h);
        // A radius of 0 means square corners; Glide's RoundedCorners needs a positive one.
        if (radius > 0) {
            request = (RequestBuilder) request.transform(new RoundedCorners(radius));
        }
        request.into(view);
    }

    /**
     * Loads url into view at w x h with square corners.
     */
    public static void load(Context context, ImageView view, String url, int placeholder, int error, int w, int h) {
        // Does the same as loadImage with a radius of 0.
        Glide.with(context).load(url).placeholder(placeholder).error(error).override(w, h).into(view);
    }
}
