// Stand-in for the lite message runtime's parser type, outside code that no registry serves; the files only
// create and hold parsers.
package com.google.android.libraries.places.internal;

public interface zzapg {}
