/*
 * Message class zztj holds int and long scalars plus two zzanw fields, each set through zzap() for
 * every new instance. The static block registers the default zzb. Method zzb dispatches by ordinal
 * to a new instance, the companion zzti, the default, or a lazily shared parser.
 */
package com.google.android.libraries.places.internal;

public final class zztj extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zztj zzb = new zztj();
   private int zzf;
   private int zzi;
   private int zzj;
   private long zzk;
   private int zzl;
   private zzanw zzg = zzap();
   private zzanw zzh = zzap();

   static {
      zzanr.zzaA(zztj.class, zzb);
   }

   private zztj() {
   }

   @Override
   protected final Object zzb(int method, Object argument, Object secondArgument) {
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         Object[] objects = new Object[]{"", "", "", "", "", "", ""};
         return zzax(zzb, "", objects);
      case 3:
         return new zztj();
      case 4:
         return new zzti((zztf)null);
      case 5:
         return zzb;
      case 6:
         // The local copy avoids a second volatile read on the common path, where the parser
         // already exists.
         zzapg parser = zze;
         if (parser == null) {
            synchronized(zztj.class) {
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
