// Stand-in for the lite message runtime's converter type of a repeated enum field, outside code that no
// registry serves; the files implement it with no members.
package com.google.android.libraries.places.internal;

public interface zzanx {}
