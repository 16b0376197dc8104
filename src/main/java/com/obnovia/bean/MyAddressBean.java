/*
 * One delivery address as strings with getters only. MyAddressActivity builds its list rows from
 * contacts, phone and the four address parts, and hands the whole bean back as Gson JSON.
 */
package com.obnovia.bean;

import java.io.Serializable;

/**
 * A delivery address; thedefault is "1" for the user's default one.
 */
public class MyAddressBean implements Serializable {
    /**
     * The address's id; it is not shown in the list rows.
     */
    private String add_id;
    private String contacts;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String detailed_address;
    /**
     * Compared as the string "1" for the default address, not as a boolean.
     */
    private String thedefault;

    public String getAdd_id() {
        return add_id;
    }

    public String getContacts() {
        return contacts;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public String getThedefault() {
        return thedefault;
    }
}
