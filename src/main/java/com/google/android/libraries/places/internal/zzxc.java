/*
 * Companion type whose constructors both start zzanm from zzxf's shared instance zzb.
 */
package com.google.android.libraries.places.internal;

public final class zzxc extends zzanm implements zzapa {
  private zzxc() {
    super(zzxf.zzb);
  }

  zzxc(zzwz unused) {
    super(zzxf.zzb);
  }
}
