/*
 * Declares no fields or methods; an instance carries nothing but its type.
 */
package com.fenvevo.merchant.reader.identitylib.event;

public class LoginErrorEvent {
}
