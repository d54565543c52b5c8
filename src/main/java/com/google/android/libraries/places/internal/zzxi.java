/*
 * Companion type whose constructors both start zzanm from zzxj's shared instance zzb.
 */
package com.google.android.libraries.places.internal;

public final class zzxi extends zzanm implements zzapa {
  private zzxi() {
    super(zzxj.zzb);
  }

  zzxi(zzwz unused) {
    super(zzxj.zzb);
  }
}
