/*
 * Describes one request and how its failure is shown: the model reads the url, parameter object,
 * silence flag and type, and the presenter reads the error settings. The same instance comes back
 * with every callback, and a retry re-sends it unchanged. Setters return this so options chain
 * after a constructor.
 */
package com.vellelin.hqc.mvp;

import java.io.Serializable;

/**
 * 描述：一次请求的描述：地址、参数对象与请求时的提示方式
 */
public class HttpDto implements Serializable {
    /** setType(GET): a read request; any other type is sent as a POST */
    public static final int GET = 1048576;

    private String url;
    private Object model;
    private boolean silence;
    /**
     * Stays 0 unless set, so a request is a POST by default.
     */
    private int type;
    private String errorTitle;
    /**
     * On by default; off means a failure only closes the loading dialog.
     */
    private boolean showError = true;
    private boolean tryAgain;
    private boolean finish;

    public HttpDto(String url) {
        // No parameter object and not silent, so the loading dialog shows.
        this(url, null, false);
    }

    public HttpDto(String url, Object model) {
        this(url, model, false);
    }

    public HttpDto(String url, Object model, boolean silence) {
        this.url = url;
        this.model = model;
        this.silence = silence;
    }

    public HttpDto setType(int type) {
        this.type = type;
        return this;
    }

    public HttpDto setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
        return this;
    }

    public HttpDto setShowError(boolean showError) {
        this.showError = showError;
        return this;
    }

    public HttpDto setTryAgain(boolean tryAgain) {
        this.tryAgain = tryAgain;
        return this;
    }

    public HttpDto setFinish(boolean finish) {
        this.finish = finish;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Object getModel() {
        return model;
    }

    public boolean isSilence() {
        return silence;
    }

    public int getType() {
        return type;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public boolean isShowError() {
        return showError;
    }

    public boolean isTryAgain() {
        return tryAgain;
    }

    public boolean isFinish() {
        return finish;
    }
}
