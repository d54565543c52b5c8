/*
 * Writes the three strings of the zzajv reached through the inherited zza field: zza sets zzg, zzb
 * sets zzf and zzc sets zzh. Each setter first calls zzu() and returns this.
 */
package com.google.android.libraries.places.internal;

public final class zzaju extends zzanm implements zzapa {
   private zzaju() {
      super(zzajv.zzb);
   }

   public final zzaju zza(String value) {
      this.zzu();
      // A null value throws NullPointerException here, before zzg changes.
      value.getClass();
      ((zzajv)this.zza).zzg = value;
      return this;
   }

   public final zzaju zzb(String value) {
      this.zzu();
      ((zzajv)this.zza).zzf = value;
      return this;
   }

   public final zzaju zzc(String value) {
      this.zzu();
      ((zzajv)this.zza).zzh = value;
      return this;
   }

   zzaju(zzajt marker) {
      super(zzajv.zzb);
   }
}
