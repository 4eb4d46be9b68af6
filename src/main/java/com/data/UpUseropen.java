/*
 * Holds one record of Token, DeviceMac, Datetime, Type and Floor strings, set all at once by the
 * constructor. Each field also has a public getter and setter.
 */
package com.data;

public class UpUseropen {
	/**
	 * The argument order is token, deviceMac, datetime, type, floor.
	 */
	public UpUseropen(String token, String deviceMac, String datetime, String type, String floor) {
		super();
		Token = token;
		DeviceMac = deviceMac;
		Datetime = datetime;
		Type = type;
		Floor = floor;
	}
	
	public String Token;
	
	public String DeviceMac;
	
	public String Datetime;
	
	public String Type;

	public String Floor;
	
	

	public String getFloor() {
		return Floor;
	}

	public void setFloor(String floor) {
		Floor = floor;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getDatetime() {
		return Datetime;
	}

	public void setDatetime(String datetime) {
		Datetime = datetime;
	}

	public String getDeviceMac() {
		return DeviceMac;
	}

	public void setDeviceMac(String deviceMac) {
		DeviceMac = deviceMac;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}
	
	
}
