/*
 * Holds three package-visible strings that zzaju writes directly, along with the shared default
 * zzb. zza returns a zzaju obtained through zzam, zzd returns the default, and zzb answers
 * numbered requests, building a zzaju for code 5.
 */
package com.google.android.libraries.places.internal;

public final class zzajv extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zzajv zzb = new zzajv();
   /**
    * All three strings start non-null in every instance, and that includes the default returned by
    * zzd.
    */
   String zzf = "";
   String zzg = "";
   String zzh = "";

   static {
      zzanr.zzaA(zzajv.class, zzb);
   }

   private zzajv() {
   }

   public static zzaju zza() {
      // This throws ClassCastException if zzam returns anything other than a zzaju.
      return (zzaju) zzb.zzam();
   }

   // Dispatches on the requested operation code.
   @Override
   protected final Object zzb(int operation, Object firstArgument, Object secondArgument) {
      // Code 1 returns the byte 1, and code 3 builds a descriptor from zzb, an empty string and a
      // three-entry array.
      switch (operation - 1) {
         case 0:
            return (byte)1;
         case 2: {
            Object[] fields = new Object[]{"", "", ""};
            return zzax(zzb, "", fields);
         }
         case 3:
            return new zzajv();
         case 4:
            return new zzaju(null);
         case 5:
            return zzb;
         case 6: {
            // Lazily creates the parser with double-checked locking.
            zzapg parser = zze;
            if (parser == null) {
               synchronized (zzajv.class) {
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

   public static zzajv zzd() {
      return zzb;
   }
}
