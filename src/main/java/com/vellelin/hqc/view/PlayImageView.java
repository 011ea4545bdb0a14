package com.vellelin.hqc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.vellelin.hqc.util.Util;

/**
 * A banner picture. For an image it shows the image; for a video it shows the thumbnail (or a
 * frame of the video when there is none) with a play button, and a tap hands thumbnail and video
 * URL to the PlayListener.
 */
public class PlayImageView extends AppCompatImageView {

    public interface PlayListener {
        void onPlay(String thumb, String url);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTriangle = new Path();
    private boolean mIsVideo;

    public PlayImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public PlayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Shows imgUrl, or for a non-empty videoUrl the video's picture with a play button whose tap
     * calls listener with (imgUrl, videoUrl).
     */
    public void setData(final String imgUrl, final String videoUrl, final PlayListener listener) {
        mIsVideo = videoUrl != null && !videoUrl.isEmpty();
        // A given image wins; a video without one shows a frame on black.
        if (imgUrl != null && !imgUrl.isEmpty()) {
            Glide.with(this).load(imgUrl).into(this);
        } else if (mIsVideo) {
            setBackgroundColor(Color.BLACK);
            Util.bindVideoBitmap(videoUrl, this);
        }
        if (mIsVideo && listener != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPlay(imgUrl, videoUrl);
                }
            });
        } else {
            // setOnClickListener makes the view clickable even for null, so clickability is reset
            // afterwards. Otherwise a view that once held a video would keep taking taps.
            setOnClickListener(null);
            setClickable(false);
        }
        // Redrawing makes the play button appear or disappear with mIsVideo.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsVideo) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The button radius is an eighth of the shorter side, e.g. 400×240 gives r = 30.
        float r = Math.min(getWidth(), getHeight()) / 8f;
        mPaint.setColor(0x99000000);
        canvas.drawCircle(cx, cy, r, mPaint);
        mTriangle.reset();
        // The triangle spans cx − 0.35r to cx + 0.55r and ±0.5r vertically; with r = 30 that is
        // −10.5 to +16.5 across and ±15 up and down.
        mTriangle.moveTo(cx - r * 0.35f, cy - r * 0.5f);
        mTriangle.lineTo(cx + r * 0.55f, cy);
        mTriangle.lineTo(cx - r * 0.35f, cy + r * 0.5f);
        mTriangle.close();
        mPaint.setColor(Color.WHITE);
        canvas.drawPath(mTriangle, mPaint);
    }
}
