/*
 * Supplies one shared zzanv check that passes 0, 1 and 2 and rejects every other int, negatives
 * included.
 */
package com.google.android.libraries.places.internal;

final class zzwt implements zzanv {
  static final zzanv zza = new zzwt();

  private zzwt() {}

  // Accepts only the numbers 0 to 2.
  @Override
  public final boolean zza(int number) {
    switch (number) {
      case 0:
      case 1:
      case 2:
        return true;
      default:
        return false;
    }
  }
}
