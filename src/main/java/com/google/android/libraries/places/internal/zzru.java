/*
 * Message type holding two ints and a zzanz field, which zzas() fills at construction. Its zzax
 * object list names zzrp.class, which ties it to that type. A default instance is registered at
 * class load. zzb sends numbered requests to that default, to new instances, to the zzrt companion
 * or to a shared zzapg instance.
 */
package com.google.android.libraries.places.internal;

public final class zzru extends zzanr
    implements zzapa
{

    private zzru()
    {
        // Every instance, the default included, gets its zzanz value here, so the field is not
        // left null.
        zzg = zzas();
    }

    @Override
    protected final Object zzb(int i, Object argument, Object extraArgument)
    {
        switch (i - 1)
        {
        default:
            return null;

        case 0: // '\0'
            return Byte.valueOf((byte)1);

        case 2: // '\002'
            Object objects[] = (new Object[] {
                "", "", zzrp.class, ""
            });
            return zzax(zzb, "", objects);

        case 3: // '\003'
            return new zzru();

        case 4: // '\004'
            return new zzrt(null);

        case 5: // '\005'
            return zzb;

        case 6: // '\006'
            // The lazily built zzapg instance is kept in the volatile zze and reused by every
            // later call, and the re-check under the lock stops a second one from being stored.
            zzapg parser = zze;
            if (parser == null)
            {
                synchronized (zzru.class)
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

    static final zzru zzb;
    private static volatile zzapg zze;
    private int zzf;
    private int zzh;
    private zzanz zzg;

    static 
    {
        zzb = new zzru();
        zzanr.zzaA(zzru.class, zzb);
    }
}
