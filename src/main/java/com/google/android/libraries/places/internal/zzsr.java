/*
 * Accepts an int only in the range 1 to 5, exposed as the single shared checker zza, which zzss
 * lists in its zzax object list.
 */
package com.google.android.libraries.places.internal;

final class zzsr
    implements zzanv
{

    private zzsr()
    {
    }

    @Override
    public final boolean zza(int i)
    {
label0:
        {
            // 0 and 6 fall to the default and give false, while 3 gives true.
            switch (i)
            {
            default:
                i = 0;
                break label0;

            case 1: // '\001'
            case 2: // '\002'
            case 3: // '\003'
            case 4: // '\004'
            case 5: // '\005'
                i = 1;
                break label0;
            }
        }
        return i != 0;
    }

    static final zzanv zza = new zzsr();

}
