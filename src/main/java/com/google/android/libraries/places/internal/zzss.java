/*
 * Message type that links six other types (zzsu, zzsw, zzaiw, zzsy, zzte, zzta) and holds two ints
 * and a cached byte, and its zzax object list includes zzsr's 1-to-5 checker. Unlike the other
 * message types here, it answers request code 1 from the zzn field instead of a constant. A
 * default instance is registered at class load. zzb hands out that default, new instances, the
 * zzsq companion, a zzax result or a shared zzapg instance.
 */
package com.google.android.libraries.places.internal;

public final class zzss extends zzanr
    implements zzapa
{

    private zzss()
    {
        // zzn starts at 2, a value the dispatch never writes, so code 1 returns 2 until some code
        // that reaches the default branch stores 0 or 1; zzg starts at 1, not 0.
        zzn = 2;
        zzg = 1;
    }

    @Override
    protected final Object zzb(int i, Object argument, Object extraArgument)
    {
        switch (i - 1)
        {
        default:
            // Records whether the message is known to be initialized.
            zzn = argument == null ? (byte)0 : (byte)1;
            return null;

        case 0: // '\0'
            return Byte.valueOf(zzn);

        case 2: // '\002'
            Object objects[] = (new Object[] {
                "", "", zzsr.zza, "", "", "", "", "", ""
            });
            return zzax(zzb, "", objects);

        case 3: // '\003'
            return new zzss();

        case 4: // '\004'
            return new zzsq(null);

        case 5: // '\005'
            return zzb;

        case 6: // '\006'
            // Double-checked locking on the class creates the zzapg instance once and then shares
            // it through the volatile zze.
            zzapg parser = zze;
            if (parser == null)
            {
                synchronized (zzss.class)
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

    static final zzss zzb;
    private static volatile zzapg zze;
    private int zzf;
    private zzsu zzh;
    private zzsw zzi;
    private zzaiw zzj;
    private zzsy zzk;
    private zzte zzl;
    private zzta zzm;
    private byte zzn;
    private int zzg;

    static 
    {
        zzb = new zzss();
        zzanr.zzaA(zzss.class, zzb);
    }
}
