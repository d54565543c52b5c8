/*
 * Companion of zztz, built on zztz.zzb; its zztx argument goes unused.
 */
package com.google.android.libraries.places.internal;

public final class zzty extends zzanm implements zzapa {
   private zzty() {
      super(zztz.zzb);
   }

   zzty(zztx unused) {
      this();
   }
}
