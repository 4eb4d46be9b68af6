/*
 * Holds a member's name, phone, token, and project code and name as public fields with matching
 * getters and setters. Each constructor fills a different subset and leaves the rest null.
 */
package com.util;

public class MemUser {
    public String UserName;
    public String Callphone;
    public String Token;
    public String ProjectCode;
    public String ProjectName;


    public MemUser(String UserName, String Callphone, String ProjectCode, String ProjectName) {
        this.UserName = UserName;
        this.Callphone = Callphone;
        this.ProjectCode = ProjectCode;
        this.ProjectName = ProjectName;
    }
    public MemUser(String UserName, String Callphone) {
        this.UserName = UserName;
        this.Callphone = Callphone;
    }
    /**
     * The token comes first here, so three strings fill Token, UserName and Callphone in that
     * order, unlike the two-string constructor above, which starts with the name; ProjectCode and
     * ProjectName stay null.
     */
    public MemUser(String Token,String UserName, String Callphone) {
        this.Token = Token;
        this.UserName = UserName;
        this.Callphone = Callphone;
    }

    public String getProjectCode() {
        return ProjectCode;
    }

    public void setProjectCode(String projectCode) {
        ProjectCode = projectCode;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public MemUser() {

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
}
