/*
 * One order of the my-orders list: code, state, item count and total, with its goods in dd. All
 * values are strings with getters only. The nested Product is Serializable too, so a whole order
 * can travel in an Intent.
 */
package com.obnovia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One order of 我的订单 with its goods (dd).
 */
public class MyOrderBean implements Serializable {
    private String order_code;
    private String state;
    private String nums;
    private String total_price;
    /**
     * May be null if the answer had no dd. Callers check before iterating.
     */
    private List<Product> dd;

    public String getOrder_code() {
        return order_code;
    }

    public String getState() {
        return state;
    }

    public String getNums() {
        return nums;
    }

    public String getTotal_price() {
        return total_price;
    }

    public List<Product> getDd() {
        return dd;
    }

    /**
     * One bought item: image, name, unit price and quantity bought.
     */
    public static class Product implements Serializable {
        private String img;
        private String pro_name;
        private String pro_price;
        private String buy_num;

        public String getImg() {
            return img;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getPro_price() {
            return pro_price;
        }

        public String getBuy_num() {
            return buy_num;
        }
    }
}
