/*
 * Carries the single type value for the box request built by VolleyRequestHelper.openBox.
 */
package com.hi.pejvv.volley.bean;

/**
 * 宝箱请求参数，type 0 读取宝箱，1 开启一个
 */
public class BoxOpenParame extends BaseParame {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
