/*
 * Keeps five ints, a double and a zzaqe value behind one shared default and answers numbered
 * requests in zzb. Code 5 yields a new zzajl, code 7 yields the single zzann held in zze, and code
 * 3 yields a zzax descriptor built from a seven-entry array.
 */
package com.google.android.libraries.places.internal;

public final class zzajm extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zzajm zzb = new zzajm();
   private int zzf;
   private int zzg;
   private double zzh;
   private int zzi;
   private int zzj;
   private int zzk;
   private zzaqe zzl;

   static {
      // This runs after the field initializer of zzb above it, so zzaA receives a constructed
      // default.
      zzanr.zzaA(zzajm.class, zzb);
   }

   private zzajm() {
   }

   // Dispatches on the requested operation code.
   @Override
   protected final Object zzb(int operation, Object firstArgument, Object secondArgument) {
      switch (operation - 1) {
         case 0:
            return (byte)1;
         case 2: {
            Object[] fields = new Object[]{"", "", "", "", "", "", ""};
            return zzax(zzb, "", fields);
         }
         case 3:
            return new zzajm();
         case 4:
            return new zzajl(null);
         case 5:
            return zzb;
         case 6: {
            // Lazily creates the parser with double-checked locking.
            zzapg parser = zze;
            // Once zze is set, the first read skips the lock; the second read inside the lock
            // keeps two racing threads from each building a zzann.
            if (parser == null) {
               synchronized (zzajm.class) {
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
