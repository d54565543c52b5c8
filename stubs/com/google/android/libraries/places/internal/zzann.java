// Stand-in for the lite message runtime's parser made from a message's default instance, outside code that no
// registry serves; the files only create and hold it.
package com.google.android.libraries.places.internal;

public final class zzann implements zzapg {
  private final zzanr zza;

  public zzann(zzanr defaultInstance) {
    zza = defaultInstance;
  }
}
