/*
 * Identity details sent for mailing: the address id, an ID card number and a real name, all
 * Strings with no checks here.
 */
package com.hi.pejvv.volley.bean;

/**
 * 邮寄身份验证参数
 */
public class IdCardParame extends BaseParame {
    private String addressId;
    private String idCard;
    private String realName;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
