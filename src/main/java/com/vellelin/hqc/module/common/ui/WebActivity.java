/*
 * Shows one bundled text document. initArgs reads the title and data extras, initView sets the
 * layout, and initData writes the title bar and loads the string resource chosen by data into the
 * RichText.
 */
package com.vellelin.hqc.module.common.ui;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.vellelin.hqc.R;
import com.vellelin.hqc.base.BaseMVPActivity;
import com.vellelin.hqc.mvp._Presenter;

import talex.zsw.basecore.view.other.TitleBar2;
import talex.zsw.basecore.view.textview.RichText;

/**
 * 文档页：标题来自"title"，"data"选择文档（1 关于我们，2 服务协议，3 旅游安全须知，4 隐私政策），文档随应用打包
 */
public class WebActivity extends BaseMVPActivity<_Presenter> {

    @BindView(R.id.mTitleBar)
    TitleBar2 mTitleBar;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mRichText)
    RichText mRichText;

    private String title;
    private String data;

    @Override
    protected void initArgs(Intent intent) {
        title = intent.getStringExtra("title");
        data = intent.getStringExtra("data");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void initData() {
        // If the intent carries no title extra, title is null when it is passed here.
        mTitleBar.setTitle(title);
        // The literal is compared first so a null data does not throw; null or any value outside 1
        // to 4 leaves the RichText as the layout defined it.
        if ("1".equals(data)) {
            mRichText.setText(R.string.web_doc_about);
        } else if ("2".equals(data)) {
            mRichText.setText(R.string.web_doc_service);
        } else if ("3".equals(data)) {
            mRichText.setText(R.string.web_doc_safety);
        } else if ("4".equals(data)) {
            mRichText.setText(R.string.web_doc_privacy);
        }
    }
}
