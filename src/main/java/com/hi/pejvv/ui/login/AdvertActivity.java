/*
 * Shows a splash advert image and then moves on to the main screen or the tourist screen, either
 * after a countdown or when the user taps skip. initViews reads the image URL, the countdown
 * length and a JSON payload from the intent extras. It shows a cached copy from the "advertFile"
 * directory when one exists; otherwise it loads the image from the network and starts a background
 * download. AdvertHandler runs the countdown with message 0, which updates the skip label once per
 * second, while message 1 calls jumpToNext. Tapping the image can open a web page described by the
 * JSON instead.
 */
package com.hi.pejvv.ui.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.base.BaseNormalActivity;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.AppState;
import com.hi.pejvv.config.ImageLoader;
import com.hi.pejvv.service.DownloadImageService;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.util.BitmapUtils;
import com.hi.pejvv.util.FileUtil;
import com.hi.pejvv.util.StatusBarUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.util.UrlUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 广告页
 */
public class AdvertActivity extends BaseNormalActivity implements View.OnClickListener {
    private TextView skipText;
    private ImageView advertImage;
    private ProgressBar progressBar;
    private AdvertHandler handler;
    private String advertUrl;
    /**
     * Remaining countdown in milliseconds; each tick of message 0 lowers it by 1000, and it feeds
     * the whole-seconds figure on the skip button.
     */
    private int countdownMillis;
    /**
     * Parsed "jsondata" extra; its "redirectionEnable", "title" and "redirectionUrl" keys decide
     * what a tap on the image does.
     */
    private JSONObject advertJson;

    @Override
    protected int getContentView() {
        return R.layout.act_advert;
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        try {
            advertUrl = bundle.getString("advertUrl");
            countdownMillis = bundle.getInt("advertTime");
            advertJson = FaseJsonUtils.toJSON(bundle.getString("jsondata"));
            // getInt returns 0 when the "advertTime" extra is missing, so a missing or zero value
            // falls back to a three-second countdown.
            if (countdownMillis == 0) countdownMillis = 3000;
            skipText = getViewById(R.id.advertText);
            advertImage = getViewById(R.id.advertImageView);
            progressBar = getViewById(R.id.advertProgress);
            //由广告地址得到本地文件名
            String fileName = UrlUtils.getFileName(advertUrl);
            File file = FileUtil.create("advertFile");
            // The file name comes from the advert URL, so a later launch with the same URL finds
            // the file saved by the download service and skips the network load.
            File imageFile = new File(file.getAbsoluteFile(), fileName);
            if (imageFile.exists()) {
                //文件存在时,读取
                Bitmap bitmap = BitmapUtils.filtToBitmap(imageFile.getAbsolutePath());
                ImageLoader.loadBitmap(this, bitmap, advertImage);
            } else {
                //获取广告页图片
                ImageLoader.loadUrl(this, advertUrl, advertImage, R.mipmap.advert_background);
                //下载本地广告页图片
                DownloadImageService.startDownload(this, advertUrl, "advertFile", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Kept in finally so the countdown starts, and the activity eventually leaves, even
            // when reading the extras or loading the image throws.
            handler = new AdvertHandler(this);
            skipText.setVisibility(View.VISIBLE);
            updateSkipText();
            //发送倒计时,刷新跳过按钮文字信息
            handler.sendEmptyMessageDelayed(0, 1 * 1000);
        }
    }

    @Override
    protected void initListener() {
        skipText.setOnClickListener(this);
        advertImage.setOnClickListener(this);
    }

    /**
     * 更新跳过按钮文字
     */
    private void updateSkipText() {
        // Integer division truncates, so 2500 ms is shown as 2 seconds.
        String string = getString(R.string.advert_jump_over) + countdownMillis / 1000 + getString(R.string.advert_seconds);
        skipText.setText(string);
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.newInstance().setStatubarImage(this);
    }


    @Override
    public void releaseStatusBar() {
        super.releaseStatusBar();
        StatusBarUtils.newInstance().release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advertText:
                progressBar.setVisibility(View.VISIBLE);
                skipText.setVisibility(View.GONE);
                // Skipping stops the countdown ticks and a jump already queued, and leaves after
                // one second, with the progress bar shown instead of the button.
                handler.removeMessages(0);
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1 * 1000);
                break;
            case R.id.advertImageView:
                // The tap redirects only when the flag is true; otherwise it is ignored and the
                // countdown keeps running.
                if (advertJson != null && advertJson.optBoolean("redirectionEnable")) {
                    String title = advertJson.optString("title");
                    if (TextUtils.isEmpty(title)) title = UIUtils.getString(R.string.app_name);
                    GoActivity.newInstance().goWebView(this, title,
                            advertJson.optString("redirectionUrl"), 4);
                    // Only the countdown tick is cancelled here; onDestroy later removes both
                    // message kinds.
                    handler.removeMessages(0);
                    finish();
                }
                break;
        }
    }

    /**
     * Picks the next screen from the login state and finishes this one, so going back does not
     * return to the advert.
     */
    private void jumpToNext() {
        if (AppState.isLogin()) {
            openActivity(MainActivity.class);
        } else {
            GoActivity.newInstance().goTourist(this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both message codes stops a queued tick or jump from running after the activity
        // is gone.
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    /**
     * 定时器
     */
    private class AdvertHandler extends Handler {
        private WeakReference<AdvertActivity> activityRef;

        public AdvertHandler(AdvertActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler holds only a weak reference and returns once the activity has been
            // collected; the cases below then use the enclosing activity's fields directly.
            if (activityRef.get() == null) return;
            switch (msg.what) {
                case 0:
                    // With 3000 ms the button shows 3 at start, then 2, 1 and 0 on successive
                    // ticks. At 0, message 1 is posted one second later, so the advert stays about
                    // four seconds before jumpToNext runs.
                    countdownMillis -= 1 * 1000;
                    updateSkipText();
                    if (countdownMillis <= 0) {
                        handler.sendEmptyMessageDelayed(1, 1 * 1000);
                    } else {
                        handler.sendEmptyMessageDelayed(0, 1 * 1000);
                    }
                    break;
                case 1:
                    //跳主页
                    jumpToNext();
                    break;
            }
        }
    }

}
