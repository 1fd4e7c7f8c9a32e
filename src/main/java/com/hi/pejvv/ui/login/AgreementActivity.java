/*
 * Displays the user registration agreement in a WebView, with a back control in the title bar.
 * initViews binds the views, sets the title, fixes the agreement URL and configures the WebView.
 * processLogics then loads that URL, and it needs url and webView to be set, which initViews does.
 * Links tapped in the page load inside the same WebView, and downloads are handed to another app
 * through an ACTION_VIEW intent. The back key steps back through the WebView history before it
 * leaves the activity.
 */
package com.hi.pejvv.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.base.BaseNormalActivity;
import com.hi.pejvv.common.log.Logger;

/**
 * 用户协议
 */

public class AgreementActivity extends BaseNormalActivity {
    private LinearLayout backLayout;
    private TextView titleView;
    private WebView webView;
    private String url;
    /**
     * Held so the download listener can start the viewer activity.
     */
    private Context context;
    private int flag;

    @Override
    protected int getContentView() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initViews() {
        backLayout = getViewById(R.id.common_title_go_back_layout);
        titleView = getViewById(R.id.common_title_view);
        webView = getViewById(R.id.agreement_web_view);
        titleView.setText(R.string.agreement_user);

        context = this;
        url = "http://agreement.example/mobile/agreement/registerAgreement";
        Logger.e("agree", "url:" + url);
        initWebSettings();
    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(new BackListener());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps navigation inside the app
                // instead of handing it to an external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeAgreement();
    }

    private class BackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            closeAgreement();
        }
    }

    /**
     * Shared by the title-bar back button and onBackPressed; closing does nothing more than finish
     * the activity.
     */
    private void closeAgreement() {
        finish();
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // LOAD_NO_CACHE makes each load fetch the page from the network, so changes to the
        // agreement show up without stale copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String
                                                url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // The download URL goes to whichever app handles ACTION_VIEW for it; nothing is
                // saved to a file here.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the WebView has history, back navigates within the page and consumes the event;
            // only with no history does it fall through to the activity's default handling.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        // Every key other than back is reported as unhandled.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView = null;
        }
    }
}
