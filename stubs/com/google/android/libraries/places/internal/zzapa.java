// Stand-in for the lite message runtime's marker of messages and their builders, outside code that no registry
// serves.
package com.google.android.libraries.places.internal;

public interface zzapa {}
