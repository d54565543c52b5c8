/*
 * Companion of zzsy, built on zzsy.zzb; the zzsp argument goes unused.
 */
package com.google.android.libraries.places.internal;

public final class zzsx extends zzanm implements zzapa {
   private zzsx() {
      super(zzsy.zzb);
   }

   zzsx(zzsp unused) {
      this();
   }
}
