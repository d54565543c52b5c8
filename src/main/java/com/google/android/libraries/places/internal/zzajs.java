/*
 * Holds a single list field behind one shared default and answers numbered requests in zzb. The
 * descriptor for code 3 names zzajr.class next to an empty string, and code 5 returns a new zzajp.
 */
package com.google.android.libraries.places.internal;

public final class zzajs extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zzajs zzb = new zzajs();
   /**
    * This is initialized from zzas() for each instance, including the default that is created at
    * class load.
    */
   private zzanz zzf = zzas();

   static {
      zzanr.zzaA(zzajs.class, zzb);
   }

   private zzajs() {
   }

   // Dispatches on the requested operation code.
   @Override
   protected final Object zzb(int operation, Object firstArgument, Object secondArgument) {
      switch (operation - 1) {
         case 0:
            return (byte)1;
         case 2: {
            Object[] fields = new Object[]{"", zzajr.class};
            return zzax(zzb, "", fields);
         }
         case 3:
            return new zzajs();
         case 4:
            return new zzajp(null);
         case 5:
            return zzb;
         case 6: {
            // Lazily creates the parser with double-checked locking.
            zzapg parser = zze;
            // Once zze is published, later calls return it without locking, and the volatile field
            // makes the fully built zzann visible to other threads.
            if (parser == null) {
               synchronized (zzajs.class) {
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
