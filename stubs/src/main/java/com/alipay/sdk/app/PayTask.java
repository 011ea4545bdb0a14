// Stand-in for the payment SDK's pay call (com.alipay.sdk.app.PayTask); no registry serves the SDK.
// A billing stand-in: no payment service is reached and every payment answers "cancelled by the user"
// (status 6001). Only a test may set another answer, through setNextResult, for the next pay() call.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    static final String CANCELLED = "resultStatus={6001};memo={cancelled by user};result={}";

    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call (the app runs it on a worker thread) and returns the raw result string. */
    public String pay(String orderInfo, boolean showPayLoading) {
        // Both arguments are ignored; the real SDK submits orderInfo for payment.
        synchronized (PayTask.class) {
            String result = nextResult != null ? nextResult : CANCELLED;
            nextResult = null;
            return result;
        }
    }

    /** For tests only: the raw result string that the next pay() returns. */
    public static void setNextResult(String rawResult) {
        synchronized (PayTask.class) {
            nextResult = rawResult;
        }
    }
}
