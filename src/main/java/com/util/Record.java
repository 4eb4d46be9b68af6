package com.util;

/**
 * Element type of OpendooActivity's record list, which only ever counts it.
 */
public class Record {
}
