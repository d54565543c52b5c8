/*
 * Companion of zztq, built on zztq.zzb; its zzto argument goes unused.
 */
package com.google.android.libraries.places.internal;

public final class zztp extends zzanm implements zzapa {
   private zztp() {
      super(zztq.zzb);
   }

   zztp(zzto unused) {
      this();
   }
}
