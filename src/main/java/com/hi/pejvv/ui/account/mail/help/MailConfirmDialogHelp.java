package com.hi.pejvv.ui.account.mail.help;

/**
 * 邮寄确认相关弹窗的样式
 */
public class MailConfirmDialogHelp {
    /**
     * 钻石不足,不能邮寄
     */
    public static final int NoGold = 1;
}
