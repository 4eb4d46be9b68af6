package com.searchviews;

/**
 * Callback a search view's owner registers for going back (VisitorFragment.setOnClickBack). It
 * is only stored, so it declares no method.
 */
public interface BCallBack {
}
