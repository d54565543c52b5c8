/*
 * Message type with two ints and a String that starts empty, not null. Its zzax object list
 * includes zzrw's checker, which accepts only 0 to 2. A default instance is registered at class
 * load. zzb maps request codes to that default, to new copies, to the zzrv companion or to a zzapg
 * instance shared by all callers.
 */
package com.google.android.libraries.places.internal;

public final class zzrx extends zzanr
    implements zzapa
{

    private zzrx()
    {
        zzh = "";
    }

    @Override
    protected final Object zzb(int i, Object argument, Object extraArgument)
    {
        // Codes are one-based: 4 gives a new zzrx, 5 a zzrv and 6 the default instance, while code
        // 2 and any code outside 1 to 7 give null.
        switch (i - 1)
        {
        default:
            return null;

        case 0: // '\0'
            return Byte.valueOf((byte)1);

        case 2: // '\002'
            Object objects[] = (new Object[] {
                "", "", zzrw.zza, ""
            });
            return zzax(zzb, "", objects);

        case 3: // '\003'
            return new zzrx();

        case 4: // '\004'
            return new zzrv(null);

        case 5: // '\005'
            return zzb;

        case 6: // '\006'
            zzapg parser = zze;
            if (parser == null)
            {
                synchronized (zzrx.class)
                {
                    parser = zze;
                    if (parser == null)
                    {
                        parser = new zzann(zzb);
                        zze = parser;
                    }
                }
            }
            return parser;
        }
    }

    static final zzrx zzb;
    private static volatile zzapg zze;
    private int zzf;
    private int zzg;
    private String zzh;

    static 
    {
        zzb = new zzrx();
        zzanr.zzaA(zzrx.class, zzb);
    }
}
