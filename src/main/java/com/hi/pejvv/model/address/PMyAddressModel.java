/*
 * Bean for one mailing address. AddressAdapter shows name and phone joined by two spaces, and
 * province, city, district and address joined with no separator, so each part must carry its own
 * spacing if any is needed.
 */
package com.hi.pejvv.model.address;

/**
 * 邮寄地址
 */
public class PMyAddressModel {
    /**
     * Never shown by AddressAdapter, which identifies rows by list position only.
     */
    private int id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * Stored as an int flag rather than a boolean; AddressAdapter does not read it.
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
