/*
 * Collects the HTTP endpoint strings the app requests, as public static constants with no methods
 * or instance state. Most are built by appending a path to ServiceRootUrl, or to mobileBaseUrl,
 * which is that root plus a trailing /mobile/, so moving the server means editing one literal. A
 * few entries carry their own host literal and do not follow the root. The final ones are
 * compile-time constants, so Java copies their values into every class that reads them. Those
 * classes must be recompiled after any change here.
 */
package com.hi.pejvv.config;

/**
 * Has no constructor logic or instance fields; every member is static.
 */
public class ApiUrls {
    /**
     * 服务器地址
     */
    public static final String ServiceRootUrl = "http://service.example";

    /**
     * Paths joined to ServiceRootUrl start with a slash because the root has none at its end; this
     * one yields the root followed by /mobile/check/countOrderMailFee.
     */
    public static final String countOrderMailFeeUrl = ServiceRootUrl + "/mobile/check/countOrderMailFee";
    public static final String indexUrl = ServiceRootUrl + "/mobile/index/index";
    public static final String collectionIndexUrl = ServiceRootUrl + "/mobile/collection/index";
    public static final String roomDetailUrl = ServiceRootUrl + "/mobile/room/detail";
    /**
     * Ends with a slash, so whatever a caller concatenates becomes the final path segment;
     * toyDetailPathUrl holds the same string.
     */
    public static final String toyDetailUrl = ServiceRootUrl + "/mobile/toy/detail/";
    public static final String gameResultQueryUrl = ServiceRootUrl + "/mobile/gameResult/query";
    public static final String collectionAddUrl = ServiceRootUrl + "/mobile/collection/add";
    public static final String collectionDelUrl = ServiceRootUrl + "/mobile/collection/del";
    public static final String boxUserOpenUrl = ServiceRootUrl + "/mobile/box/user/open";
    public static final String boxUserRechargeUrl = ServiceRootUrl + "/mobile/box/user/recharge";
    public static final String boxUserQueryUrl = ServiceRootUrl + "/mobile/box/user/query";
    public static final String rechargeEnableUrl = ServiceRootUrl + "/mobile/recharge/enable";
    public static final String androidSplashUrl = ServiceRootUrl + "/mobile/app/androidSplash";//Android获取启动页图片 不是死的
    public static final String othersRewardUrl = ServiceRootUrl + "/mobile/account/othersReward";
    public static final String recentGameRecordsUrl = ServiceRootUrl + "/mobile/gameRecord/getRecentRecords";
    public static final String updateNickNameUrl = ServiceRootUrl + "/mobile/customer/updateNickName";
    public static final String reputationEnableUrl = ServiceRootUrl + "/mobile/reputation/enable"; //终端评价开关
    public static final String reputationBalanceUrl = ServiceRootUrl + "/mobile/reputation/balance"; //终端评价余额
    public static final String announceListUrl = ServiceRootUrl + "/mobile/push/announceList";
    public static final String announceUrl = ServiceRootUrl + "/mobile/push/announce";
    public static final String signUrl = ServiceRootUrl + "/mobile/sign/sign";
    public static final String signEnableUrl = ServiceRootUrl + "/mobile/sign/enable";
    public static final String cheapenIsShowUrl = ServiceRootUrl + "/mobile/recharge/cheapenIsShow";
    public static final String customerPointLogUrl = ServiceRootUrl + "/mobile/customer/getCustomerPointLog";//签到奖励日志
    public static final String recycleUrl = ServiceRootUrl + "/mobile/account/recycle";
    /**
     * Shares the checkIdCarder leaf with provisionalOrderCheckIdCarderUrl but sits under account
     * instead of provisionalOrder, so the two reach different endpoints.
     */
    public static final String checkIdCarderUrl = ServiceRootUrl + "/mobile/account/checkIdCarder";

    /**
     * A fixed IP and port literal, not derived from ServiceRootUrl, so changing the root leaves it
     * unchanged; nothing in this class builds on it.
     */
    public static final String serverIpBaseUrl = "http://203.0.113.10:7080";
    public static final String provisionalOrderCheckIdCarderUrl = ServiceRootUrl + "/mobile/provisionalOrder/checkIdCarder";

    //积分商城 宝石商城
    public static final String toyShoppingPayUrl=ServiceRootUrl+"/mobile/toyShopping/pay";
    /**
     * storeLuckyReserveNewUrl and rechargeLuckLotteryNewUrl further down use separate paths ending
     * in New, so these two and those two reach different endpoints.
     */
    public static final String storeLuckyReserveUrl=ServiceRootUrl+"/mobile/store/luckyReserve";
    public static final String rechargeLuckLotteryUrl=ServiceRootUrl+"/mobile/recharge/luckLottery";

    public static final String customerApplicationUrl = ServiceRootUrl +"/mobile/customer/application";

    public static final String customerPhoneUrl = ServiceRootUrl +"/mobile/customer/phone";

    public static final String customerPhoneAwardUrl = ServiceRootUrl +"/mobile/customer/phoneAward";

    public static final String indexDiamondUrl=ServiceRootUrl+"/mobile/index/diamond";

    /**
     * A complete literal on its own host; unlike the entries around it, it does not move with
     * ServiceRootUrl.
     */
    public static final String communityUrl="http://203.0.113.20/mobile/community/toCommunity";

    /**
     * Placed directly under /mobile with no module segment, as are onePointGrandPrixListUrl,
     * grandPrixStatusUrl and receivePrizeUrl.
     */
    public static final String newcomerPackageEnableUrl = ServiceRootUrl + "/mobile/newcomerPackageEnable";

    public static final String newRechargeQueryUrl=ServiceRootUrl+"/mobile/newRecharge/query";

    public static final String accountRedEnvelopesUrl=ServiceRootUrl+"/mobile/account/redEnvelopes";

    public static final String luckyBoxDisplayUrl=ServiceRootUrl+"/mobile/luckyBox/luckyBoxDisplay";
    public static final String luckyBoxListUrl=ServiceRootUrl+"/mobile/luckyBox/luckyBoxList";
    public static final String luckyBoxDetailUrl=ServiceRootUrl+"/mobile/luckyBox/luckyBoxDetaile";
    /**
     * A separate host literal ending in a slash, so text appended to it forms the last segment of
     * the path.
     */
    public static final String realToyDetailsUrl = "http://details.example/Real_Toy/";
    public static final String accountHomeJumpWebviewUrl=ServiceRootUrl+"/mobile/account/homeJumpWebview";//官网地址

    public static final String payLuckyBoxUrl = ServiceRootUrl + "/mobile/luckyBox/payLuckyBox";
    public static final String customerRewardOfOrderFormIdUrl = ServiceRootUrl + "/mobile/luckyBox/customerRewardOfOrderFormId";
    public static final String customerRewardUrl=ServiceRootUrl + "/mobile/luckyBox/customerReward";
    public static final String customerRewardHistoryUrl=ServiceRootUrl + "/mobile/luckyBox/customerRewardHistory";
    public static final String luckBoxMailUrl=ServiceRootUrl + "/mobile/luckyBox/luckBoxMail";
    public static final String verifyLuckBoxRewardsUrl=ServiceRootUrl + "/mobile/luckyBox/verifyLuckBoxRewards";
    /**
     * Like rechargeEnableUrl, signEnableUrl and commentEnableUrl, this enable path sits under its
     * own module, and each of them is a separate endpoint.
     */
    public static final String luckyBoxEnableUrl = ServiceRootUrl + "/mobile/luckyBox/enable";

    public static final String lipstickEnableUrl= ServiceRootUrl +"/mobile/lipstick/enable";//签到口红
    public static final String wechatAppletUrl= ServiceRootUrl +"/mobile/wechat/getWechatApplet";
    public static final String nationalAreaJsonUrl= ServiceRootUrl +"/mobile/nationalAreaJson";
    public static final String accountPayPostageUrl= ServiceRootUrl +"/mobile/account/payPostage";
    public static final String lotteryListUrl = ServiceRootUrl + "/mobile/lottery/list";
    public static final String rechargeLotteryListUrl = ServiceRootUrl + "/mobile/recharge/lotteryList";//自由转盘列表
    
    public static final String waistcoatEnableUrl= ServiceRootUrl +"/mobile/waistcoat/enable";

    /**
     * Same string as toyDetailUrl; because both are compile-time constants, editing one does not
     * change the other.
     */
    public static final String toyDetailPathUrl = ServiceRootUrl+"/mobile/toy/detail/";

    public static final String cashTicketListUrl = ServiceRootUrl+"/mobile/ticket/cashTicketList";//抵扣券列表

    public static final String grandPrixEnableUrl = ServiceRootUrl+"/mobile/grandPrix/enable";
    public static final String questionnaireEnableUrl = ServiceRootUrl+"/mobile/questionnaire/enable";

    public static final String rechargeMailTicketOrderUrl=ServiceRootUrl+"/mobile/recharge/mailTickeOrder";

    //评论相关
    public static final String commentListUrl=ServiceRootUrl+"/mobile/comment/commentList";
    public static final String commentSetLikeUrl=ServiceRootUrl+"/mobile/comment/setLike";//点赞
    /**
     * Resolves to the same path as commentSetLikeUrl on the line above, so either constant reaches
     * one endpoint.
     */
    public static final String commentSetLikeAltUrl=ServiceRootUrl+"/mobile/comment/setLike";
    public static final String commentSetBrowseNumberUrl=ServiceRootUrl+"/mobile/comment/setBrowseNumber";//发送浏览量
    public static final String commentUploadingUrl=ServiceRootUrl+"/mobile/comment/uploading";//发布评论
    public static final String commentEnableUrl=ServiceRootUrl+"/mobile/comment/enable";

    public static final String touristIndexUrl = ServiceRootUrl + "/mobile/index/touristIndex";//游客首页

    public static final String playGameEnableUrl = ServiceRootUrl + "/mobile/astrict/playGameEnable";

    public static final String downloadPatchUrl = ServiceRootUrl + "/mobile/download/patch";//补丁文件拉取

    public static final String pushFeedbackUrl = ServiceRootUrl + "/mobile/PushFeedback/feedback"; //推送回执

    public static final String addCommentReplyUrl = ServiceRootUrl + "/mobile/commentReply/addCommentReply";

    public static final String onePointGrandPrixListUrl=ServiceRootUrl+"/mobile/onePointgrandPrixList";//点击查看1分购活动详情

    public static final String toyShoppingListUrl=ServiceRootUrl+"/mobile/toyShopping/list";

    public static final String shoppingMallEnableUrl=ServiceRootUrl+"/mobile/shoppingMall/enable";

    public static final String grandPrixStatusUrl=ServiceRootUrl+"/mobile/quaryGrandPrixStatus";
    public static final String receivePrizeUrl=ServiceRootUrl+"/mobile/receivePrize";//领取大奖

    /**
     * A separate literal that currently equals ServiceRootUrl; wechatAppTaskListUrl below is built
     * from this one, so changing only ServiceRootUrl would leave that URL on the old host.
     */
    public static final String serviceBaseUrl="http://service.example"; //服务器地址

    //微信相关
    public final static String wechatAppTaskListUrl =  serviceBaseUrl + "/mobile/wechat/APPTaskList";//获取微信应用任务列表

    public static final String mailTicketGiftShowUrl=ServiceRootUrl+"/mobile/customer/mailTicketGiftShow";

    public static final String payMailTicketGiftUrl=ServiceRootUrl+"/mobile/recharge/payMailTicketGift";

    public static final String mailTicketNumberUrl=ServiceRootUrl+"/mobile/customer/getMailTicketNumber";
    public static final String gameResultParameterUrl=ServiceRootUrl+"/mobile/gameResult/parameter";
    
    public static final String storeLuckyReserveNewUrl=ServiceRootUrl+"/mobile/store/luckyReserveNew";
    public static final String rechargeLuckLotteryNewUrl=ServiceRootUrl+"/mobile/recharge/luckLotteryNew";

    /**
     * Not final, so it is not a compile-time constant: it can be reassigned at run time, readers
     * see the current value rather than an inlined copy, and no URL in this class is derived from
     * it.
     */
    public static String serviceBaseUrlOverride="http://service.example";
//=========================================================================================================
//-----------------------------------------配置地址分割线----------------------------------------------------
//=========================================================================================================
    public static final String agreementPageUrl = "http://agreement.example/ftp_user1/Agreement/index.html";
    /**
     * 服务器根节点
     */
    public static final String mobileBaseUrl = ServiceRootUrl + "/mobile/";

    /**
     * Entries from here append to mobileBaseUrl, which already ends in a slash, so their paths
     * start without one; this one yields the root followed by /mobile/agreement/registerAgreement.
     * mobileBaseUrl must stay declared above them, since Java rejects a field initializer that
     * names a later static field by simple name.
     */
    public static final String registerAgreementUrl = mobileBaseUrl + "agreement/registerAgreement";

    /**
     * APP相关
     */
    //app版本更新
    public static final String appVersionUpToDateUrl = mobileBaseUrl + "app/version/upToDate";
    /**
     * Resolves to the root plus /mobile/auth/sms, in the same auth module as smsLoginUrl below.
     */
    public static final String smsAuthUrl = mobileBaseUrl + "auth/sms";
    //手机号短信登录
    public static final String smsLoginUrl = mobileBaseUrl + "auth/smsLogin";
    //绑定手机号
    public static final String bindMobileUrl = mobileBaseUrl + "bindMobile";
    //微信登录
    public static final String wxLoginUrl = mobileBaseUrl + "appWXLogin";
    //华为登录
    public static final String hwLoginUrl = mobileBaseUrl + "appHWLogin";
    //退出登录
    public static final String logoutUrl= mobileBaseUrl + "logout";
    /**
     * 充值相关
     */
    //充值列表
    public static final String rechargeListUrl = mobileBaseUrl + "recharge/list";
    //创建充值订单
    public static final String rechargeOrderUrl = mobileBaseUrl + "recharge/order";
    public static final String rechargeOrderTimeLimitedUrl = mobileBaseUrl + "recharge/orderTimeLimited";//优惠充值
    //充值订单查询
    public static final String rechargeQueryUrl = mobileBaseUrl + "recharge/query";
    /**
     * 账户相关
     */
    //领取提币奖励
    public static final String accountRewardUrl = mobileBaseUrl + "account/reward";
    //查询提币奖励历史记录
    public static final String accountRewardHistoryUrl = mobileBaseUrl + "account/rewardHistory";
    /**
     * 地址相关
     */
    public static final String addressListUrl = mobileBaseUrl + "address/list";
    /**
     * add, del and edit share the address module with addressListUrl and differ only in the last
     * segment.
     */
    public static final String addressAddUrl = mobileBaseUrl + "address/add";
    public static final String addressDelUrl = mobileBaseUrl + "address/del";
    public static final String addressEditUrl = mobileBaseUrl + "address/edit";
    /**
     * 邮寄相关
     */
    public static final String mailUrl = mobileBaseUrl + "mail";
    /**
     * Also under the check module, next to countOrderMailFeeUrl at the top; this one ends in
     * check/mailFee and that one in check/countOrderMailFee, so they are distinct endpoints.
     */
    public static final String mailFeeCheckUrl = mobileBaseUrl + "check/mailFee";
}
