/*
 * Pairs a Token with a list of UserOpen records.
 */
package com.data;

import java.util.List;

public class Noupload {
	public String Token;
	public List<UserOpen> List;

	public Noupload(String token, java.util.List<UserOpen> list) {
		super();
		Token = token;
		List = list;
	}

}
