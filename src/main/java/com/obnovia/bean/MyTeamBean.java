/*
 * Holds four String values for one record behind plain getters and setters, with no logic of its
 * own.
 */
package com.obnovia.bean;

import java.io.Serializable;

/**
 * Fields start null and setters store whatever they receive; with no serialVersionUID declared,
 * any change to the fields alters the serialized form.
 */
public class MyTeamBean implements Serializable {

    private String username;
    private String recommend_id;
    private String dj_name;
    private String times;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(String recommend_id) {
        this.recommend_id = recommend_id;
    }

    public String getDj_name() {
        return dj_name;
    }

    public void setDj_name(String dj_name) {
        this.dj_name = dj_name;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
