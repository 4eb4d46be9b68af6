/*
 * Holds a member's token, name, phone and project code, with public fields and a getter and setter
 * for each.
 */
package com.util;

public class MemUsertwo {
    public String UserName;
    public String Callphone;
    public String Token;
    public String ProjectCode;


    /**
     * The order is token, name, phone, project code, unlike MemUser, whose four-argument
     * constructor starts with the name and ends with a project name.
     */
    public MemUsertwo(String Token, String UserName, String Callphone, String ProjectCode) {
        this.Token = Token;
        this.UserName = UserName;
        this.Callphone = Callphone;
        this.ProjectCode = ProjectCode;
    }

    public MemUsertwo() {

    }


    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCallphone() {
        return Callphone;
    }

    public void setCallphone(String callphone) {
        Callphone = callphone;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getProjectCode() {
        return ProjectCode;
    }

    public void setProjectCode(String projectCode) {
        ProjectCode = projectCode;
    }
}
