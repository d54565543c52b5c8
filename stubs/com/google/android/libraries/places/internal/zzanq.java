// Stand-in for the lite message runtime's list of the seven operations a message answers in zzb (numbered 1
// to 7 in this order), outside code that no registry serves; the lookup tables of this package size
// themselves by it.
package com.google.android.libraries.places.internal;

public enum zzanq {
  zza, zzb, zzc, zzd, zze, zzf, zzg;

  public static zzanq[] zza() {
    return values();
  }
}
