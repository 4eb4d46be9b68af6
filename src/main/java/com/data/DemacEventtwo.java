/*
 * Holds one DeviceMac string, with a public field and a getter and setter.
 */
package com.data;

public class DemacEventtwo {
	public  String DeviceMac;

	public DemacEventtwo() {
		super();
	}

	public DemacEventtwo(String deviceMac) {
		super();
		DeviceMac = deviceMac;
	}

	public String getDeviceMac() {
		return DeviceMac;
	}

	public void setDeviceMac(String deviceMac) {
		DeviceMac = deviceMac;
	}

	
}
