/*
 * zzanm subclass whose constructors both pass zzyo's shared default, zzyo.zzb.
 */
package com.google.android.libraries.places.internal;

public final class zzym extends zzanm implements zzapa {
  private zzym() {
    super(zzyo.zzb);
  }

  zzym(zzwz ignored) {
    super(zzyo.zzb);
  }
}
