/*
 * Holds the same strings as UpUseropen plus DemacName, as public fields. Each field has a getter
 * and setter overload named after the field rather than get/set methods.
 */
package com.data;

public class UserOpen {
	public UserOpen() {
		super();
	}


	public String Token;
	public String DeviceMac;	
	public String Datetime;
	public String Type;
	public String Floor;
	public String DemacName;
	public String demacName() {
		return DemacName;
	}
	public void demacName(String demacName) {
		DemacName = demacName;
	}
	public String Token() {
		return Token;
	}
	public void Token(String token) {
		Token = token;
	}
	public String Floor() {
		return Floor;
	}
	public void Floor(String floor) {
		Floor = floor;
	}
	public String Type() {
		return Type;
	}
	public void Type(String type) {
		Type = type;
	}
	public String Datetime() {
		return Datetime;
	}
	public void Datetime(String datetime) {
		Datetime = datetime;
	}
	public String DeviceMac() {
		return DeviceMac;
	}
	public void DeviceMac(String deviceMac) {
		DeviceMac = deviceMac;
	}
	
	/**
	 * demacName comes first here, ahead of the token; the other five keep UpUseropen's order.
	 */
	public UserOpen(String demacName, String token, String deviceMac, String datetime, String type, String floor) {
		super();
		Token = token;
		DeviceMac = deviceMac;
		Datetime = datetime;
		Type = type;
		Floor = floor;
		DemacName = demacName;
	}


	
	
	
}
