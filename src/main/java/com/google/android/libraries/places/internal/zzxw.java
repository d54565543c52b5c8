/*
 * Companion type whose constructors both start zzanm from zzxx's shared instance zzb.
 */
package com.google.android.libraries.places.internal;

public final class zzxw extends zzanm implements zzapa {
  private zzxw() {
    super(zzxx.zzb);
  }

  zzxw(zzwz unused) {
    super(zzxx.zzb);
  }
}
