/*
 * Holds a single token string, set by constructor or setter.
 */
package com.util;

public class Usertwo {
	private  String Token;
	public String getToken() {
		return Token;
	}
	public void setToken(String token) {
		Token = token;
	}

	public Usertwo(String Token){
		this.Token=Token;
		
	}
}
