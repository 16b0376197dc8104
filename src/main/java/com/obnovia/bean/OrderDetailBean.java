/*
 * Holds one record as String fields, each read and written through a plain getter and setter with
 * no validation, conversion or derived values. Fields such as buy_num, nums, pro_price,
 * total_price and yh_price are kept as text, so a caller must parse them before arithmetic, and
 * nothing here checks that total_price agrees with the other values.
 */
package com.obnovia.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the JVM-derived
 * one and makes instances serialized earlier unreadable.
 */
public class OrderDetailBean implements Serializable{
	/**
	 * No field has an initializer, so each getter returns null until its setter runs.
	 */
	private String addtime;
	private String buy_num;
	private String  fktime;
	private String  id;
	private String  img;
	private String  ly;
	private String  nums;
	private String  order_code;
	private String  paycode;
	private String  pmethod;
	private String  prepay_id;
	private String  pro_id;
	private String  pro_name;
	private String  pro_price;
	/**
	 * state and zt are separate fields with separate accessors; setting one leaves the other
	 * unchanged.
	 */
	private String  state;
	private String  total_price;
	private String  type;
	private String  user_id;
	private String  warehouse_id;
	private String  yh_price;
	private String zt;

	/**
	 * The accessors appear in a different order from the fields, but every field has exactly one
	 * getter and one setter.
	 */
	public String getOrder_code() {
		return order_code;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public String getZt() {
		return zt;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPro_name() {
		return pro_name;
	}
	
	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}
	
	public String getPro_price() {
		return pro_price;
	}
	
	public void setPro_price(String pro_price) {
		this.pro_price = pro_price;
	}
	
	public String getBuy_num() {
		return buy_num;
	}
	
	public void setBuy_num(String buy_num) {
		this.buy_num = buy_num;
	}
	
	public String getNums() {
		return nums;
	}
	
	public void setNums(String nums) {
		this.nums = nums;
	}
	
	public String getLy() {
		return ly;
	}
	
	public void setLy(String ly) {
		this.ly = ly;
	}
	
	public String getTotal_price() {
		return total_price;
	}
	
	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}
	
	/**
	 * addtime and fktime are independent; neither is set or derived from the other here.
	 */
	public String getAddtime() {
		return addtime;
	}
	
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getUser_id() {
		return user_id;
	}
	
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	public String getPro_id() {
		return pro_id;
	}
	
	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}
	
	public String getWarehouse_id() {
		return warehouse_id;
	}
	
	public void setWarehouse_id(String warehouse_id) {
		this.warehouse_id = warehouse_id;
	}
	
	public String getYh_price() {
		return yh_price;
	}
	
	public void setYh_price(String yh_price) {
		this.yh_price = yh_price;
	}
	
	public String getState() {
		return state;
	}
	
	public void setState(String state) {
		this.state = state;
	}
	
	public String getPrepay_id() {
		return prepay_id;
	}
	
	public void setPrepay_id(String prepay_id) {
		this.prepay_id = prepay_id;
	}
	
	public String getPaycode() {
		return paycode;
	}
	
	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}
	
	public String getPmethod() {
		return pmethod;
	}
	
	public void setPmethod(String pmethod) {
		this.pmethod = pmethod;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getFktime() {
		return fktime;
	}
	
	public void setFktime(String fktime) {
		this.fktime = fktime;
	}
	
}
