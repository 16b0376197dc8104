/*
 * Holds the four String values that TaskProgressAdapter renders as one row, each behind a plain
 * getter and setter.
 */
package com.obnovia.bean;

import java.io.Serializable;

public class TaskProgressBean implements Serializable {

    private String gm_num;
    private String gm_price;
    private String state;
    private String rq;

    public String getGm_num() {
        return gm_num;
    }

    public void setGm_num(String gm_num) {
        this.gm_num = gm_num;
    }

    public String getGm_price() {
        return gm_price;
    }

    public void setGm_price(String gm_price) {
        this.gm_price = gm_price;
    }

    /**
     * TaskProgressAdapter gives text only for "1" and "2"; this field itself accepts any string,
     * including null.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }
}
