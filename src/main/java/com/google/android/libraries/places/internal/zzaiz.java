/*
 * Keeps three private int fields behind one shared default instance, zzb, and answers numbered
 * requests through zzb(int, Object, Object). Depending on the code, it returns a constant byte, a
 * zzax descriptor, a fresh zzaiz, a fresh zzaiy, the default itself, or a single zzann that is
 * created on the first request and reused after that.
 */
package com.google.android.libraries.places.internal;

public final class zzaiz extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zzaiz zzb = new zzaiz();
   private int zzf;
   private int zzg;
   private int zzh;

   static {
      // zzb is already set when this block runs, because its field initializer comes earlier in
      // the class, so zzaA receives a constructed instance.
      zzanr.zzaA(zzaiz.class, zzb);
   }

   private zzaiz() {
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
            return new zzaiz();
         case 4:
            return new zzaiy(null);
         case 5:
            return zzb;
         case 6: {
            // Lazily creates the parser with double-checked locking.
            zzapg parser = zze;
            if (parser == null) {
               synchronized (zzaiz.class) {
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
