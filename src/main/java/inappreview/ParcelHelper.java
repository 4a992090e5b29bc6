package inappreview;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads and writes the binder protocol's values: a parcelable is an int flag (0 = null, 1 = present)
 * followed by its contents; a callback is its binder.
 */
public final class ParcelHelper
{

    private ParcelHelper()
    {
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator)
    {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    /**
     * Throws when the sender wrote more than the receiver read.
     */
    public static void enforceNoData(Parcel parcel)
    {
        int unread = parcel.dataAvail();
        if (unread > 0)
        {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }

    public static void writeParcelable(Parcel parcel, Parcelable parcelable)
    {
        if (parcelable == null)
        {
            parcel.writeInt(0);
        } else
        {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
        }
    }

    public static void writeCallback(Parcel parcel, IInterface callback)
    {
        parcel.writeStrongBinder(callback == null ? null : callback.asBinder());
    }
}
