/*
 * Message type holding an int and a long, with a default instance that is created and registered
 * with zzanr when the class loads. zzb answers numbered requests with that default, new instances,
 * the zzsb companion, a zzax result or a shared zzapg instance.
 */
package com.google.android.libraries.places.internal;

public final class zzsc extends zzanr
    implements zzapa
{

    private zzsc()
    {
    }

    @Override
    protected final Object zzb(int i, Object argument, Object extraArgument)
    {
        // The switch works on the code minus one, so code 3 builds the zzax result from a
        // two-entry list and code 7 returns the zzapg instance.
        switch (i - 1)
        {
        default:
            return null;

        case 0: // '\0'
            return Byte.valueOf((byte)1);

        case 2: // '\002'
            Object objects[] = (new Object[] {
                "", ""
            });
            return zzax(zzb, "", objects);

        case 3: // '\003'
            return new zzsc();

        case 4: // '\004'
            return new zzsb(null);

        case 5: // '\005'
            return zzb;

        case 6: // '\006'
            zzapg parser = zze;
            if (parser == null)
            {
                synchronized (zzsc.class)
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

    static final zzsc zzb;
    private static volatile zzapg zze;
    private int zzf;
    private long zzg;

    static 
    {
        // Registration needs the default instance to exist first, and zzsb's constructors also
        // read it.
        zzb = new zzsc();
        zzanr.zzaA(zzsc.class, zzb);
    }
}
