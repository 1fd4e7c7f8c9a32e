/*
 * Paging fields for list requests; both are ints, so an unset page or size is 0, not absent.
 */
package com.hi.pejvv.volley.bean;

/**
 * 分页请求参数
 */
public class PageParame extends BaseParame {
    private int page;
    private int size;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
