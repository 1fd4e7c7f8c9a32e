/*
 * Bean holding one string for the mail-ticket gift float, read and written through a plain getter
 * and setter.
 */
package com.hi.pejvv.model;

/**
 * 邮费券礼包浮窗
 */
public class MailTicketGiftShowModel {
    private String floatPurl;

    public String getFloatPurl() {
        return floatPurl;
    }

    public void setFloatPurl(String floatPurl) {
        this.floatPurl = floatPurl;
    }
}
