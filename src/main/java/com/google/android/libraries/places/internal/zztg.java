/*
 * Companion of zzth, built on zzth.zzb; its zztf argument goes unused.
 */
package com.google.android.libraries.places.internal;

public final class zztg extends zzanm implements zzapa {
   private zztg() {
      super(zzth.zzb);
   }

   zztg(zztf unused) {
      this();
   }
}
