/*
 * Holds three strings behind one shared default and answers numbered requests in zzb, building a
 * zzaje for code 5. Three accessors read the strings, but their names do not follow field order:
 * zzd reads zzf, zze reads zzh and zzf reads zzg.
 */
package com.google.android.libraries.places.internal;

public final class zzajf extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zzajf zzb = new zzajf();
   /**
    * The field initializers make all three strings non-null from construction, and that includes
    * the shared default that zzc returns.
    */
   private String zzf = "";
   private String zzg = "";
   private String zzh = "";

   static {
      zzanr.zzaA(zzajf.class, zzb);
   }

   private zzajf() {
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
            return new zzajf();
         case 4:
            return new zzaje(null);
         case 5:
            return zzb;
         case 6: {
            // Lazily creates the parser with double-checked locking.
            zzapg parser = zze;
            if (parser == null) {
               synchronized (zzajf.class) {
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

   public static zzajf zzc() {
      return zzb;
   }

   public final String zzd() {
      return this.zzf;
   }

   public final String zze() {
      return this.zzh;
   }

   public final String zzf() {
      return this.zzg;
   }
}
