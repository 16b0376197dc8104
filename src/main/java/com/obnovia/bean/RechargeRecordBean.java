/*
 * One recharge record: code, status, money, bz and time, all strings with getters only.
 */
package com.obnovia.bean;

import java.io.Serializable;

/**
 * A recharge record; status 1 pending review, 2 completed, 3 not approved.
 */
public class RechargeRecordBean implements Serializable {
    private String code;
    /**
     * A string code, so it is compared as "1", "2" or "3", not as a number.
     */
    private String status;
    private String money;
    private String bz;
    private String addtime;

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public String getBz() {
        return bz;
    }

    public String getAddtime() {
        return addtime;
    }
}
