package com.util;

public class FindData {

    private String Callphone;
    private String Password;

    /**
     * Body that sets a new password for the account with this phone number.
     */
    public FindData(String Callphone, String Password) {
        this.Callphone = Callphone;
        this.Password = Password;
    }

}
