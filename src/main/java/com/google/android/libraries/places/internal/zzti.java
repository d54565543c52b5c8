/*
 * Companion of zztj, built on zztj.zzb; its zztf argument goes unused.
 */
package com.google.android.libraries.places.internal;

public final class zzti extends zzanm implements zzapa {
   private zzti() {
      super(zztj.zzb);
   }

   zzti(zztf unused) {
      this();
   }
}
