/*
 * Shipping-address fields carried as bean properties of a BaseParame, with one accessor pair per
 * field.
 */
package com.hi.pejvv.volley.bean;

/**
 * 添加/编辑收货地址参数(添加时不传 id)
 */
public class AddressParame extends BaseParame {
    /**
     * Integer rather than int, so it can stay null for a new address instead of defaulting to 0.
     */
    private Integer id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
