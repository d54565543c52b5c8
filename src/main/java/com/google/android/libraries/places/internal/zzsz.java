/*
 * Companion of zzta, built on zzta.zzb; the zzsp argument goes unused.
 */
package com.google.android.libraries.places.internal;

public final class zzsz extends zzanm implements zzapa {
   private zzsz() {
      super(zzta.zzb);
   }

   zzsz(zzsp unused) {
      this();
   }
}
