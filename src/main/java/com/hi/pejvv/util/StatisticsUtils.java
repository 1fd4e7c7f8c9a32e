/*
 * Sends app usage events to two analytics libraries at once: MobclickAgent and UMGameAgent on one
 * side, and JAnalyticsInterface on the other. Callers get the single shared object through
 * newInstance and call one method per tracked action. Each event method builds a HashMap of common
 * fields from getMap() or getMap(Context), then adds its own parameters. It passes that map to
 * MobclickAgent.onEvent and also attaches it to a CountEvent or PurchaseEvent for
 * JAnalyticsInterface. The common fields are read from AppState and AppConfig at call time, so the
 * user id reflects whoever is logged in when the event fires. loginEvent, payPurchase, useGamePay
 * and bonusPay use the libraries' dedicated account, purchase and currency calls instead.
 */
package com.hi.pejvv.util;

import android.content.Context;

import cn.jiguang.analytics.android.api.Account;
import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.Currency;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jiguang.analytics.android.api.PurchaseEvent;
import cn.jiguang.analytics.android.api.RegisterEvent;

import com.hi.pejvv.R;
import com.hi.pejvv.config.AppConfig;
import com.hi.pejvv.config.AppState;
import com.hi.pejvv.common.log.Logger;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

/**
 * Describe : 统计打点工具类
 */
public class StatisticsUtils {

    private StatisticsUtils() {
    }

    /**
     * Created eagerly when the class loads. The private constructor leaves newInstance as the only
     * way to get an object, and it returns this same object on every call.
     */
    private final static StatisticsUtils statistics = new StatisticsUtils();

    public static StatisticsUtils newInstance() {
        return statistics;
    }

    /**
     * 关联统计账号
     * @param context
     */
    public void initAnalysis(Context context) {
        // The account id is AppState.userId turned into a String by concatenation, and setPaid
        // receives the same id value. The context parameter is not used, and identifyAccount is
        // given a null callback.
        Account account = new Account(AppState.userId + "");
        account.setName(AppState.userName);
        account.setPhone(AppState.phone);
        account.setPaid(AppState.userId);
        JAnalyticsInterface.identifyAccount(account, null);
    }
    /**
     * 点击礼包
     *
     * @param context
     * @param giftType 礼包类型
     */
    public void clickMialTicketGift(Context context, int giftType) {
        // The public map starts with userId and channelId, and the gift type is added as its
        // decimal string.
        HashMap<String, String> map = getMap();
        map.put("type", giftType + "");
        MobclickAgent.onEvent(context, "VoucherPackageClick", map);

        CountEvent event = new CountEvent("VoucherPackageClick");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 点击开始游戏按钮
     *
     * @param context
     */
    public void clickStartGame(Context context, String type) {
        HashMap<String, String> map = getMap();
        // Concatenating with "" turns a null type into the text "null" rather than failing.
        map.put("type", type + "");
        MobclickAgent.onEvent(context, "StartGame", map);

        // The CountEvent name is "StartGameClick", while the MobclickAgent event above is
        // "StartGame", so the two libraries record this action under different names.
        CountEvent event = new CountEvent("StartGameClick");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context,event);
    }

    /**
     * 点击幸运箱
     *
     * @param context
     */
    public void clickLuckyBox(Context context, int type) {
        HashMap<String, String> map = getMap();
        map.put("type", type + "");
        MobclickAgent.onEvent(context, "LuckyBoxClick", map);

        CountEvent event = new CountEvent("LuckyBoxClick");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 点击口红
     *
     * @param context
     */
    public void clickLipstick(Context context, int type) {
        HashMap<String, String> map = getMap();
        map.put("type", type + "");
        MobclickAgent.onEvent(context, "LipstickClick", map);

        CountEvent event = new CountEvent("LipstickClick");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 点击新手礼包
     *
     * @param context
     */
    public void clickNewHandGiftPackage(Context context) {
        HashMap<String, String> map = getMap();
        // The map holds only the common userId and channelId fields, with no extra parameters.
        MobclickAgent.onEvent(context, "ComerPackgeClicked", map);

        CountEvent event = new CountEvent("ComerPackgeClicked");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 点击一元旺玩
     *
     * @param context
     * @param clickType 入口类型：0：悬浮球，其他：账户页
     */
    public void clickOnePointGrandPix(Context context, int clickType) {
        HashMap<String, String> map = getMap();
        // A clickType of 0 maps to the floating button label. Every other value, including
        // negative numbers, maps to the account page label.
        map.put("ClickLocation", clickType == 0 ? "OnePointGrandPixFloatingButton" : "OnePointGrandPixAccount");
        MobclickAgent.onEvent(context, "OnePointGrandPixClick", map);

        CountEvent event = new CountEvent("OnePointGrandPixClick");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 点入商场的次数
     * @param context
     * @param clickType 入口类型：0：悬浮球，其他：账户页
     */
    public void clickMallClicked(Context context, int clickType) {
        HashMap<String, String> map = getMap();
        map.put("ClickLocation", clickType == 0 ? "MallFloatingButton" : "MallAccount");
        MobclickAgent.onEvent(context, "MallClicked", map);

        CountEvent event = new CountEvent("MallClicked");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 点入推送消息的次数
     *
     * @param context
     * @param pushMesg 推送消息
     */

    public void clickPushNotice(Context context, String pushMesg) {
        HashMap<String, String> map = getMap();
        // The message is stored as given. HashMap accepts a null value, so a null message is
        // passed on to both libraries as null.
        map.put("pushMsg", pushMesg);
        MobclickAgent.onEvent(context, "ClickPushNotice", map);

        CountEvent event = new CountEvent("ClickPushNotice");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 点入问卷调查的次数
     *
     * @param context
     */
    public void clickQuestionnaire(Context context) {
        HashMap<String, String> map = getMap();
        MobclickAgent.onEvent(context, "ClickQuestionnaire", map);

        CountEvent event = new CountEvent("ClickQuestionnaire");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 点入活动主页的次数
     *
     * @param context
     * @param activityUrl 活动页地址
     */
    public void clickIntegral(Context context, String activityUrl) {
        HashMap<String, String> map = getMap();
        map.put("url", activityUrl);
        MobclickAgent.onEvent(context, "ClickIntegralLottery", map);

        CountEvent event = new CountEvent("ClickIntegralLottery");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * @param context
     * @param type    1：自己的抓取历史  2：娃娃的抓取历史  其他：可晾晒的娃娃列表
     * @param toyId   娃娃ID
     */

    public void clickMyCatch(Context context, int type, String toyId) {
        HashMap<String, String> map = getMap();
        // The nested ternary picks one of three string resources: 1 gives the personal history
        // label, 2 gives the toy history label, and any other value gives the drying list label.
        String typeName = type == 1 ? UIUtils.getString(R.string.statistics_personal_histroy) : type == 2 ? UIUtils.getString(R.string
                        .statistics_baby_histroy) :
                UIUtils.getString(R.string.statistics_drying_list);
        map.put("fromType", typeName);
        map.put("toyId", toyId);
        MobclickAgent.onEvent(context, "ClickMyCatch", map);

        CountEvent event = new CountEvent("ClickMyCatch");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * @param context
     * @param title          赛程标题
     * @param openType       开奖类型
     * @param page_type_name 来源页面
     */

    public void clickLuckyDraw(Context context, String title, String openType,
                               String page_type_name) {
        HashMap<String, String> map = getMap();
        map.put("title", title);
        map.put("openType", openType);
        map.put("fromType", page_type_name);
        MobclickAgent.onEvent(context, "ClickLuckyDraw", map);

        CountEvent event = new CountEvent("ClickLuckyDraw");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * @param context
     * @param type    1：抓取成功  其他：钻石不足
     * @param reward  奖励
     */

    public void highOpinionShow(Context context, int type, String reward) {
        HashMap<String, String> map = getMap();
        map.put("reward", reward);
        // Only type 1 gets the catch-success label, and every other value gets the
        // diamond-shortage label. highOpinionClick and highOpinionReceiveSuccess use the same
        // mapping, so the three events can be compared.
        String typeName = type == 1 ? UIUtils.getString(R.string.statistics_crawl_success) : UIUtils.getString(R.string.statistics_diamond_lack);
        map.put("type", typeName);
        // The "time" field is the current System.currentTimeMillis() value after formatting by
        // DateUtil.getMillon, taken when the event is sent.
        map.put("time", DateUtil.getMillon(System.currentTimeMillis()));
        MobclickAgent.onEvent(context, "HighOpinionShowWindow", map);

        CountEvent event = new CountEvent("HighOpinionShowWindow");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 收藏房间点击
     *
     * @param context
     */

    public void collectionRoomClick(Context context) {
        HashMap<String, String> map = getMap();
        MobclickAgent.onEvent(context, "collectionRoomClick", map);

        CountEvent event = new CountEvent("collectionRoomClick");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }


    /**
     * @param context
     * @param type    1：抓取成功  其他：钻石不足
     * @param reward  奖励
     */

    public void highOpinionClick(Context context, int type, String reward) {
        HashMap<String, String> map = getMap();
        String typeName = type == 1 ? UIUtils.getString(R.string.statistics_crawl_success) : UIUtils.getString(R.string.statistics_diamond_lack);
        map.put("type", typeName);
        map.put("reward", reward);
        map.put("time", DateUtil.getMillon(System.currentTimeMillis()));
        MobclickAgent.onEvent(context, "HighOpinionClick", map);

        CountEvent event = new CountEvent("HighOpinionClick");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * @param context
     * @param from          来源
     * @param recyclerCost 回收花费
     */
    public void clickRecycler(Context context, String from, String recyclerCost) {
        HashMap<String, String> map = getMap();
        map.put("title", from);
        map.put("recyclerCost", recyclerCost);
        MobclickAgent.onEvent(context, "ClickRecycler", map);

        CountEvent event = new CountEvent("ClickRecycler");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * @param context
     * @param from          来源
     * @param recyclerCost 回收花费
     */
    public void clickRecyclerOKButton(Context context, String from, String recyclerCost) {
        HashMap<String, String> map = getMap();
        map.put("title", from);
        map.put("recyclerCost", recyclerCost);
        MobclickAgent.onEvent(context, "ClickRecycleOKButton", map);

        CountEvent event = new CountEvent("ClickRecycleOKButton");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 统计免费福利票主入口
     *
     * @param context
     */
    public void clickFreeTicket(Context context) {
        HashMap<String, String> map = getMap();
        MobclickAgent.onEvent(context, "ClickFreeTicket", map);

        CountEvent event = new CountEvent("ClickFreeTicket");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 统计点击房间次数
     *
     * @param context
     * @param roomId  房间ID
     */
    public void clickRoomDetaile(Context context, int roomId) {
        HashMap<String, String> map = getMap();
        map.put("roomId", roomId + "");
        MobclickAgent.onEvent(context, "ClickRoomDetaile", map);

        CountEvent event = new CountEvent("ClickRoomDetaile");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 高口碑领取成功 打点
     *
     * @param context
     * @param reward
     */
    public void highOpinionReceiveSuccess(Context context, String reward, int type) {
        HashMap<String, String> map = getMap();

        // Same type mapping as highOpinionShow, but here reward is the second parameter and type
        // the third.
        String typeName = type == 1 ? UIUtils.getString(R.string.statistics_crawl_success) : UIUtils.getString(R.string.statistics_diamond_lack);
        map.put("type", typeName);

        map.put("reward", reward);
        map.put("time", DateUtil.getMillon(System.currentTimeMillis()));
        MobclickAgent.onEvent(context, "HighOpinionReceiveSuccess", map);

        CountEvent event = new CountEvent("HighOpinionReceiveSuccess");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 点入房间结果的次数
     *
     * @param context
     * @param roomId  房间ID
     */
    public void clickRoomHistroy(Context context, int roomId) {
        HashMap<String, String> map = getMap();
        map.put("roomId", roomId + "");
        MobclickAgent.onEvent(context, "ClickRoomHistroy", map);

        CountEvent event = new CountEvent("ClickRoomHistroy");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 限时充值成功
     *
     * @param context
     * @param rechargeInfoId 充值项ID
     * @param location       位置
     */
    public void TimeLimitRechargeSuccess(Context context, String rechargeInfoId, String location) {
        HashMap<String, String> map = getMap();
        // Concatenating with "" stores "null" in the map when rechargeInfoId or location is null.
        map.put("rechargeInfoId", rechargeInfoId + "");
        map.put("rechargeTheLocationOfSuccess", location + "");
        MobclickAgent.onEvent(context, "TimeLimitRechargeSuccess", map);

        CountEvent event = new CountEvent("TimeLimitRechargeSuccess");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 充值选项点击
     *
     * @param context
     * @param rechargeInfoId 充值项ID
     * @param location       位置
     */
    public void clickChargeOptionCount(Context context, int rechargeInfoId, String location) {
        HashMap<String, String> map = getMap();
        map.put("rechargeInfoId", rechargeInfoId + "");
        // The raw location string goes through FormClassUtils.formClass before it is stored, and
        // clickChargeOptionSuccess stores the location the same way.
        map.put("clickOnTheLocation", new FormClassUtils().formClass(location));
        MobclickAgent.onEvent(context, "RechargeListItemClicked", map);

        CountEvent event = new CountEvent("RechargeListItemClicked");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);

    }

    /**
     * 充值成功
     *
     * @param context
     * @param rechargeInfoId 充值项ID
     * @param location       位置
     */
    public void clickChargeOptionSuccess(Context context, int rechargeInfoId, String location) {
        HashMap<String, String> map = getMap();
        map.put("rechargeInfoId", rechargeInfoId + "");
        map.put("clickOnTheLocation", new FormClassUtils().formClass(location));
        MobclickAgent.onEvent(context, "RechargeSuccess", map);

        CountEvent event = new CountEvent("RechargeSuccess");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 统计签到次数
     *
     * @param context
     * @param days    签到天数
     */
    public void clickSignIn(Context context, String days, String grade) {
        HashMap<String, String> map = getMap();
        map.put("continueDay", days + "");
        map.put("grade", grade);
        MobclickAgent.onEvent(context, "ClickSignIn", map);

        CountEvent event = new CountEvent("ClickSignIn");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 描述点击轮播图
     *
     * @param context
     * @param bannerId 轮播图ID
     * @param title    事件名
     */
    public void clickBanner(Context context, int bannerId, String title, String location) {
        // This variant of getMap adds clickOnTheLocation from the context and has no channelId.
        // The next put then replaces that location with one computed from the location argument.
        HashMap<String, String> map = getMap(context);
        map.put("bannerId", bannerId + "");
        map.put("clickOnTheLocation", new FormClassUtils().formClass(location));
        // The event name is the caller's title, not a fixed string, so each title is counted as a
        // separate event in both libraries.
        MobclickAgent.onEvent(context, title, map);

        CountEvent event = new CountEvent(title);
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 描述 开宝箱的统计打点
     *
     * @param context
     * @param state        宝箱类型
     */
    public void clickOpenBox(Context context, int state) {
        HashMap<String, String> map = getMap(context);
        // The int state is turned into the boxType string by FormClassUtils.boxType.
        map.put("boxType", new FormClassUtils().boxType(state));
        MobclickAgent.onEvent(context, "TreasurechestOpened", map);

        CountEvent event = new CountEvent("TreasurechestOpened");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * 描述 点击充值按钮
     *
     * @param context
     */
    public void clickRecharge(Context context) {
        // Uses the context-based common map, so the event carries userId and a location taken from
        // the context.
        HashMap<String, String> map = getMap(context);
        MobclickAgent.onEvent(context, "RechargeButtonClicked", map);

        CountEvent event = new CountEvent("RechargeButtonClicked");
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /*jpush统计的点*/

    /**
     * Describe : 监听用户的登录事件
     *
     * @param loginType  登录方式
     * @param userId     用户ID
     * @param registFlag 用户是否是第一次注册
     */
    public void loginEvent(Context context, String loginType, int userId, int registFlag) {
        // loginType must not be null, because equals is called on it. "phone" signs in without a
        // provider name, while any other type is passed as the provider.
        if (loginType.equals("phone")) {
            MobclickAgent.onProfileSignIn(userId + "");
        } else {
            MobclickAgent.onProfileSignIn(loginType, userId + "");
        }
        // Only a registFlag of exactly 1 sends a RegisterEvent. Any other value sends a
        // LoginEvent. Both events are marked successful and carry userId as a string.
        if (registFlag == 1) {//注册
            RegisterEvent event = new RegisterEvent(loginType, true);
            event.addKeyValue("userId", userId + "");
            JAnalyticsInterface.onEvent(context, event);
        } else {//登录
            LoginEvent event = new LoginEvent(loginType, true);
            event.addKeyValue("userId", userId + "");
            JAnalyticsInterface.onEvent(context, event);
        }
    }


    /**
     * Describe 购买类事件
     *
     * @param amount                支付金额
     * @param virtualCurrencyAmount 购买后获得的游戏币数量
     * @param paymentType           支付类型
     */
    public void payPurchase(Context context, double amount, double virtualCurrencyAmount, String paymentType, PReChargeModel reChargeModel) {
        // Unknown payment types keep the "other" label and type 0. The three matched strings set
        // both the label and the numeric type passed to UMGameAgent.pay.
        String payMethod = UIUtils.getString(R.string.other);
        int type = 0;
        if (paymentType.equals("ALIPAY")) {
            type = 2;
            payMethod = UIUtils.getString(R.string.zhifubao);
        } else if (paymentType.equals("ANDROID_WE_CHAT_H5")) {
            type = 21;
            payMethod = UIUtils.getString(R.string.weixin);
        } else if (paymentType.equals("HUAWEI")) {
            type = 23;
            payMethod = UIUtils.getString(R.string.huawei);
        }
        Logger.log("JPush购买", "payAmount:" + amount);
        UMGameAgent.pay(amount, virtualCurrencyAmount, type);

        HashMap<String, String> map = getMap();
        // The recharge item id becomes the PurchaseEvent's id, so reChargeModel must not be null.
        // Amount and payment label are shared with UMGameAgent.pay, and the count is fixed at 1.
        PurchaseEvent event = new PurchaseEvent(reChargeModel.getRechargeInfoId() + "", UIUtils.getString(R.string.recharge_name), amount,
                true, Currency.CNY, payMethod, 1);
        map.put("payType", payMethod);
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * Describe 购买类事件
     *
     * @param amount                支付金额
     * @param virtualCurrencyAmount 购买后获得的游戏币数量
     * @param paymentType           支付类型
     */
    public void payPurchase(Context context, double amount, double virtualCurrencyAmount, String paymentType) {
        String payMethod = UIUtils.getString(R.string.other);
        int type = 0;
        // paymentType must not be null, because equals is called on it. The mapping is the same as
        // in the overload above.
        if (paymentType.equals("ALIPAY")) {
            type = 2;
            payMethod = UIUtils.getString(R.string.zhifubao);
        } else if (paymentType.equals("ANDROID_WE_CHAT_H5")) {
            type = 21;
            payMethod = UIUtils.getString(R.string.weixin);
        } else if (paymentType.equals("HUAWEI")) {
            type = 23;
            payMethod = UIUtils.getString(R.string.huawei);
        }
        Logger.log("JPush购买", "payAmount:" + amount);
        UMGameAgent.pay(amount, virtualCurrencyAmount, type);

        HashMap<String, String> map = getMap();
        // Without a recharge model, the PurchaseEvent is sent with an empty string as its id.
        PurchaseEvent event = new PurchaseEvent("", UIUtils.getString(R.string.recharge_name), amount,
                true, Currency.CNY, payMethod, 1);
        map.put("payType", payMethod);
        event.addExtMap(map);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * Describe 使用游戏币事件
     */
    public void useGamePay(Context context, String item, double amount) {
        // Records one use of item at the given price. The context parameter is not used.
        UMGameAgent.use(item, 1, amount);
    }

    /**
     * Describe 赠送游戏币事件
     */
    public void bonusPay(Context context, int amount, int sendType) {
        // Forwards the amount and the caller's sendType unchanged to UMGameAgent.bonus. The
        // context parameter is not used.
        UMGameAgent.bonus(amount, sendType);
    }

    /**
     * Builds a new map on every call, so one event's puts never affect another's. The location is
     * derived from the calling context.
     */
    private HashMap<String, String> getMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppState.getUserId());
        map.put("clickOnTheLocation", new FormClassUtils().formClass(context));
        return map;
    }

    /**
     * getMap 统计公共字段
     */
    private HashMap<String, String> getMap() {
        // A new map on every call. channelId comes from AppConfig with the application context
        // from UIUtils, and is concatenated with "" so that it is always stored as a String.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppState.getUserId());
        map.put("channelId", AppConfig.getInstance(UIUtils.getContext()).getChannelId() + "");
        return map;
    }

}
