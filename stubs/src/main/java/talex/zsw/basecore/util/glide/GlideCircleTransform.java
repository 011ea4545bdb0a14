// Stand-in for talex.zsw.basecore's GlideCircleTransform (the library is not served by any registry).
package talex.zsw.basecore.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the bitmap's corners with the given radius (px). Corners passed as true to setExceptCorner
 * stay square. A non-zero coverColor fills the area outside the rounded corners.
 */
public class GlideCircleTransform extends BitmapTransformation {
    private static final String ID = "talex.zsw.basecore.util.glide.GlideCircleTransform";

    private final int mCoverColor;
    private final float mRadius;
    private boolean mLeftTop, mRightTop, mLeftBottom, mRightBottom;

    public GlideCircleTransform(Context context, int coverColor, float radius) {
        mCoverColor = coverColor;
        mRadius = radius;
    }

    /** true keeps that corner square. */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        mLeftTop = leftTop;
        mRightTop = rightTop;
        mLeftBottom = leftBottom;
        mRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        if (mCoverColor != 0) canvas.drawColor(mCoverColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, paint);
        float r = Math.min(mRadius, Math.min(w, h) / 2f);
        if (mLeftTop) canvas.drawRect(0, 0, r, r, paint);
        if (mRightTop) canvas.drawRect(w - r, 0, w, r, paint);
        if (mLeftBottom) canvas.drawRect(0, h - r, r, h, paint);
        if (mRightBottom) canvas.drawRect(w - r, h - r, w, h, paint);
        return result;
    }

    private String key() {
        return ID + mCoverColor + "," + mRadius + "," + mLeftTop + mRightTop + mLeftBottom + mRightBottom;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform && ((GlideCircleTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
