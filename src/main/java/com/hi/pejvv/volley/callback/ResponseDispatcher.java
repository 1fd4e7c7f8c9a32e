/*
 * Handles one request from start to finish. It checks connectivity, optionally shows a loading
 * dialog and routes the request through RequestRouter with itself as the callback. On a reply it
 * moves to the UI thread of an Activity context, hides the dialog, shows toasts by result code,
 * forwards the result to the caller's callback and then clears its context and callback. For a
 * context that is not an Activity, neither callback method does anything. showErrorToast is
 * static, so all instances share it.
 */
package com.hi.pejvv.volley.callback;

import android.app.Activity;
import android.content.Context;

import com.hi.pejvv.R;
import com.hi.pejvv.common.log.Logger;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.RequestDispatcher;
import com.hi.pejvv.widget.LoadingDialog;

import org.json.JSONObject;

/**
 * Title: JSON 响应分发中心<br></br>
 * Description: 接收并分发请求响应结果<br></br>
 */
public class ResponseDispatcher extends EmptyResponseListener {
    private Context context;
    private ResponseCallback listener;
    private boolean showProgress;
    private int mode;
    /**
     * Code 102 shows the server's message as a toast only while this is true, and most outcomes
     * set it back to true.
     */
    public static boolean showErrorToast = true;
    int statusCode;

    /**
     * 分发请求
     */
    public void execute(Context context, String requestUrl, String tag, RequestDispatcher dispatcher, int mode,
                        boolean showProgress, boolean webCacheFirst, String requestJson,
                        ResponseCallback callback) {
        this.listener = callback;
        this.showProgress = showProgress;
        this.context = context;
        this.mode = mode;
        // When offline, code 5 is reported without dispatching and without showing the dialog.
        if (!NetworkUtil.isConnected(context)) {
            onError(5, false, tag,
                    UIUtils.getString(R.string.json_parsing_not_net_work));
        } else {
            if (this.showProgress) {
                LoadingDialog.show(context);
            }
            RequestRouter.dispatch(context, requestUrl, tag,
                    dispatcher, mode, requestJson, this);
        }
    }

    /**
     * This overload stores neither the callback nor the mode, so listener stays null and mode
     * keeps its previous value, which is 0 on a new instance.
     */
    public void execute(Context context, String requestUrl, String tag, RequestDispatcher dispatcher, int method,
                        boolean showProgress, boolean webCacheFirst, String requestJson,
                        EmptyResponseListener dialogListener) {
        this.showProgress = showProgress;
        this.context = context;

        if (!NetworkUtil.isConnected(context)) {
            onError(5, false, tag,
                    UIUtils.getString(R.string.json_parsing_not_net_work));
        } else {
            if (this.showProgress) {
                LoadingDialog.show(context);
            }
            RequestRouter.dispatch(context, requestUrl, tag,
                    dispatcher, method, requestJson, this);
        }
    }


    @Override
    public void onSuccess(int code, boolean success, String tag, String message,
                          JSONObject data) {
        Logger.log("REQ_LOG_URL", "1.返回成功:tag:" + tag + "\n" + "code:" + code + "\n" + "msg:" + message

                + "\tspare:" + mode);
        //将所有的处理放到 UI线程
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean isError = false;
                    //关闭等待框
                    hideLoading();
                    try {

                        // Worked cases: code 102 with the flag set shows the server message; 102
                        // without the flag, 3 or 1 shows nothing; any other code, such as 0, shows
                        // the generic network-error toast.
                        if (code == 102 && showErrorToast) {
                            UIUtils.showToast(message);
                        } else if (code == 102
                                || code == 3
                                || code == 1) {
                            showErrorToast = true;
                        } else {
                            UIUtils.showToast(UIUtils.getString(R.string.network_error));
                            //错误的时候显示toast
                            showErrorToast = true;
                        }
                        // A non-zero mode forwards every result, including failures. Mode 0
                        // forwards only code 1 with success true and sends everything else to
                        // onError.
                        if (mode != 0) {
                            listener.onSuccess(code, success, tag, message,
                                    data);

                        } else {
                            if (listener != null && code == 1 && success) {
                                listener.onSuccess(code, success, tag, message,
                                        data);

                            } else {
                                isError = true;
                                onError(code, success, tag, message);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isError = true;
                        onError(code, success, tag, message);
                    } finally {
                        // The error paths call onError, which clears state itself.
                        if (!isError) {
                            clearState();
                        }
                    }
                }
            });

        }
    }

    @Override
    public void onError(int code, boolean success, final String tag, final String message) {

        // Outside an Activity, the callback never runs and the context and listener are not
        // cleared.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    if (null != listener) {
                        listener.onError(code, success, tag, message);
                    }

                    clearState();

                }
            });

        }
    }

    /**
     * 关闭等待框
     */
    private void hideLoading() {
        // The null check makes a second hide, after clearState, do nothing.
        if (context != null) {
            LoadingDialog.dismiss(this.context);
        }
    }

    /**
     * 请求结束，清理状态
     */
    private void clearState() {
        // Drops the Activity and callback references, so a later callback on this instance reaches
        // no listener.
        this.context = null;
        this.listener = null;
    }
}
