package com.hi.pejvv.volley.bean;

/**
 * 请求参数基类，转成 JSON 作为表单字段 json 发送
 */
public class BaseParame {
}
