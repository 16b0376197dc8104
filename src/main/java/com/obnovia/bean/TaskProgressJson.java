/*
 * Groups result and message strings, one MonthTask and a list of TaskProgressBean rows, the list
 * being what TaskProgressAdapter takes. It does no parsing or checks; each part is set and read
 * through plain accessors.
 */
package com.obnovia.bean;

import java.io.Serializable;
import java.util.List;

public class TaskProgressJson implements Serializable {

    private String result;
    private String message;
    private MonthTask month_jd;
    private List<TaskProgressBean> list;

    public MonthTask getMonth_jd() {
        return month_jd;
    }

    public void setMonth_jd(MonthTask month_jd) {
        this.month_jd = month_jd;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, so changes made through it show here and in any adapter that
     * holds it.
     */
    public List<TaskProgressBean> getList() {
        return list;
    }

    public void setList(List<TaskProgressBean> list) {
        this.list = list;
    }

    /**
     * As a non-static inner class, each MonthTask keeps a hidden reference to a TaskProgressJson,
     * needs one to be created, and serializing it also serializes that enclosing object.
     */
    public class MonthTask implements Serializable {
        private String gm_num;
        private String gm_price;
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

        public String getRq() {
            return rq;
        }

        public void setRq(String rq) {
            this.rq = rq;
        }
    }
}
