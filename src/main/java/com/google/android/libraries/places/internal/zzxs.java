/*
 * Companion type; both constructors start zzanm from zzxv's shared instance, which is named zzf
 * there.
 */
package com.google.android.libraries.places.internal;

public final class zzxs extends zzanm implements zzapa {
  private zzxs() {
    super(zzxv.zzf);
  }

  zzxs(zzwz unused) {
    super(zzxv.zzf);
  }
}
