/*
 * Links a ProjectCode to either a single DeviceMac or a list of DemacEventtwo devices.
 */
package com.data;

import java.util.List;

public class Userdemac {
	public  String DeviceMac;
	public  String ProjectCode;
	public  List<DemacEventtwo> Devices;
	public String getDeviceMac() {
		return DeviceMac;
	}
	public void setDeviceMac(String deviceMac) {
		DeviceMac = deviceMac;
	}
	public String getProjectCode() {
		return ProjectCode;
	}
	public void setProjectCode(String projectCode) {
		ProjectCode = projectCode;
	}
	public Userdemac() {
		super();
	}
	/**
	 * Leaves DeviceMac null, while the two-string constructor leaves Devices null.
	 */
	public Userdemac(String projectCode, List<DemacEventtwo> devices) {
		super();
		ProjectCode = projectCode;
		Devices = devices;
	}
	public Userdemac(String deviceMac, String projectCode) {
		super();
		DeviceMac = deviceMac;
		ProjectCode = projectCode;
	}


	
	
}
