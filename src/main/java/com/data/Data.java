package com.data;

/**
 * Row type of GothrougnFragment's (unused) list; it holds nothing yet.
 */
public class Data {
}
