/*
 * The order-detail answer. The order's lines are in orders, the state label in zt, and the
 * consignee in list. OrderPayActivity reads this object from an Intent extra and shows total_price
 * as the amount to pay.
 */
package com.obnovia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情 (ddxq) answer: the order's lines, its state label (zt), consignee and totals.
 */
public class OrderDetailJson implements Serializable {
    private String result;
    private String message;
    private List<OrderDetailBean> orders;
    private String zt;
    /**
     * Despite its name, this holds a single Consignee object, not a list.
     */
    private Consignee list;
    private String nums;
    private String ly;
    /**
     * A string; it is shown as the payment amount when OrderPayActivity is opened with tag
     * "OrderDetailActivity".
     */
    private String total_price;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<OrderDetailBean> getOrders() {
        return orders;
    }

    public String getZt() {
        return zt;
    }

    public Consignee getList() {
        return list;
    }

    public String getNums() {
        return nums;
    }

    public String getLy() {
        return ly;
    }

    public String getTotal_price() {
        return total_price;
    }

    /**
     * Consignee name, phone, and the address as one string in adds.
     */
    public static class Consignee implements Serializable {
        private String consignee;
        private String phone;
        private String adds;

        public String getConsignee() {
            return consignee;
        }

        public String getPhone() {
            return phone;
        }

        public String getAdds() {
            return adds;
        }
    }
}
