/*
 * zzanm subclass whose constructors both hand zzya.zzb to super.
 */
package com.google.android.libraries.places.internal;

public final class zzxz extends zzanm implements zzapa {
  private zzxz() {
    super(zzya.zzb);
  }

  zzxz(zzwz ignored) {
    super(zzya.zzb);
  }
}
