/*
 * Accepts an int only when it is 0, 1 or 2, and exposes one shared checker through zza, which zzsa
 * puts in its zzax object list.
 */
package com.google.android.libraries.places.internal;

final class zzrz
    implements zzanv
{

    private zzrz()
    {
    }

    @Override
    public final boolean zza(int i)
    {
label0:
        {
            // For example, 1 gives true, while 5 or -2 falls to the default and gives false.
            switch (i)
            {
            default:
                i = 0;
                break label0;

            case 0: // '\0'
            case 1: // '\001'
            case 2: // '\002'
                i = 1;
                break label0;
            }
        }
        return i != 0;
    }

    static final zzanv zza = new zzrz();

}
