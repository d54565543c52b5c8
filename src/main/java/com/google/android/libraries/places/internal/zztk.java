/*
 * Companion of zztn, built on zztn.zzb; its zztf argument goes unused.
 */
package com.google.android.libraries.places.internal;

public final class zztk extends zzanm implements zzapa {
   private zztk() {
      super(zztn.zzb);
   }

   zztk(zztf unused) {
      this();
   }
}
