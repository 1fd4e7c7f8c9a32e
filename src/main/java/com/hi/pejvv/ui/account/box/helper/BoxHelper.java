/*
 * Drives one box widget: it asks the server to open or refresh a box, parses the returned box
 * model, and redraws the box icon, the action label and the balance text from it. Control loops
 * through openBox, the request callbacks, handleOpenResult and refreshBoxState, which starts a
 * countdown whose finish calls openBox again with type 0 to refresh the state. A type-1 open that
 * succeeds shows a reward dialog, and closing that dialog clears the open chance and redraws. The
 * isOpening flag blocks a new request until a callback clears it, and release must be called to
 * stop the screen listener and the timer.
 */
package com.hi.pejvv.ui.account.box.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.common.log.Logger;
import com.hi.pejvv.config.AppState;
import com.hi.pejvv.model.home.PBoxBonusModel;
import com.hi.pejvv.model.home.PMyBoxOpenModel;
import com.hi.pejvv.ui.account.box.BoxDialog;
import com.hi.pejvv.util.MoneyUtil;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.PermissionUtils;
import com.hi.pejvv.util.ScreenObserver;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.util.VolleyRequestHelper;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 宝箱相关的业务逻辑处理
 *
 */
public class BoxHelper implements ResponseCallback{

    private Context context;
    private ImageView boxImage;
    /**
     * Current countdown; startCountDown replaces it, and the screen-on listener reads a non-null
     * value as a countdown having been set.
     */
    CountDownTimer countDownTimer;
    private ScreenObserver screenObserver;
    /**
     * Type of the last request sent; handleOpenResult reads it to choose between showing rewards
     * (1) and only redrawing.
     */
    private int openType;
    private BoxHandler handler;
    private TextView coinText;
    private TextView actionText;
    /**
     * Grade names from R.array.box_grade; the position of a match selects the entry in each icon
     * array.
     */
    private String[] grades;
    private OnBoxOpenListener openListener;
    private ViewClickCallback resultCallback;
    private PMyBoxOpenModel openModel;
    /**
     * True from the moment a request is sent until onSuccess or onError resets it.
     */
    private boolean isOpening;
    //宝箱的三种状态对应的图标0：没有可开启的宝箱
    private int[] boxIconsZero = new int[]{R.mipmap.c_box_0,R.mipmap.c_box_a_0,R.mipmap.c_box_aaa_0,R.mipmap.c_box_aaa_0,
            R.mipmap.c_box_r_0,R.mipmap.c_box_sr_0,R.mipmap.c_box_sr_0,R.mipmap.c_box_ssr_0};
    //可开启一个
    private int[] boxIconsOne = new int[]{R.mipmap.c_box_1,R.mipmap.c_box_a_1,R.mipmap.c_box_aaa_1,R.mipmap.c_box_aaa_1,
            R.mipmap.c_box_r_1,R.mipmap.c_box_sr_1,R.mipmap.c_box_sr_1,R.mipmap.c_box_ssr_1};
    //可开启两个
    private int[] boxIconsTwo = new int[]{R.mipmap.c_box_2,R.mipmap.c_box_a_2,R.mipmap.c_box_aaa_2,R.mipmap.c_box_aaa_2,
            R.mipmap.c_box_r_2,R.mipmap.c_box_sr_2,R.mipmap.c_box_sr_2,R.mipmap.c_box_ssr_2};

    /**
     * True only while refreshBoxState last saw one or two openable boxes; a type-1 openBox is
     * refused while it is false.
     */
    private boolean hasOpenChance = false;
    /**
     * The views passed must be non-null except coinText, which refreshBoxState checks; the screen
     * observer is registered at once, so release must follow.
     */
    public BoxHelper(Context context, ImageView boxImage, TextView actionText,TextView coinText) {
        this.context = context;
        this.boxImage = boxImage;
        //初始化Handler
        handler = new BoxHandler(this.context);
        this.coinText = coinText;
        this.actionText = actionText;
        //从资源文件中拿到所有的宝箱等级名称
        grades = context.getResources().getStringArray(R.array.box_grade);
        //注册锁屏监听
        registerScreenObserver();
    }

    /**
     * 锁屏，解屏监听
     */
    public void registerScreenObserver(){
        screenObserver = new ScreenObserver(context);
        screenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                // onFinish sets the update text, so a non-null timer with that label means the
                // countdown ended, and the refresh request is sent again when the screen turns on.
                if(countDownTimer!=null && UIUtils.getString(R.string.box_update).equals(actionText.getText().toString())){
                    //如果倒计时已经结束
                    openBox(false,0);
                }
            }

            @Override
            public void onScreenOff() {

            }

            @Override
            public void onUserPresent() {

            }
        });
    }

    /**
     * 开启宝箱
     */
    public void openBox(boolean showProgress,int type) {
        Logger.debug("boxHelp","mIsShowOpen:"+isOpening+"\t type:"+type);
        // A real open (type 1) needs a chance; the views are re-enabled here, as on every other
        // exit that ends the attempt.
        if(type == 1 && !hasOpenChance){
            UIUtils.showToast(context.getResources().getString(R.string.custom_toast_content_box));
            boxImage.setEnabled(true);
            actionText.setEnabled(true);
            return ;
        }
        // A call while a request is pending is dropped; type and flag are stored before sending so
        // the callbacks can read them.
        if(!isOpening){
            isOpening = true;
            openType = type;
            if (!NetworkUtil.isConnected(context)) {
                //显示网络异常信息的Toast
                UIUtils.showToast(UIUtils.getString(R.string.box_help_network_error));
                boxImage.setEnabled(true);
                actionText.setEnabled(true);
            } else {
                // The helper is its own callback, so the reply arrives in onSuccess or onError.
                VolleyRequestHelper.newInstance().openBox(context,showProgress,type,this);
            }
        }
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject dataObject) {
        handleOpenResult(code,message,dataObject);
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        isOpening = false;
        actionText.setEnabled(true);
        boxImage.setEnabled(true);
    }

    /**
     * 处理返回结果
     * @param code 结果码
     * @param message 服务器返回给我们的信息
     * @param result 返回的数据
     */
    private void handleOpenResult(int code,String message,JSONObject result) {
        // Flag and views are reset first, so a null or failed reply still lets the user try again.
        isOpening = false;
        actionText.setEnabled(true);
        boxImage.setEnabled(true);
        if(result==null){
            return;
        }
        // The box model arrives as a JSON string under the userBox key.
        openModel = FaseJsonUtils.toJSONBean(result.optString("userBox"), PMyBoxOpenModel.class);
        // A null or empty grade becomes "" so getGradeIndex can call equals on it.
        if (openModel != null && TextUtils.isEmpty(openModel.getGradeStatus())) {
            openModel.setGradeStatus("");
        }
        // Success needs both code 1 and a parsed model; anything else shows the server's message.
        if (openModel!=null&&code==1) {
            if(openListener!=null){
                //回调给监听者，更新数据
                openListener.onBoxOpened(openModel);
            }
            // A type-1 open shows the reward; a type-0 refresh only redraws. If the reward JSON is
            // empty, nothing more happens.
            if (openType == 1) {
                if(!TextUtils.isEmpty(openModel.getRewardJson())){
                    PBoxBonusModel bonus = FaseJsonUtils.toJSONBean(openModel.getRewardJson(), PBoxBonusModel.class);
                    // When diamonds were won, the balance from the reply becomes the stored
                    // balance.
                    if(bonus.getDiamonds()>0){
                        //刷新余额
                        AppState.saveDiamonds(context,bonus.getBalance());
                    }
                    // The stored balance is passed back unchanged together with the new coupon
                    // count.
                    if(bonus.getCouponCode()>0){
                        // 刷新优惠券数量
                        AppState.saveDiamondsAndCoupons(context,AppState.balance,bonus.getCouponCode());
                    }
                    //统计奖励和开箱
                    StatisticsUtils.newInstance().bonusPay(context,bonus.getDiamonds(),5);
                    StatisticsUtils.newInstance().clickOpenBox(context, openModel.getBoxType());
                    showBonusDialog("",bonus);
                }
            }else{
                refreshBoxState();
            }
        }else{
            //请求失败，提示服务器返回的信息
            actionText.setText(R.string.box_help_box_update_error);
            UIUtils.showToast(message);
        }
    }

    /**
     * 显示奖励对话框，开启宝箱后执行
     * @param message
     * @param bonus
     */
    private void showBonusDialog(String message,PBoxBonusModel bonus) {
        // The dialog cannot be cancelled, so only its close listener ends the flow.
        BoxDialog boxDialog = new BoxDialog(context,message,openModel,bonus);
        boxDialog.show();
        boxDialog.setCancelable(false);
        boxDialog.setCanceledOnTouchOutside(false);
        boxDialog.setOnCloseListener(new BoxDialog.OnCloseListener() {
            @Override
            public void onClose() {
                // The opened box used up the chance, and the old timer stops before
                // refreshBoxState sets up a new one.
                hasOpenChance = false;
                if(countDownTimer!=null) {
                    countDownTimer.cancel();
                }
                //对话框关闭后，箱子的状态变化了，所以要重新设置
                refreshBoxState();
                if(resultCallback!=null){
                    resultCallback.onCallback(null);
                }
                try {
                    //开启宝箱成功后，在日历中设置一个提醒
                    long startMill = TimeUtils.getTimeMaxDay(1) - 60 * 60 * 1000;  //提醒开始时间
                    long nowMill = TimeUtils.getTimeMaxDay(1);      //提醒结束时间
                    PermissionUtils.checkouCalendar(context, UIUtils.getString(R.string.calender_notifaction_get_permission), UIUtils.getString(R.string.calender_notifaction_open_box_title), UIUtils.getString(R.string.calender_notifaction_you_box_can_open), startMill, 0, nowMill);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 刷新宝箱的状态
     */
    public void refreshBoxState(){
        //得到当前宝箱的等级
        int gradeIndex = getGradeIndex(openModel.getGradeStatus());
        //得到当前可以开启几个宝箱
        int mayOpenNum = openModel.getMayOpenNum();
        //得到倒计时时间
        long countDownTime = openModel.getCountDownTime();
        //设置钻石的数字
        if(coinText!=null){
            // refreshBoxState reads openModel, so it must run after a successful reply has set it;
            // the balance shown is the cached AppState.balance.
            coinText.setText(""+ MoneyUtil.turnToMoney(AppState.balance));
        }
        //分三种情况，0 1 2
        if(mayOpenNum == 0){
            // No box available: the timer runs as type 1 and shows the remaining time in the
            // label.
            hasOpenChance = false;
            // gradeIndex must be below 8, the length of each icon array.
            boxImage.setBackgroundResource(boxIconsZero[gradeIndex]);
            startCountDown(countDownTime,1);
        }else if(mayOpenNum == 1){
            // With one box the timer runs as type 2, which leaves the label on the open-one text;
            // for example 500 ms left becomes a 2000 ms timer, so the refresh fires after about
            // two seconds.
            hasOpenChance = true;
            //可以开启一个宝箱
            boxImage.setBackgroundResource(boxIconsOne[gradeIndex]);
            //倒计时不足1秒时按2秒处理
            startCountDown((countDownTime<1000)?2000:countDownTime,2);
            actionText.setText(R.string.open_box_one);
        }else if(mayOpenNum == 2){
            // With two boxes no new countdown is started. Any other count changes only the balance
            // text.
            hasOpenChance = true;
            boxImage.setBackgroundResource(boxIconsTwo[gradeIndex]);
            actionText.setText(R.string.open_box_tow);
        }
    }

    /**
     * 根据宝箱的等级返回不同的宝箱状态
     * @param boxStatus
     * @return
     */
    public int getGradeIndex(String boxStatus){
        // An unmatched grade falls back to index 0, the first icon of each array; a grade equal to
        // grades[3] returns 3.
        int status = 0;
        for(int i=0;i<grades.length;i++){
            if(boxStatus.equals(grades[i])){
                status = i;
                break;
            }
            Logger.debug("boxHelp",i+"");
        }
        return status;
    }



    /**
     * 启动顶部倒计时
     */
    @SuppressLint("SimpleDateFormat")
    public void startCountDown(long quitTime, final int type){
        // Only one timer exists at a time; the old one is cancelled so two timers never both call
        // openBox.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Ticks once a second for quitTime milliseconds.
        countDownTimer = new CountDownTimer(quitTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (type == 1) {
                    //时间格式化
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    // Formatting in GMT makes the milliseconds read as a duration: 3,725,000 ms
                    // shows 01:01:05.
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String times = simpleDateFormat.format(millisUntilFinished);
                    actionText.setText(times);
                }
            }

            @Override
            public void onFinish() {
                //首先更新时间
                actionText.setText(R.string.box_update);
                countDownTimer.cancel();
                //后走服务器，刷新宝箱
                openBox(false,0);
            }
        };
        // A zero time builds the timer but never starts it, so no refresh is scheduled, yet the
        // non-null timer still counts for the screen-on check.
        if(quitTime!=0){
            countDownTimer.start();
        }
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDown(){
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    /**
     * 释放资源
     */
    public void release(){
        // After release the context and arrays are null, so the helper must not be used again.
        if(screenObserver!=null){
            screenObserver.stopScreenStateUpdate();
            screenObserver = null;
        }
        context = null;
        grades = null;
        boxIconsOne = null;
        boxIconsZero = null;
        boxIconsTwo = null;
        resultCallback = null;
        //关闭倒计时
        cancelCountDown();
    }
//-------------------------宝箱开启监听---------------------//
    public interface OnBoxOpenListener{
        /**
         * Called with every successfully parsed model, for both open and refresh requests, before
         * the views change.
         */
        void onBoxOpened(PMyBoxOpenModel boxOpenReturnModel);
    }

    public void setOpenListener(OnBoxOpenListener listener){
        this.openListener = listener;
    }
//------------------------------Handler--------------------//
    private class BoxHandler extends Handler {

        /**
         * Held weakly so the handler does not keep the context alive; messages are ignored once it
         * is gone.
         */
        private WeakReference<Context> contextWR;

        public BoxHandler(Context context) {
            this.contextWR = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (contextWR.get() == null) {
                return;
            }
            // Any message redraws from the current openModel.
            refreshBoxState();
        }
    }
    /**设置结果回调，保证宝箱数字的同步**/
    public void setResultCallback(ViewClickCallback resultCallback) {
        // Called with null after the reward dialog closes.
        this.resultCallback = resultCallback;
    }
}
