/*
 * Message type holding an int, a boolean and two Strings that start empty, not null. At class load
 * one default instance is made and registered with zzanr. zzb turns numbered requests into that
 * default, a new zzsf, a zzse companion, a zzax result built from four entries, or a zzapg
 * instance created on first use.
 */
package com.google.android.libraries.places.internal;

public final class zzsf extends zzanr
    implements zzapa
{

    private zzsf()
    {
        zzg = "";
        zzh = "";
    }

    @Override
    protected final Object zzb(int i, Object argument, Object extraArgument)
    {
        // Request 1 always gives 1 here, while request 2 and unknown codes give null.
        switch (i - 1)
        {
        default:
            return null;

        case 0: // '\0'
            return Byte.valueOf((byte)1);

        case 2: // '\002'
            Object objects[] = (new Object[] {
                "", "", "", ""
            });
            return zzax(zzb, "", objects);

        case 3: // '\003'
            return new zzsf();

        case 4: // '\004'
            return new zzse(null);

        case 5: // '\005'
            return zzb;

        case 6: // '\006'
            // The first caller to find zze null builds the zzapg instance under the class lock,
            // and the second read inside the lock stops another caller from making a second one.
            zzapg parser = zze;
            if (parser == null)
            {
                synchronized (zzsf.class)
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

    static final zzsf zzb;
    private static volatile zzapg zze;
    private int zzf;
    private boolean zzi;
    private String zzg;
    private String zzh;

    static 
    {
        zzb = new zzsf();
        zzanr.zzaA(zzsf.class, zzb);
    }
}
