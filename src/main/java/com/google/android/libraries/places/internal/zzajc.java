/*
 * Holds an int and a boolean behind one shared default instance and answers numbered requests in
 * zzb. A code leads to a constant byte, a zzax descriptor, a fresh zzajc, a fresh zzajb, the
 * default, or one shared zzann built on first use.
 */
package com.google.android.libraries.places.internal;

public final class zzajc extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zzajc zzb = new zzajc();
   private int zzf;
   private boolean zzg;

   static {
      zzanr.zzaA(zzajc.class, zzb);
   }

   private zzajc() {
   }

   // Dispatches on the requested operation code.
   @Override
   protected final Object zzb(int operation, Object firstArgument, Object secondArgument) {
      // Code 6 lands on case 5 and returns zzb, while code 2 and any code outside 1 to 7 reach
      // default and return null.
      switch (operation - 1) {
         case 0:
            return (byte)1;
         case 2: {
            Object[] fields = new Object[]{"", ""};
            return zzax(zzb, "", fields);
         }
         case 3:
            return new zzajc();
         case 4:
            return new zzajb(null);
         case 5:
            return zzb;
         case 6: {
            // Lazily creates the parser with double-checked locking.
            zzapg parser = zze;
            if (parser == null) {
               synchronized (zzajc.class) {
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
