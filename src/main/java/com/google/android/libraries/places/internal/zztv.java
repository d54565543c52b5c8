/*
 * Companion of zztw, built on zztw.zzb; its zzto argument goes unused.
 */
package com.google.android.libraries.places.internal;

public final class zztv extends zzanm implements zzapa {
   private zztv() {
      super(zztw.zzb);
   }

   zztv(zzto unused) {
      this();
   }
}
