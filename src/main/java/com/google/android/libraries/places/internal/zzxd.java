/*
 * Companion type whose constructors both start zzanm from zzxe's shared instance zzb.
 */
package com.google.android.libraries.places.internal;

public final class zzxd extends zzanm implements zzapa {
  private zzxd() {
    super(zzxe.zzb);
  }

  zzxd(zzwz unused) {
    super(zzxe.zzb);
  }
}
