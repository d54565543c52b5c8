/*
 * Message type holding two ints and references to the zzru, zzsc, zzrx and zzsa message types. One
 * default instance is made at class load and registered with zzanr. zzb serves numbered requests
 * for that default, for new copies, for the zzrq companion and for a shared zzapg instance.
 */
package com.google.android.libraries.places.internal;

public final class zzrs extends zzanr
    implements zzapa
{

    private zzrs()
    {
    }

    @Override
    protected final Object zzb(int i, Object argument, Object extraArgument)
    {
        // Code 3 passes the default instance and a seven-entry object list, one entry of which is
        // zzrr.zza, to zzax. Code 1 always returns 1.
        switch (i - 1)
        {
        default:
            return null;

        case 0: // '\0'
            return Byte.valueOf((byte)1);

        case 2: // '\002'
            Object objects[] = (new Object[] {
                "", "", zzrr.zza, "", "", "", ""
            });
            return zzax(zzb, "", objects);

        case 3: // '\003'
            return new zzrs();

        case 4: // '\004'
            return new zzrq(null);

        case 5: // '\005'
            return zzb;

        case 6: // '\006'
            // The zzapg instance is created lazily under double-checked locking on the class, so
            // concurrent first callers end up sharing one instance.
            zzapg parser = zze;
            if (parser == null)
            {
                synchronized (zzrs.class)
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

    static final zzrs zzb;
    private static volatile zzapg zze;
    private int zzf;
    private int zzg;
    private zzru zzh;
    private zzsc zzi;
    private zzrx zzj;
    private zzsa zzk;

    static 
    {
        zzb = new zzrs();
        zzanr.zzaA(zzrs.class, zzb);
    }
}
