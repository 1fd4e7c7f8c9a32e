/*
 * Mailing request parameter holding only the chosen address id, kept as a String.
 */
package com.hi.pejvv.volley.bean;

/**
 * 邮寄相关请求参数
 */
public class AllMailParame extends BaseParame {
    private String addressId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
