package com.obnovia.bean;

import java.io.Serializable;

/**
 * A margin or wallet record; status "1" is a credit, "2" a debit.
 */
public class XMJFBean implements Serializable {
    private String code;
    private String addtime;
    private String status;
    private String price;
    private String bz;

    public String getCode() {
        return code;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getBz() {
        return bz;
    }
}
