// Stand-in for the lite message runtime's check of an enum field's number, outside code that no registry serves.
package com.google.android.libraries.places.internal;

public interface zzanv {
  boolean zza(int number);
}
