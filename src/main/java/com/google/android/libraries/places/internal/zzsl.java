/*
 * Message type holding two ints and two longs, whose zzax object list includes zzsk.zza. One
 * default instance is made and registered with zzanr at class load. zzb answers numbered requests
 * with that default, a new zzsl, the zzsj companion, a zzax result or a shared zzapg instance.
 */
package com.google.android.libraries.places.internal;

public final class zzsl extends zzanr
    implements zzapa
{

    private zzsl()
    {
    }

    @Override
    protected final Object zzb(int i, Object argument, Object extraArgument)
    {
        // Codes are one-based: 3 builds the zzax result from a five-entry list, 6 returns the
        // default instance, and code 2 or any unknown code returns null.
        switch (i - 1)
        {
        default:
            return null;

        case 0: // '\0'
            return Byte.valueOf((byte)1);

        case 2: // '\002'
            Object objects[] = (new Object[] {
                "", "", zzsk.zza, "", ""
            });
            return zzax(zzb, "", objects);

        case 3: // '\003'
            return new zzsl();

        case 4: // '\004'
            return new zzsj(null);

        case 5: // '\005'
            return zzb;

        case 6: // '\006'
            // Double-checked locking on the class builds the zzapg instance once, and the volatile
            // zze lets later readers see it without taking the lock.
            zzapg parser = zze;
            if (parser == null)
            {
                synchronized (zzsl.class)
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

    static final zzsl zzb;
    private static volatile zzapg zze;
    private int zzf;
    private int zzg;
    private long zzh;
    private long zzi;

    static 
    {
        zzb = new zzsl();
        zzanr.zzaA(zzsl.class, zzb);
    }
}
