/*
 * Writes into the zzaji reached through the inherited zza field. Each setter calls zzu() before
 * writing and returns this so calls can be chained, and zza also sets bit 1 of zzf.
 */
package com.google.android.libraries.places.internal;

public final class zzajh extends zzanm implements zzapa {
   private zzajh() {
      super(zzaji.zzb);
   }

   public final zzajh zza(zzarh source) {
      this.zzu();
      zzari value = (zzari) source.zzq();
      // A null result throws NullPointerException here, before any field changes.
      value.getClass();
      ((zzaji)this.zza).zzg = value;
      ((zzaji)this.zza).zzf |= 1;
      return this;
   }

   public final zzajh zzb(double value) {
      this.zzu();
      ((zzaji)this.zza).zzh = value;
      return this;
   }

   /**
    * The zzajg parameter only selects this overload, which zzaji builds with null for code 5.
    */
   zzajh(zzajg marker) {
      super(zzaji.zzb);
   }
}
