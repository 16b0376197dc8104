/*
 * Holds five String values for one record behind plain getters and setters, with no validation or
 * conversion.
 */
package com.obnovia.bean;

import java.io.Serializable;

/**
 * Every field starts null, and the *_price and allmoney values stay Strings, so summing them means
 * parsing each one first.
 */
public class MyAchievementBean implements Serializable {

    private String glj_price;
    private String lrj_price;
    private String fdj_price;
    private String allmoney;
    private String rq;

    public String getGlj_price() {
        return glj_price;
    }

    public void setGlj_price(String glj_price) {
        this.glj_price = glj_price;
    }

    public String getLrj_price() {
        return lrj_price;
    }

    public void setLrj_price(String lrj_price) {
        this.lrj_price = lrj_price;
    }

    public String getFdj_price() {
        return fdj_price;
    }

    public void setFdj_price(String fdj_price) {
        this.fdj_price = fdj_price;
    }

    public String getAllmoney() {
        return allmoney;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }
}
