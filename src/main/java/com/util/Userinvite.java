package com.util;

public class Userinvite {

    private String Token;
    private String Name;
    private String VisitorCallphone;
    private String GUID;

    /**
     * Body that cancels the visitor invitation identified by GUID.
     */
    public Userinvite(String token, String Name, String VisitorCallphone, String GUID) {
        this.Token = token;
        this.Name = Name;
        this.VisitorCallphone = VisitorCallphone;
        this.GUID = GUID;
    }

}
