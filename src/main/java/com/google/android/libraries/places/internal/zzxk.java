/*
 * Companion type whose constructors both start zzanm from zzxn's shared instance zzb.
 */
package com.google.android.libraries.places.internal;

public final class zzxk extends zzanm implements zzapa {
  private zzxk() {
    super(zzxn.zzb);
  }

  zzxk(zzwz unused) {
    super(zzxn.zzb);
  }
}
