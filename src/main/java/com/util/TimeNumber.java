/*
 * Holds one int, fixed at construction and read back by its getter.
 */
package com.util;

public class TimeNumber {
    private  int timenumber;
    public int getTimenumber() {
        return timenumber;
    }
    public TimeNumber(int timenumber) {
        this.timenumber = timenumber;
    }


}
