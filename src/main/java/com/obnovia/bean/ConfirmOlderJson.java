/*
 * The order-confirmation answer as plain read-only fields, set from outside the class. It is
 * Serializable so it can travel as an Intent extra; OrderPayActivity reads it that way and shows
 * zprice.
 */
package com.obnovia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单 (qrdd) answer: the user's addresses, the goods being bought and their totals.
 */
public class ConfirmOlderJson implements Serializable {
    private String result;
    private String message;
    private List<MyAddressBean> all_address;
    /**
     * The goods lines. The nested class must also be Serializable, or serialising this object
     * fails.
     */
    private List<Products> list;
    private String num;
    /**
     * The total, kept as a string; OrderPayActivity shows it after ￥ as the amount to pay.
     */
    private String zprice;
    private String cart_ids;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<MyAddressBean> getAll_address() {
        return all_address;
    }

    public List<Products> getList() {
        return list;
    }

    public String getNum() {
        return num;
    }

    public String getZprice() {
        return zprice;
    }

    public String getCart_ids() {
        return cart_ids;
    }

    /**
     * One goods line with image, name, quantity and cart price, all as strings.
     */
    public static class Products implements Serializable {
        private String img;
        private String pro_name;
        private String num;
        private String cart_price;

        public String getImg() {
            return img;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getNum() {
            return num;
        }

        public String getCart_price() {
            return cart_price;
        }
    }
}
