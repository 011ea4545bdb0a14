/*
 * Drives the settings screen: it shows and clears the cache, checks for a newer version, opens
 * three web pages and logs the user out. getData and the exit tap each build an HttpDto and pass
 * it to mPresenter. checkUpdate and logout are the SettingContract.View callbacks: the first
 * receives an UpdateVo, and the second wipes stored login keys and returns to MainActivity. Cache
 * clearing runs in two steps: the cache is cleared at once, and a WeakHandler message four seconds
 * later runs clearSuccess unless onDestroy has cancelled it.
 */
package com.vellelin.hqc.module.common.ui

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View

import butterknife.OnClick
import butterknife.Optional

import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.UpdateVo
import com.vellelin.hqc.module.common.contract.SettingContract
import com.vellelin.hqc.module.common.presenter.SettingPresenter
import com.vellelin.hqc.module.main.ui.MainActivity
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.util.Util

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.activity_setting.*

import talex.zsw.basecore.util.DataCleanTool
import talex.zsw.basecore.util.DeviceTool
import talex.zsw.basecore.util.IntentTool
import talex.zsw.basecore.util.SpTool
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog
import talex.zsw.basecore.view.other.RxToast

/**
 * @Description     设置
 */
class SettingActivity : BaseMVPActivity<SettingContract.Presenter>(), SettingContract.View {
    /**
     * 清理缓存handler
     */
    private var weakHandler: WeakHandler? = null

    override fun initArgs(intent: Intent?) {

    }

    override fun initView() {
        setContentView(R.layout.activity_setting)
        // getData, called from initData and from the update button, relies on mPresenter being
        // assigned here.
        mPresenter = SettingPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("设置")
        mTvSize.text = DataCleanTool.getTotalCacheSize(this)

        // The no-argument Handler constructor binds to the looper of the thread running initData.
        weakHandler = WeakHandler(this)
        // Every opening of the screen checks for updates with silence false, the same call the
        // update button makes.
        getData(false)
    }

    override fun getData(silence: Boolean) {
        //获取版本信息
        val model = BaseModel()
        model.type = "ANDROID"
        model.chanel = "MAIN"
        model.versionNo = DeviceTool.getAppVersionName(this)
        // setType(HttpDto.GET) sends this request as a GET; the logout request carries no type and
        // goes as a POST.
        val http = HttpDto("https://api.travel-app.example/travel/app/index/appVersion.do", model, silence)
                .setType(HttpDto.GET)//更新请求成功方法
                .setErrorTitle("无法获取更新版本")//请求失败时 dialog提示Title
        mPresenter.getData(http)
    }

    @Optional
    @OnClick(R.id.mLLClean, R.id.mTvExit, R.id.mTvUpdate, R.id.mTvAbout, R.id.mTvPrivacy, R.id.mTvServer)
    fun onViewClicked(view: View) {
        // Returns early when isFastClick reports a rapid repeat tap.
        if (isFastClick()) return
        when (view.id) {
            R.id.mLLClean -> {
                DataCleanTool.clearAllCache(this)

                showDialog(SweetAlertDialog.PROGRESS_TYPE, "正在清理缓存...", "")
                // clearSuccess runs after a fixed 4000 ms, however long clearAllCache took;
                // handleMessage ignores the what value 0.
                weakHandler?.sendEmptyMessageDelayed(0, 4000)
            }
            R.id.mTvUpdate -> getData(false)
            R.id.mTvAbout -> {
                // The three web entries differ only in the title and the data extra passed to
                // WebActivity.
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("title", "关于我们")
                intent.putExtra("data", "1")
                start(intent)
            }
            R.id.mTvPrivacy -> {
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("title", "好去处隐私协议")
                intent.putExtra("data", "4")
                start(intent)
            }
            R.id.mTvServer -> {
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("title", "好去处服务协议")
                intent.putExtra("data", "2")
                start(intent)
            }
            R.id.mTvExit -> {
                //退出
                val http =
                        HttpDto("https://api.travel-app.example/travel/app/index/cancelUserToken.do", BaseModel().apply {
                            // The token being cancelled is read before logout removes STR_TOKEN.
                            oldToken = SpTool.getString("STR_TOKEN")
                        })
                mPresenter.getData(http)
            }
        }
    }

    override fun checkUpdate(data: UpdateVo?) {
        // The dialog appears only when compareVersion of the installed version name against
        // data.versionNo is negative; null data or any other result takes the else branch and
        // reports the version as current.
        if (null != data && Util.compareVersion(DeviceTool.getAppVersionName(this), data.versionNo) < 0) {
            showDialog(
                    SweetAlertDialog.NORMAL_TYPE, "检测到有最新版本", data.remark, "立即更新", "取消更新", SweetAlertDialog.OnSweetClickListener {
                // The browser intent is built from data.downUrl with NEW_TASK added; the cancel
                // button has no listener.
                start(IntentTool.getWebIntent(data.downUrl).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
                disDialog()
            }, null)
        } else {
            disDialog()
            RxToast.normal("您的版本已是最新")
        }
    }

    override fun logout() {
        disDialog()
        RxToast.success("退出登录成功")
        SpTool.remove("STR_TOKEN")
        SpTool.remove("LONG_TOKEN")
        SpTool.remove("STR_MOBILE")//手机号
        SpTool.remove("STR_USER_PHOTO")//用户头像
        SpTool.remove("STR_USER_NAME")//用户昵称
        SpTool.remove("OBJ_LOGIN")//登录信息

        start(Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP brings an existing MainActivity forward and drops the activities above it,
            // and finish then closes this one.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })

        finish()
    }

    override fun onDestroy() {
        // Dropping every pending message stops a queued clear from calling clearSuccess on a
        // destroyed activity.
        weakHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Holds the activity weakly so a delayed message cannot keep it alive; if the activity has
     * been collected, handleMessage does nothing.
     */
    private class WeakHandler(activity: SettingActivity): Handler(){
        private val weakReference: WeakReference<SettingActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            val activity = weakReference.get()
            activity?.clearSuccess()
        }
    }
    fun clearSuccess() {
        disDialog()
        // Recomputed after clearing so the label shows what remains.
        mTvSize.text = DataCleanTool.getTotalCacheSize(this)

        RxToast.success("清理缓存完成")
    }
}
