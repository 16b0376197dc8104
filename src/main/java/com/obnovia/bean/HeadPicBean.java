/*
 * Holds one record as String fields, each read and written through a plain getter and setter, with
 * no logic beyond copying values in and out. Every value, including the ones named with money or
 * time, is a String, so callers must parse before any arithmetic or ordering. The only link
 * between members is that the id and uid accessor pairs share one field.
 */
package com.obnovia.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field, or changing non-private methods, changes it, and instances
 * serialized before the change then fail to deserialize with InvalidClassException.
 */
public class HeadPicBean implements Serializable{
    /**
     * No field has an initializer, so every getter returns null until its setter (or, for id,
     * setUid) has run.
     */
    private String address;
    private String asdfscf;
    private String buypass;
    private String bzj;
    private String dengji;
    private String dj_money;
    private String dj_name;
    private String gmcs;
    private String hk_dj_money;
    private String hk_money;
    /**
     * Backs both the id and the uid accessor pairs.
     */
    private String id;
    private String imgs;
    private String is_dd;
    private String money;
    private String num_kc;
    private String openid;
    private String pass;
    private String phone;
    private String qrcode;
    private String recommend_id;
    private String sfzh;
    private String sheng;
    private String shi;
    private String stop_time;
    private String tb_name;
    private String times;
    private String tj_id;
    private String up_time;
    private String username;
    private String wx_name;
    private String xian;
    private String yqr;

    /**
     * Alias for getId: it reads the same id field, so the two always return the same value.
     */
    public String getUid() {
        return id;
    }

    /**
     * Writes the same field as setId, so whichever of the two runs last decides what both getters
     * return.
     */
    public void setUid(String uid) {
        this.id = uid;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    /**
     * Returns whatever setId or setUid stored last, or null if neither has run.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Setters store the reference as given, with no trimming or checks, so null and empty strings
     * are accepted and read back unchanged.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getYqr() {
        return yqr;
    }

    public void setYqr(String yqr) {
        this.yqr = yqr;
    }

    public String getTj_id() {
        return tj_id;
    }

    public void setTj_id(String tj_id) {
        this.tj_id = tj_id;
    }

    public String getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(String recommend_id) {
        this.recommend_id = recommend_id;
    }

    public String getDengji() {
        return dengji;
    }

    public void setDengji(String dengji) {
        this.dengji = dengji;
    }

    public String getNum_kc() {
        return num_kc;
    }

    public void setNum_kc(String num_kc) {
        this.num_kc = num_kc;
    }

    public String getBzj() {
        return bzj;
    }

    public void setBzj(String bzj) {
        this.bzj = bzj;
    }

    public String getHk_money() {
        return hk_money;
    }

    public void setHk_money(String hk_money) {
        this.hk_money = hk_money;
    }

    public String getHk_dj_money() {
        return hk_dj_money;
    }

    public void setHk_dj_money(String hk_dj_money) {
        this.hk_dj_money = hk_dj_money;
    }

    /**
     * money, dj_money, hk_money and hk_dj_money are four unrelated fields; setting one does not
     * update or recompute any other.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDj_money() {
        return dj_money;
    }

    public void setDj_money(String dj_money) {
        this.dj_money = dj_money;
    }

    public String getIs_dd() {
        return is_dd;
    }

    public void setIs_dd(String is_dd) {
        this.is_dd = is_dd;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getBuypass() {
        return buypass;
    }

    public void setBuypass(String buypass) {
        this.buypass = buypass;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public String getTb_name() {
        return tb_name;
    }

    public void setTb_name(String tb_name) {
        this.tb_name = tb_name;
    }

    public String getAsdfscf() {
        return asdfscf;
    }

    public void setAsdfscf(String asdfscf) {
        this.asdfscf = asdfscf;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * sheng, shi, xian and address are stored separately; nothing here combines them into one
     * value.
     */
    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getXian() {
        return xian;
    }

    public void setXian(String xian) {
        this.xian = xian;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGmcs() {
        return gmcs;
    }

    public void setGmcs(String gmcs) {
        this.gmcs = gmcs;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getStop_time() {
        return stop_time;
    }

    public void setStop_time(String stop_time) {
        this.stop_time = stop_time;
    }

    public String getUp_time() {
        return up_time;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }

    /**
     * Like every accessor pair except the uid pair, this one maps onto exactly one field of its
     * own.
     */
    public String getDj_name() {
        return dj_name;
    }

    public void setDj_name(String dj_name) {
        this.dj_name = dj_name;
    }
}
