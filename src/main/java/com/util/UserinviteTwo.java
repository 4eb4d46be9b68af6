/*
 * Mutable record of four public strings (token, user name, phone, project code) that can be set
 * through the constructor, the setters or the fields directly.
 */
package com.util;

public class UserinviteTwo {

	public UserinviteTwo(){}
	/**
	 * Argument order is Token, UserName, Callphone, ProjectCode; all are strings, so a swapped
	 * call still compiles and fills the wrong field.
	 */
	public UserinviteTwo(String Token,String UserName, String Callphone, String ProjectCode) {
		super();
		this.Token=Token;
		this.UserName = UserName;
		this.Callphone = Callphone;
		this.ProjectCode=ProjectCode;	

	}
	public String ProjectCode;
	public String getProjectCode() {
		return ProjectCode;
	}
	public void setProjectCode(String projectCode) {
		ProjectCode = projectCode;
	}
	public String Callphone;

	public String getCallphone() {
		return Callphone;
	}

	public void setCallphone(String callphone) {
		Callphone= callphone;
	}

	public String UserName;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String Token;

	public String getToken() {
		return Token;
	}

	public void setToken(String Token) {
		this.Token= Token;
	}
}
