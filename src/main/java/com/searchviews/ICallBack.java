package com.searchviews;

/**
 * Callback a search view's owner registers for a search (VisitorFragment.setOnClickSearch). It
 * is only stored, so it declares no method.
 */
public interface ICallBack {
}
