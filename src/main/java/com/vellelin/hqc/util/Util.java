package com.vellelin.hqc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.HashMap;

/**
 * Static helpers shared by the screens, adapters and entities.
 */
public class Util {

    /**
     * The server answers pictures as full URLs, which are used as they come.
     */
    public static String getFulImgUrl(String path) {
        // Returns the path unchanged, null included.
        return path;
    }

    /**
     * The day part "yyyy-MM-dd" of a server time such as "2024-03-05T08:00:00.000+0800", taken as
     * written (no time-zone shift), so it matches the prefixes that the calendar compares. Any
     * other text is returned unchanged, null as "".
     */
    public static String getTimeStr(String time) {
        if (time == null) {
            return "";
        }
        // Only the leading date shape is checked, e.g. "2024-03-05T08:00:00.000+0800" gives
        // "2024-03-05".
        if (time.matches("^\\d{4}-\\d{2}-\\d{2}.*")) {
            return time.substring(0, 10);
        }
        return time;
    }

    /**
     * Loads the image center-cropped with all corners rounded (6dp).
     */
    public static void loadImgRoundedCorners(ImageView imageView, String url) {
        // 6dp in pixels, e.g. 18 px at density 3.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                imageView.getResources().getDisplayMetrics());
        // CenterCrop runs first, so the corners are rounded on the cropped picture rather than the
        // original.
        Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    /**
     * Compares dotted version names part by part as numbers ("1.10" is newer than "1.9"); a
     * missing part counts as 0. Returns a negative number when version1 is older than version2,
     * 0 when equal, a positive number when newer.
     */
    public static int compareVersion(String version1, String version2) {
        // null gives no parts, so it compares like "0"; "1.0" and "1" are equal because missing
        // parts count as 0.
        String[] a = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] b = version2 == null ? new String[0] : version2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? leadingNumber(a[i]) : 0;
            int y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                // Only -1, 0 or 1 is returned.
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        int end = 0;
        // At most 9 digits, so parseInt cannot overflow int. E.g. "10rc1" reads as 10, and "beta"
        // or "" as 0.
        while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    /**
     * The picture to share: the screenshot with a white band under it that names the app.
     */
    public static Bitmap createScreenShotBitmap(Context context, Bitmap screenShot) {
        float density = context.getResources().getDisplayMetrics().density;
        // The band is 56dp and the text 16dp, e.g. a 168 px band at density 3.
        int band = (int) (56 * density);
        Bitmap result = Bitmap.createBitmap(screenShot.getWidth(), screenShot.getHeight() + band, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The white fill is what shows in the band below the screenshot.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(screenShot, 0, 0, null);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        // ascent is negative, so subtracting half of (descent + ascent) centres the text
        // vertically in the band.
        float baseline = screenShot.getHeight() + band / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(name, result.getWidth() / 2f, baseline, paint);
        return result;
    }

    /**
     * Order status text from the order and pay status codes: NEW is unpaid, SUCCESS is paid and
     * waiting for the trip, FINISH with PAYED waits for a comment, APPRAISED is commented,
     * REFUNDING is being refunded, FAILED is closed (cancelled or not paid in time). Unknown
     * codes are shown as they are.
     */
    public static String getOrderStatus(String orderStatus, String payStatus) {
        if (orderStatus == null) {
            return "";
        }
        switch (orderStatus) {
            case "NEW":
                return "待付款";
            case "SUCCESS":
                return "待出行";
            case "FINISH":
                // FINISH with any other pay status reads as completed.
                return "PAYED".equals(payStatus) ? "待评价" : "已完成";
            case "APPRAISED":
                return "已评价";
            case "REFUNDING":
                return "退款中";
            case "FAILED":
                return "已关闭";
            default:
                return orderStatus;
        }
    }

    /**
     * Pay type text from the code that OrderPayActivity sends (ALIPAY / WECHAT); unknown codes
     * are shown as they are.
     */
    public static String getPayType(String payType) {
        if ("ALIPAY".equals(payType)) {
            return "支付宝";
        } else if ("WECHAT".equals(payType)) {
            return "微信支付";
        }
        return payType;
    }

    /**
     * Shows a frame of the video in the image view. The frame is read on a background thread and
     * set on the view's thread; a video that cannot be read leaves the view as it is.
     */
    public static void bindVideoBitmap(final String url, final ImageView imageView) {
        if (imageView == null || url == null || url.isEmpty()) {
            return;
        }
        // Uses its own thread because reading a remote video's frame blocks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // The overload with a header map is the one that accepts network URLs.
                    retriever.setDataSource(url, new HashMap<String, String>());
                    final Bitmap frame = retriever.getFrameAtTime();
                    if (frame != null) {
                        // post() applies the bitmap on the view's UI thread.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(frame);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // release runs even after a failed read, and an error from it is only logged.
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Stacks the bitmaps top to bottom, left-aligned, on a white background as wide as the widest
     * one; null bitmaps (e.g. a failed map snapshot) are left out.
     */
    public static Bitmap mosaicBitmapVertical(Bitmap... bitmaps) {
        int width = 0;
        int height = 0;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                width = Math.max(width, bitmap.getWidth());
                height += bitmap.getHeight();
            }
        }
        // createBitmap rejects a zero size, so all-null input gives a 1×1 white bitmap.
        Bitmap result = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                // E.g. 100×50 and 80×30 give a 100×80 result, with the second drawn at top 50.
                canvas.drawBitmap(bitmap, 0, top, null);
                top += bitmap.getHeight();
            }
        }
        return result;
    }

    /**
     * Loads a detail image at the view's full width, its height following the image's ratio.
     */
    public static void setImage(String url, ImageView imageView) {
        // adjustViewBounds lets a wrap_content height follow the image's aspect ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(imageView).load(url).into(imageView);
    }
}
