/*
 * Companion type whose constructors both start zzanm from zzxh's shared instance zzb.
 */
package com.google.android.libraries.places.internal;

public final class zzxg extends zzanm implements zzapa {
  private zzxg() {
    super(zzxh.zzb);
  }

  zzxg(zzwz unused) {
    super(zzxh.zzb);
  }
}
