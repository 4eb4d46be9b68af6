/*
 * Holds a token and complaint id, title, content and datetime strings, all set once by the
 * constructor with no getters.
 */
package com.util;

public class Userwuye {
	
	private String Token;
	private String Complaintid;
	private String Title;
	private String Content;
	private String Datetime;
	

	public Userwuye(String token,String Complaintid,String Title,String Content,String Datetime ){
		this.Token = token;
		this.Complaintid = Complaintid;
		this.Title = Title;
		this.Content = Content;
		this.Datetime=Datetime;

	}

}
