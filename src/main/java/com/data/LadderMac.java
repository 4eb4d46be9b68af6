/*
 * Holds a DeviceMac with its Floor and ShowFloor strings, as public fields with a getter and
 * setter for each.
 */
package com.data;

public class LadderMac {
	public String DeviceMac;

	public LadderMac() {
		super();
	}


	public LadderMac(String deviceMac, String floor, String showFloor) {
		super();
		DeviceMac = deviceMac;
		Floor = floor;
		ShowFloor = showFloor;
	}





	public String Floor;
	
	public String ShowFloor;
	

	public String getDeviceMac() {
		return DeviceMac;
	}


	public void setDeviceMac(String deviceMac) {
		DeviceMac = deviceMac;
	}


	public String getFloor() {
		return Floor;
	}


	public void setFloor(String floor) {
		Floor = floor;
	}

	public String getShowFloor() {
		return ShowFloor;
	}


	public void setShowFloor(String showFloor) {
		ShowFloor = showFloor;
	}
	
}
