/*
 * Launch screen that asks androidSplashUrl for an advert and then leaves. A reply with code 1 and
 * a non-empty splashUrl opens AdvertActivity. Every other reply, and any error, goes to
 * jumpToNext, which opens the home page for logged-in users and the tourist path for everyone
 * else. Both routes finish this activity, so pressing back does not return here.
 */
package com.hi.pejvv.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hi.pejvv.R;
import com.hi.pejvv.base.BaseNormalActivity;
import com.hi.pejvv.config.ApiUrls;
import com.hi.pejvv.config.AppState;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.volley.ApiRequest;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 启动页：有广告时进入广告页，否则直接进入首页
 */
public class SplashActivity extends BaseNormalActivity implements ResponseCallback {

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        ApiRequest.requestWithUrl(this, false, ApiUrls.androidSplashUrl, new BaseParame(), this);
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject dataObject) {
        // An empty or missing splashUrl counts as no advert, even when the code is 1.
        if (code == 1 && dataObject != null && !TextUtils.isEmpty(dataObject.optString("splashUrl"))) {
            Intent intent = new Intent(this, AdvertActivity.class);
            intent.putExtra("advertUrl", dataObject.optString("splashUrl"));
            // optInt gives 0 when time is missing; the whole reply is also passed along as
            // jsondata.
            intent.putExtra("advertTime", dataObject.optInt("time"));
            intent.putExtra("jsondata", dataObject.toString());
            startActivity(intent);
            finish();
        } else {
            jumpToNext();
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        jumpToNext();
    }

    /**
     * 与广告页结束时去同一个页面
     */
    private void jumpToNext() {
        // The login state is read at the moment the reply or error arrives.
        if (AppState.isLogin()) {
            openActivity(MainActivity.class);
        } else {
            GoActivity.newInstance().goTourist(this);
        }
        finish();
    }
}
