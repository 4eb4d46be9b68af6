package com.util;

public class Userwuyetwo {

    private String Token;
    private String PageIndex;
    private String PageSize;

    /**
     * Paging request body: PageIndex is the 1-based page number, PageSize the rows per page.
     */
    public Userwuyetwo(String token, String PageIndex, String PageSize) {
        this.Token = token;
        this.PageIndex = PageIndex;
        this.PageSize = PageSize;
    }

}
