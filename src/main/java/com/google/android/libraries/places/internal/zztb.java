/*
 * Companion of zztc, built on zztc.zzb; the zzsp argument goes unused.
 */
package com.google.android.libraries.places.internal;

public final class zztb extends zzanm implements zzapa {
   private zztb() {
      super(zztc.zzb);
   }

   zztb(zzsp unused) {
      this();
   }
}
