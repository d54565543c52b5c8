/*
 * Message class zztu holds an int, a boolean and a long, and is registered with zzanr.zzaA through
 * its default zzb. Requests through zzb return a new instance, the companion zztt, the default or
 * a zzann parser created once.
 */
package com.google.android.libraries.places.internal;

public final class zztu extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zztu zzb = new zztu();
   private int zzf;
   private boolean zzg;
   private long zzh;

   static {
      zzanr.zzaA(zztu.class, zzb);
   }

   private zztu() {
   }

   @Override
   protected final Object zzb(int method, Object argument, Object secondArgument) {
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         Object[] objects = new Object[]{"", "", ""};
         return zzax(zzb, "", objects);
      case 3:
         return new zztu();
      case 4:
         return new zztt((zzto)null);
      case 5:
         return zzb;
      case 6:
         zzapg parser = zze;
         if (parser == null) {
            // Locking on zztu.class lets only one thread create the parser, and because zze is
            // volatile the other threads see it fully built.
            synchronized(zztu.class) {
               parser = zze;
               if (parser == null) {
                  parser = new zzann(zzb);
                  zze = parser;
               }
            }
         }

         return parser;
      default:
         return null;
      }
   }
}
