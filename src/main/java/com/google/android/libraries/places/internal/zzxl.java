/*
 * Companion type whose constructors both start zzanm from zzxm's shared instance zzb.
 */
package com.google.android.libraries.places.internal;

public final class zzxl extends zzanm implements zzapa {
  private zzxl() {
    super(zzxm.zzb);
  }

  zzxl(zzwz unused) {
    super(zzxm.zzb);
  }
}
