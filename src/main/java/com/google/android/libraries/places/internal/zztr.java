/*
 * Companion of zzts, built on zzts.zzb; its zzto argument goes unused.
 */
package com.google.android.libraries.places.internal;

public final class zztr extends zzanm implements zzapa {
   private zztr() {
      super(zzts.zzb);
   }

   zztr(zzto unused) {
      this();
   }
}
