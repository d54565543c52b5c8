/*
 * Companion type whose constructors both start zzanm from zzy's shared instance zzb.
 */
package com.google.android.libraries.places.internal;

public final class zzx extends zzanm implements zzapa {
  private zzx() {
    super(zzy.zzb);
  }

  zzx(zza unused) {
    super(zzy.zzb);
  }
}
