/*
 * Marker interface with no members that bounds the view types presenters accept.
 */
package com.fenvevo.merchant.mvp.base;

public interface BaseView {
}
