// Stand-in for talex.zsw.basecore's GlideTool (the library is not served by any registry).
package talex.zsw.basecore.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;

/** Image loading shortcuts on Glide. */
public final class GlideTool {
    private GlideTool() {
    }

    /** Center-cropped image; the placeholder resource shows while loading and on failure. */
    public static void loadImgCenterCrop(ImageView imageView, String url, int placeholderRes) {
        Glide.with(imageView.getContext()).load(url).centerCrop().placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /** Center-cropped image; the placeholder drawable shows while loading and on failure. */
    public static void loadImgCenterCrop(ImageView imageView, String url, Drawable placeholder) {
        Glide.with(imageView.getContext()).load(url).centerCrop().placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** Center-cropped image with its left corners rounded by radius (px). */
    public static void loadImgRoundedCornersLeft(ImageView imageView, String url, float radius) {
        GlideCircleTransform corners = new GlideCircleTransform(imageView.getContext(), 0, radius);
        corners.setExceptCorner(false, true, false, true);
        Glide.with(imageView.getContext()).load(url).transforms(new CenterCrop(), corners).into(imageView);
    }

    /** Center-cropped image with its top corners rounded by radius (px). */
    public static void loadImgRoundedCornersTop(ImageView imageView, String url, float radius) {
        GlideCircleTransform corners = new GlideCircleTransform(imageView.getContext(), 0, radius);
        corners.setExceptCorner(false, false, true, true);
        Glide.with(imageView.getContext()).load(url).transforms(new CenterCrop(), corners).into(imageView);
    }

    /** Loads the url as a bitmap into the target. */
    public static void loadImageSimpleTarget(Context context, String url, SimpleTarget<Bitmap> target) {
        Glide.with(context).asBitmap().load(url).into(target);
    }
}
