package com.fenvevo.merchant.reader.events;

/**
 * The event that triggers the share receipt scenario userflow.
 */
public class ShareReceiptOptionSelectedEvent {}
