/*
 * Carries phone, password, user type, new password and token strings, with constructors for
 * different subsets; only phone and password have getters and setters.
 */
package com.util;

public class Userone {
	
	
	private String Callphone;

	public String getCallphone() {
		return Callphone;
	}

	public void setCallphone(String callphone) {
		Callphone = callphone;
	}

	private String Password;

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}
	private String UserType;
	private String NewPassword;
	private String Token;
	/**
	 * Leaves all five fields null.
	 */
	public Userone(){}
	public Userone(String Token){
		this.Token=Token;
		
	}
	public Userone(String Callphone,String Password){
		this.Callphone=Callphone;
		this.Password=Password;
		
	}
	public Userone(String Callphone,String Password,String UserType){
		this.Callphone=Callphone;
		this.Password=Password;
		this.UserType=UserType;
		
	}
	/**
	 * Token comes first here while phone comes first in the two- and three-argument constructors,
	 * so callers must match each order exactly.
	 */
	public Userone(String Token,String Callphone,String Password,String NewPassword){
		this.Callphone=Callphone;
		this.Password=Password;
		this.Token=Token;
		this.NewPassword=NewPassword;
		
	}
}
