/*
 * Plain data record of strings for project, card, user type, device and start and end times,
 * filled by several constructors that each set a different subset and leave the others null. Every
 * field is public, so callers can read and write them directly as well as through the getters and
 * setters. Floor and ShowFloor have no accessors at all.
 */
package com.util;

public class User {

	public String ProjectName;

	public String getCardno() {
		return Cardno;
	}

	public void setCardno(String cardno) {
		Cardno = cardno;
	}

	public String Cardno;
	public String getProjectName() {
		return ProjectName;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	public String UserType;


	public String getUserType() {
		return UserType;
	}

	public void setUserType(String userType) {
		UserType = userType;
	}

	public String ProjectCode;

	public String getProjectCode() {
		return ProjectCode;
	}

	public void setProjectCode(String projectCode) {
		ProjectCode = projectCode;
	}

	public String StartTime;

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String EndTime;

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String deviceType;

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String deviceName;

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String deviceMac;

	public String getDeviceMac() {
		return deviceMac;
	}

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public String Floor;
	public String ShowFloor;

	
	/**
	 * Leaves every field null; callers fill it afterwards through the setters or the public
	 * fields.
	 */
	public User(){}
	
	public User(String deviceName){
		this.deviceName = deviceName;
	}
	/**
	 * This order starts with deviceMac, unlike the longer constructors that begin with
	 * ProjectCode; since every parameter is a String, swapped arguments still compile and land in
	 * the wrong field.
	 */
	public User(String deviceMac, String deviceName, String deviceType,String StartTime,String EndTime){
		this.deviceMac =deviceMac;
		this.deviceName = deviceName;
		this.deviceType = deviceType;
		this.StartTime=StartTime;
		this.EndTime=EndTime;
	}

	/**
	 * Here deviceName comes before deviceMac, the reverse of the five-argument constructor, so the
	 * two cannot be passed in the same order.
	 */
	public User(String ProjectCode, String ProjectName,String UserType,String Cardno, String deviceName, String deviceMac, String deviceType,String StartTime,String EndTime){
		this.deviceMac =deviceMac;
		this.deviceName = deviceName;
		this.deviceType = deviceType;
		this.StartTime=StartTime;
		this.EndTime=EndTime;
		this.ProjectCode=ProjectCode;
		this.ProjectName=ProjectName;
		this.UserType=UserType;
		this.Cardno=Cardno;
	}

	/**
	 * Same assignments as the nine-argument constructor plus Floor and ShowFloor, which only this
	 * constructor sets.
	 */
	public User(String ProjectCode, String ProjectName,String UserType,String Cardno, String deviceName, String deviceMac, String deviceType,String StartTime,String EndTime,String Floor,String ShowFloor){
		this.deviceMac =deviceMac;
		this.deviceName = deviceName;
		this.deviceType = deviceType;
		this.StartTime=StartTime;
		this.EndTime=EndTime;
		this.ProjectCode=ProjectCode;
		this.ProjectName=ProjectName;
		this.UserType=UserType;
		this.Cardno=Cardno;
		this.Floor=Floor;
		this.ShowFloor=ShowFloor;
	}

	/**
	 * Sets just the two project fields; all device, card and time fields stay null.
	 */
	public User(String ProjectCode, String ProjectName){
		this.ProjectCode=ProjectCode;
		this.ProjectName=ProjectName;
	}

	/**
	 * The only three-string constructor, so a different three-string subset could not be added as
	 * another overload.
	 */
	public User(String deviceMac, String deviceName, String deviceType){
		this.deviceMac =deviceMac;
		this.deviceName = deviceName;
		this.deviceType = deviceType;

	}
	/**
	 * Mixes deviceMac with the times and ProjectName; deviceName, deviceType and the card and code
	 * fields stay null.
	 */
	public User(String deviceMac,String StartTime,String EndTime,String ProjectName){
		this.deviceMac =deviceMac;
		this.StartTime=StartTime;
		this.EndTime=EndTime;
		this.ProjectName=ProjectName;
	}
}
