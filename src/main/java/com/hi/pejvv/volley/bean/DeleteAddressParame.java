/*
 * Parameter for ApiRequest.deleteAddress, holding the address id as a String.
 */
package com.hi.pejvv.volley.bean;

/**
 * 删除收货地址请求参数
 */
public class DeleteAddressParame extends BaseParame {
    private String addressId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
