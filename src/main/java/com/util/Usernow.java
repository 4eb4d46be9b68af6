/*
 * Holds a token, phone, name, GUID, a list of Userdemac entries and several date or time strings,
 * all set once by the constructor and kept private with no accessors.
 */
package com.util;

import com.data.Userdemac;

import java.util.List;

public class Usernow {

	private String Token;
	private List<Userdemac> Projects;
	private String VisitorCallphone;
	private String GUID;
	private String Name;
	private String UseTime;

	private String StartDate;
	private String EndDate;
	private String Datetime;

	public Usernow(String token,String visitorCallphone,String name,String guid,List<Userdemac> Projects,String useTime, String startDate, String endDate,String datetime ){
		// The list reference is stored as given, so later changes the caller makes to that list
		// show up here.
		this.Projects = Projects;
		this.Token = token;
		this.VisitorCallphone = visitorCallphone;
		this.Name = name;
		this.GUID = guid;
		this.UseTime = useTime;
		this.StartDate = startDate;
		this.EndDate = endDate;
		this.Datetime=datetime;

	}
}
