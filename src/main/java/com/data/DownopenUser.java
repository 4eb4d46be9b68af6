/*
 * Holds one record of date, time, type, demac and Datetime strings in public fields. Only Datetime
 * has get/set accessors; the others use same-named getter and setter overloads.
 */
package com.data;

public class DownopenUser {

	public String date;
	public String time;
	public String type;
	public String demac;
	public String Datetime;
	public String getDatetime() {
		return Datetime;
	}
	public void setDatetime(String datetime) {
		Datetime = datetime;
	}
	public String demac() {
		return demac;
	}
	public void demac(String demac) {
		this.demac = demac;
	}
	public String type() {
		return type;
	}
	public void type(String type) {
		this.type = type;
	}
	public String date() {
		return date;
	}
	public void date(String date) {
		this.date = date;
	}
	public String time() {
		return time;
	}
	public void time(String time) {
		this.time = time;
	}
	public DownopenUser() {
		super();
	}
	/**
	 * The last argument, dateline, is stored in Datetime.
	 */
	public DownopenUser(String date, String time, String type, String demac, String dateline) {
		super();
		this.date = date;
		this.time = time;
		this.type = type;
		this.demac = demac;
		this.Datetime = dateline;
	}

	
	
	
}
