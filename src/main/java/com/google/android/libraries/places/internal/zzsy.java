/*
 * Message class zzsy holds fifteen int, boolean and float fields and dispatches through zzb like
 * its siblings; zzsx is its companion, built around zzb. The parser is created on first request
 * and then reused by every caller.
 */
package com.google.android.libraries.places.internal;

public final class zzsy extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zzsy zzb = new zzsy();
   private int zzf;
   private int zzg;
   private int zzh;
   private int zzi;
   private boolean zzj;
   private int zzk;
   private int zzl;
   private int zzm;
   private int zzn;
   private boolean zzo;
   private int zzp;
   private int zzq;
   private int zzr;
   private float zzs;
   private float zzt;

   static {
      zzanr.zzaA(zzsy.class, zzb);
   }

   private zzsy() {
   }

   @Override
   protected final Object zzb(int method, Object argument, Object secondArgument) {
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         Object[] objects = new Object[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
         return zzax(zzb, "", objects);
      case 3:
         return new zzsy();
      case 4:
         return new zzsx((zzsp)null);
      case 5:
         return zzb;
      case 6:
         // Double-checked locking: the volatile zze is read once into a local, then rechecked
         // under the class lock, so two racing threads cannot each install a parser.
         zzapg parser = zze;
         if (parser == null) {
            synchronized(zzsy.class) {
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
