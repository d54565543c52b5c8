/*
 * Companion type whose constructors both start zzanm from zzww's shared instance zzb.
 */
package com.google.android.libraries.places.internal;

public final class zzwv extends zzanm implements zzapa {
  private zzwv() {
    super(zzww.zzb);
  }

  zzwv(zzur unused) {
    super(zzww.zzb);
  }
}
