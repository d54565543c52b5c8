/*
 * Holds a bit field zzf, a zzari value zzg and a double zzh. These are package-visible so that the
 * zzajh returned by zza can write them directly, and zzb answers numbered requests in the same way
 * as the sibling types.
 */
package com.google.android.libraries.places.internal;

public final class zzaji extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zzaji zzb = new zzaji();
   /**
    * zzajh.zza sets bit 1 of this field when it stores zzg, while zzajh.zzb writes zzh without
    * changing any bit.
    */
   int zzf;
   zzari zzg;
   double zzh;

   static {
      zzanr.zzaA(zzaji.class, zzb);
   }

   private zzaji() {
   }

   public static zzajh zza() {
      // The cast throws ClassCastException if zzam returns anything other than a zzajh.
      return (zzajh) zzb.zzam();
   }

   // Dispatches on the requested operation code.
   @Override
   protected final Object zzb(int operation, Object firstArgument, Object secondArgument) {
      switch (operation - 1) {
         case 0:
            return (byte)1;
         case 2: {
            Object[] fields = new Object[]{"", "", ""};
            return zzax(zzb, "", fields);
         }
         case 3:
            return new zzaji();
         case 4:
            return new zzajh(null);
         case 5:
            return zzb;
         case 6: {
            // Lazily creates the parser with double-checked locking.
            zzapg parser = zze;
            if (parser == null) {
               synchronized (zzaji.class) {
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
}
