/*
 * Holds an int and a list field zzg behind one shared default and answers numbered requests in
 * zzb. The descriptor for code 3 names zzajm.class, and code 5 produces a zzajk.
 */
package com.google.android.libraries.places.internal;

public final class zzajn extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zzajn zzb = new zzajn();
   private int zzf;
   /**
    * zzg is initialized from zzas() in every instance, including the default, because field
    * initializers run on each constructor call.
    */
   private zzanz zzg = zzas();

   static {
      zzanr.zzaA(zzajn.class, zzb);
   }

   private zzajn() {
   }

   // Dispatches on the requested operation code.
   @Override
   protected final Object zzb(int operation, Object firstArgument, Object secondArgument) {
      // For example, code 4 reaches case 3 and returns a new zzajn that is distinct from zzb.
      switch (operation - 1) {
         case 0:
            return (byte)1;
         case 2: {
            Object[] fields = new Object[]{"", "", zzajm.class};
            return zzax(zzb, "", fields);
         }
         case 3:
            return new zzajn();
         case 4:
            return new zzajk(null);
         case 5:
            return zzb;
         case 6: {
            // Lazily creates the parser with double-checked locking.
            zzapg parser = zze;
            if (parser == null) {
               synchronized (zzajn.class) {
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
