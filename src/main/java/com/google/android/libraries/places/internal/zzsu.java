/*
 * Message type holding two ints and a reference to a zzqt value. One default instance is created
 * and registered with zzanr at class load. zzb answers numbered requests with that default, a new
 * zzsu, the zzst companion, a zzax result or a zzapg instance made on first use.
 */
package com.google.android.libraries.places.internal;

public final class zzsu extends zzanr
    implements zzapa
{

    private zzsu()
    {
    }

    @Override
    protected final Object zzb(int i, Object argument, Object extraArgument)
    {
        // The switch works on the code minus one: code 1 always gives 1, code 3 passes a
        // three-entry list to zzax, and code 2 gives null.
        switch (i - 1)
        {
        default:
            return null;

        case 0: // '\0'
            return Byte.valueOf((byte)1);

        case 2: // '\002'
            Object objects[] = (new Object[] {
                "", "", ""
            });
            return zzax(zzb, "", objects);

        case 3: // '\003'
            return new zzsu();

        case 4: // '\004'
            return new zzst(null);

        case 5: // '\005'
            return zzb;

        case 6: // '\006'
            zzapg parser = zze;
            // The second read of zze under the class lock stops two threads that both saw null
            // from each storing their own zzapg instance.
            if (parser == null)
            {
                synchronized (zzsu.class)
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

    static final zzsu zzb;
    private static volatile zzapg zze;
    private int zzf;
    private int zzg;
    private zzqt zzh;

    static 
    {
        zzb = new zzsu();
        zzanr.zzaA(zzsu.class, zzb);
    }
}
