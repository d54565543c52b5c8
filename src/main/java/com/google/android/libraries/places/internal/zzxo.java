/*
 * Companion type whose constructors both start zzanm from zzxp's shared instance zzb.
 */
package com.google.android.libraries.places.internal;

public final class zzxo extends zzanm implements zzapa {
  private zzxo() {
    super(zzxp.zzb);
  }

  zzxo(zzwz unused) {
    super(zzxp.zzb);
  }
}
