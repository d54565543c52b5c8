/*
 * Companion of zztu, built on zztu.zzb; its zzto argument goes unused.
 */
package com.google.android.libraries.places.internal;

public final class zztt extends zzanm implements zzapa {
   private zztt() {
      super(zztu.zzb);
   }

   zztt(zzto unused) {
      this();
   }
}
