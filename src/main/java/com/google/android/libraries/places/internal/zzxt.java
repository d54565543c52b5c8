/*
 * Companion type whose constructors both start zzanm from zzxu's shared instance zzb.
 */
package com.google.android.libraries.places.internal;

public final class zzxt extends zzanm implements zzapa {
  private zzxt() {
    super(zzxu.zzb);
  }

  zzxt(zzwz unused) {
    super(zzxu.zzb);
  }
}
