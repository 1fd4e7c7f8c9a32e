/*
 * Home screen that ties the box entry, the floating windows and the coupon and address entries to
 * the activity lifecycle. BoxHelper drives the box views: it reads the box state once at start and
 * opens the box on click. Floating windows go through the shared FloatShowUtils. The first resume
 * only requests their data, later resumes show them with state 1, pause hides them with state 0,
 * and destroy passes the release states. The screenshot observer runs only between resume and
 * pause.
 */
package com.hi.pejvv.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.base.BaseNormalActivity;
import com.hi.pejvv.ui.account.address.MyAddressManageActivity;
import com.hi.pejvv.ui.account.box.helper.BoxHelper;
import com.hi.pejvv.ui.account.coupon.MyCouponActivity;
import com.hi.pejvv.util.FloatShowUtils;
import com.hi.pejvv.util.ScreenshotContentObserver;
import com.hi.pejvv.volley.util.VolleyRequestHelper;

/**
 * 首页：宝箱、悬浮窗、抵扣券和地址入口
 */
public class MainActivity extends BaseNormalActivity implements View.OnClickListener {
    private ImageView boxImage;
    private TextView boxActionText;
    private TextView boxCoinText;
    private Button couponButton;
    private Button addressButton;
    private BoxHelper boxHelper;
    private ScreenshotContentObserver screenshotObserver;
    //第一次显示时请求悬浮窗数据并创建悬浮窗
    private boolean firstResume = true;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        boxImage = getViewById(R.id.mainBoxImage);
        boxActionText = getViewById(R.id.mainBoxActionText);
        boxCoinText = getViewById(R.id.mainBoxCoinText);
        couponButton = getViewById(R.id.mainCouponButton);
        addressButton = getViewById(R.id.mainAddressButton);
        boxHelper = new BoxHelper(this, boxImage, boxActionText, boxCoinText);
        screenshotObserver = new ScreenshotContentObserver(this);
    }

    @Override
    protected void initListener() {
        boxImage.setOnClickListener(this);
        boxActionText.setOnClickListener(this);
        couponButton.setOnClickListener(this);
        addressButton.setOnClickListener(this);
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        //读取宝箱状态
        boxHelper.openBox(false, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mainBoxImage:
            case R.id.mainBoxActionText:
                //开启宝箱，结果返回前不能再点
                boxImage.setEnabled(false);
                boxActionText.setEnabled(false);
                boxHelper.openBox(true, 1);
                break;
            case R.id.mainCouponButton:
                openActivity(MyCouponActivity.class);
                break;
            case R.id.mainAddressButton:
                openActivity(MyAddressManageActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            VolleyRequestHelper helper = VolleyRequestHelper.newInstance();
            helper.request(this, false, 1);
            helper.requestQuestionnaire(this, 1);
            helper.requestMailTicketGift(this, 2);
            helper.requestStore(this, 1);
            helper.requestLimitedTime(this, 1);
        } else {
            // Later resumes, for example on returning from the coupon page, use state 1 to show
            // again the windows that onPause hid.
            FloatShowUtils floats = FloatShowUtils.newInstance();
            floats.showIntegral(this, 1);
            floats.showQuestionnaire(this, 1);
            floats.showMailTicketGift(this, 1);
            floats.showStore(this, 1);
            floats.showLimitedTime(this, 1);
        }
        // Paired with stopObserve in onPause, so screenshots are watched only while this page is
        // in front.
        screenshotObserver.startObserve();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State 0 is sent for every window, even one that was never created; FloatShowUtils builds
        // a window only when its flag is on.
        FloatShowUtils floats = FloatShowUtils.newInstance();
        floats.showIntegral(this, 0);
        floats.showQuestionnaire(this, 0);
        floats.showMailTicketGift(this, 0);
        floats.showStore(this, 0);
        floats.showLimitedTime(this, 0);
        screenshotObserver.stopObserve();
    }

    @Override
    protected void onDestroy() {
        FloatShowUtils floats = FloatShowUtils.newInstance();
        floats.showIntegral(this, 3);
        floats.showStore(this, 3);
        floats.showMailTicketGift(this, 3);
        // The questionnaire and limited-time windows take 4 instead of 3 because FloatShowUtils
        // drops those two references only on 4. Sending 3 would keep them held after this activity
        // is gone.
        floats.showQuestionnaire(this, 4);
        floats.showLimitedTime(this, 4);
        boxHelper.release();
        super.onDestroy();
    }
}
