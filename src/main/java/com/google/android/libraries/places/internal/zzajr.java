/*
 * Holds two ints, a zzaro value and a zzaqe value behind one shared default, with zzb answering
 * numbered requests. Code 5 yields a zzajq, code 6 the default itself, and code 7 one zzann
 * created on the first request.
 */
package com.google.android.libraries.places.internal;

public final class zzajr extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zzajr zzb = new zzajr();
   private int zzf;
   private int zzg;
   private zzaro zzh;
   private zzaqe zzi;

   static {
      // zzb is non-null at this call because its initializer appears earlier in the class.
      zzanr.zzaA(zzajr.class, zzb);
   }

   private zzajr() {
   }

   // Dispatches on the requested operation code.
   @Override
   protected final Object zzb(int operation, Object firstArgument, Object secondArgument) {
      // Code 2 maps to case 1, which has no branch, so it returns null like any code outside 1 to
      // 7.
      switch (operation - 1) {
         case 0:
            return (byte)1;
         case 2: {
            Object[] fields = new Object[]{"", "", "", ""};
            return zzax(zzb, "", fields);
         }
         case 3:
            return new zzajr();
         case 4:
            return new zzajq(null);
         case 5:
            return zzb;
         case 6: {
            // Lazily creates the parser with double-checked locking.
            zzapg parser = zze;
            if (parser == null) {
               synchronized (zzajr.class) {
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
