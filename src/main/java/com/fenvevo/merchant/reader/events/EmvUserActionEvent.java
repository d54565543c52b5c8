/*
 * Describes one user action in the server-driven flow. Only the action kind is required at
 * construction. Directive, params and a progress dialog are optional and are attached afterwards
 * with setters that return this, so calls chain, e.g. new
 * EmvUserActionEvent(UserAction.SELECTION).setParams(p).setDirective(d). Any of the three that is
 * never set reads back as null.
 */
package com.fenvevo.merchant.reader.events;

import android.app.Dialog;

import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.Params;

/**
 * Event representing a user action (cancellation, selection or signature) during the server driven
 * transaction flow.
 */
public class EmvUserActionEvent {

    private Directive mDirective;
    private Params mParams;
    /**
     * Holding an Android Dialog keeps that dialog and its context reachable for as long as the
     * event is referenced.
     */
    private Dialog mProgressDialog;
    private UserAction mUserAction;

    public EmvUserActionEvent(UserAction userAction) {
        mUserAction = userAction;
    }

    public Directive getDirective() {
        return mDirective;
    }

    public Params getParams() {
        return mParams;
    }

    public Dialog getProgressDialog() {
        return mProgressDialog;
    }

    public UserAction getUserAction() {
        return mUserAction;
    }

    public EmvUserActionEvent setDirective(Directive directive) {
        mDirective = directive;
        return this;
    }

    public EmvUserActionEvent setParams(Params params) {
        mParams = params;
        return this;
    }

    public EmvUserActionEvent setProgressDialog(Dialog dialog) {
        mProgressDialog = dialog;
        return this;
    }

    public enum UserAction {
        CANCEL,
        SELECTION,
        SIGNATURE,
    }
}
