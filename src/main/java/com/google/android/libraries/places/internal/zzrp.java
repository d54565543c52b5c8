/*
 * Message type with an int, a long and a second int, plus one shared default instance that is
 * created and registered with zzanr when the class loads. Its zzb method answers numbered request
 * codes from the superclass with one of these: the default, a new instance, a zzro companion, the
 * result of zzax, or a zzapg instance made on first use.
 */
package com.google.android.libraries.places.internal;

public final class zzrp extends zzanr
    implements zzapa
{

    private zzrp()
    {
    }

    @Override
    protected final Object zzb(int i, Object argument, Object extraArgument)
    {
        // The code is shifted down by one. Code 1 always returns 1, code 4 a new zzrp and code 7
        // the zzapg instance, while code 2 and unknown codes return null.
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
            return new zzrp();

        case 4: // '\004'
            return new zzro(null);

        case 5: // '\005'
            return zzb;

        case 6: // '\006'
            // Double-checked locking: the volatile zze is read without a lock, then read again
            // under the class lock, so concurrent first callers store and share one instance.
            zzapg parser = zze;
            if (parser == null)
            {
                synchronized (zzrp.class)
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

    static final zzrp zzb;
    private static volatile zzapg zze;
    private int zzf;
    private long zzg;
    private int zzh;

    static 
    {
        // The default has to exist before zzaA registers it, and zzro's constructors read it.
        zzb = new zzrp();
        zzanr.zzaA(zzrp.class, zzb);
    }
}
