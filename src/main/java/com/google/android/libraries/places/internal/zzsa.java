/*
 * Message type holding a zzrp reference and three ints. Its zzax object list includes zzrz's
 * 0-to-2 checker. The single default instance is registered with zzanr at class load. zzb serves
 * numbered requests for that default, a fresh zzsa, a zzry companion, a zzax result or a shared
 * zzapg instance.
 */
package com.google.android.libraries.places.internal;

public final class zzsa extends zzanr
    implements zzapa
{

    private zzsa()
    {
    }

    @Override
    protected final Object zzb(int i, Object argument, Object extraArgument)
    {
        // Code 1 always reports 1, and code 3 hands zzax the default instance together with a
        // five-entry object list.
        switch (i - 1)
        {
        default:
            return null;

        case 0: // '\0'
            return Byte.valueOf((byte)1);

        case 2: // '\002'
            Object objects[] = (new Object[] {
                "", "", "", zzrz.zza, ""
            });
            return zzax(zzb, "", objects);

        case 3: // '\003'
            return new zzsa();

        case 4: // '\004'
            return new zzry(null);

        case 5: // '\005'
            return zzb;

        case 6: // '\006'
            // Double-checked locking builds the zzapg instance once and then shares it through the
            // volatile field.
            zzapg parser = zze;
            if (parser == null)
            {
                synchronized (zzsa.class)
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

    static final zzsa zzb;
    private static volatile zzapg zze;
    private int zzf;
    private zzrp zzg;
    private int zzh;
    private int zzi;

    static 
    {
        zzb = new zzsa();
        zzanr.zzaA(zzsa.class, zzb);
    }
}
