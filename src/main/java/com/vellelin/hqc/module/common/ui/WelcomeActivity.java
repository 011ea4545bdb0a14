/*
 * Shows the launch screen. The first time it starts under a given app version name, it plays a
 * bundled intro video and then opens MainActivity; on later starts it opens MainActivity right
 * away. A per-version SharedPreferences-style flag, read and written through SpTool, decides which
 * path runs. The video starts muted, a sound button toggles the volume once the player is
 * prepared, and a close button skips ahead. Every exit goes through startMain, which opens
 * MainActivity and finishes this screen.
 */
package com.vellelin.hqc.module.common.ui;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellelin.hqc.R;
import com.vellelin.hqc.base.BaseMVPActivity;
import com.vellelin.hqc.entitys.BaseResponse;
import com.vellelin.hqc.module.main.ui.MainActivity;
import com.vellelin.hqc.mvp.CommonPresenter;
import com.vellelin.hqc.mvp.CommonView;
import com.vellelin.hqc.mvp._Presenter;
import com.vellelin.hqc.view.CustomVideoView;

import java.util.List;

import talex.zsw.basecore.util.DeviceTool;
import talex.zsw.basecore.util.PermissionHelper;
import talex.zsw.basecore.util.PermissionTool;
import talex.zsw.basecore.util.SpTool;

public class WelcomeActivity extends BaseMVPActivity<_Presenter> implements CommonView.View {

    @BindView(R.id.mVideoLayout)
    RelativeLayout mVideoLayout;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.mTvClose)
    TextView mTvClose;
    @BindView(R.id.mIvSound)
    ImageView mIvSound;

    private boolean sound = false;
    private MediaPlayer mMediaPlayer;
    private CustomVideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the app's task already has other activities and this instance came from a launcher
        // tap (MAIN action with LAUNCHER category), it finishes at once. This brings back the
        // existing task rather than replaying the launch screen on top of it.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        mPresenter = new CommonPresenter(this);
        // The window format is set to translucent before the video view is added. The status bar
        // is also made translucent on KitKat and above, where FLAG_TRANSLUCENT_STATUS exists.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMain();
            }
        });

        mIvSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until onPrepared has stored the player, so pressing the sound
                // button before the video is ready changes nothing.
                if (null == mMediaPlayer) {
                    return;
                }

                // sound starts false to match the muted start in onPrepared. Each tap flips it,
                // sets the volume to 0 or 1 on both channels, and swaps the icon to match.
                if (sound) {
                    sound = false;
                    mMediaPlayer.setVolume(0f, 0f);
                    mIvSound.setImageResource(R.drawable.i_sound_no);
                } else {
                    sound = true;
                    mMediaPlayer.setVolume(1f, 1f);
                    mIvSound.setImageResource(R.drawable.i_sound_yes);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Both permission callbacks take no action, so neither a grant nor a denial changes which
        // path below is taken.
        PermissionHelper.request(new PermissionTool.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {

            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

            }
        }, "android.permission-group.STORAGE", "android.permission-group.LOCATION");

        // A missing key counts as a first launch because the default is true. The flag is saved as
        // false before any video setup, so a crash or early close during the video does not replay
        // it on the next start under the same version name.
        if (SpTool.getBoolean(getFirstLaunchKey(), true)) {
            try {
                SpTool.saveBoolean(getFirstLaunchKey(), false);
                if (mVideoLayout != null) {
                    mVideoLayout.removeAllViews();
                }
                // The video view is created with the application context and added to the cleared
                // container. Its source is a raw resource addressed by an android.resource URI
                // built from the package name and the resource id.
                mVideoView = new CustomVideoView(getApplicationContext());
                mVideoLayout.addView(mVideoView);
                mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.hqc));

                // Reaching the end of the video continues to MainActivity, just as a tap on
                // mTvClose does.
                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        startMain();
                    }
                });

                // The prepared player is saved so the sound button can change its volume later. It
                // starts at volume 0, which matches sound being false.
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mMediaPlayer = mp;
                        mp.setVolume(0, 0);
                        mp.start();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                startMain();
            }
        } else {
            startMain();
        }
    }

    /**
     * The key includes the app's version name, for example "FIRST_2.1.0". A new version name
     * therefore gets a fresh key, and the intro video plays again once.
     */
    private String getFirstLaunchKey() {
        return "FIRST_" + DeviceTool.getAppVersionName(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping playback and removing both listeners keeps a late completion or prepare event
        // from reaching the destroyed activity, which would call startMain or replace
        // mMediaPlayer.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.setOnCompletionListener(null);
            mVideoView.setOnPreparedListener(null);
        }
        mVideoLayout.removeAllViews();
        mVideoView = null;
    }

    /**
     * finish removes this screen after starting MainActivity, so pressing back from the main
     * screen does not return here. This runs whether it is reached from the close button, the end
     * of the video, a setup failure or a later launch.
     */
    private void startMain() {
        start(MainActivity.class);
        finish();
    }

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    public void bindData(BaseResponse response) {

    }

}
