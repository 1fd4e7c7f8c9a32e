package com.hi.pejvv.constant;

/**
 * Describe : 充值来源
 */
public class PayFrom {
    //邮寄券礼包悬浮窗
    public static final int FROM_MAIL_TICKET_FLOAT = 1;
}
