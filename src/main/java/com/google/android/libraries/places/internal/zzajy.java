/*
 * Holds two ints, a string and a list behind one shared default, with four accessors reading them
 * and zzb answering numbered requests. The accessor names do not track the field names: zza
 * returns zzh, zzc returns zzg, zze returns zzf and zzf returns the list zzi. Code 5 builds a
 * zzajx.
 */
package com.google.android.libraries.places.internal;

import java.util.List;

public final class zzajy extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zzajy zzb = new zzajy();
   private int zzg;
   private int zzh;
   private String zzf = "";
   private zzanz zzi = zzas();

   static {
      zzanr.zzaA(zzajy.class, zzb);
   }

   private zzajy() {
   }

   // Dispatches on the requested operation code.
   @Override
   protected final Object zzb(int operation, Object firstArgument, Object secondArgument) {
      switch (operation - 1) {
         case 0:
            return (byte)1;
         case 2: {
            // The five-entry array ends with zzajf.class rather than a string.
            Object[] fields = new Object[]{"", "", "", "", zzajf.class};
            return zzax(zzb, "", fields);
         }
         case 3:
            return new zzajy();
         case 4:
            return new zzajx(null);
         case 5:
            return zzb;
         case 6: {
            // Lazily creates the parser with double-checked locking.
            zzapg parser = zze;
            if (parser == null) {
               synchronized (zzajy.class) {
                  parser = zze;
                  if (parser == null) {
                     parser = new zzann(zzb);
                     zze = parser;
                  }
               }
            }
            return parser;
         }
         default:
            return null;
      }
   }

   public final int zza() {
      return this.zzh;
   }

   public final int zzc() {
      return this.zzg;
   }

   public final String zze() {
      return this.zzf;
   }

   /**
    * Returns the field's own reference without copying it; this return compiles only because zzanz
    * is a List type.
    */
   public final List zzf() {
      return this.zzi;
   }
}
