/*
 * Companion of zzte, built on zzte.zzb; the zzsp argument goes unused.
 */
package com.google.android.libraries.places.internal;

public final class zztd extends zzanm implements zzapa {
   private zztd() {
      super(zzte.zzb);
   }

   zztd(zzsp unused) {
      this();
   }
}
