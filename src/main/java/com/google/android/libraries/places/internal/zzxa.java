/*
 * Companion type whose constructors both start zzanm from zzxb's shared instance zzb.
 */
package com.google.android.libraries.places.internal;

public final class zzxa extends zzanm implements zzapa {
  private zzxa() {
    super(zzxb.zzb);
  }

  zzxa(zzwz unused) {
    super(zzxb.zzb);
  }
}
