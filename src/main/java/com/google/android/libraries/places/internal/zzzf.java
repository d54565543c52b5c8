/*
 * Accepts only the values 0, 1 and 2; zza returns false for anything else, including negatives.
 */
package com.google.android.libraries.places.internal;

final class zzzf implements zzanv {
  @Override
  public final boolean zza(final int value) {
    switch (value) {
      case 0:
      case 1:
      case 2:
        return true;
      default:
        return false;
    }
  }

  private zzzf() {}

  static final zzanv zza = new zzzf();
}
