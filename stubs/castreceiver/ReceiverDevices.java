package castreceiver;

import android.os.Parcel;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Describes a receiver device stand-in as the Cast SDK describes a discovered device: its id,
 * name, model and whether it shows video, in the SDK's own parcel form.
 */
public final class ReceiverDevices {
    private ReceiverDevices() {
    }

    public static CastDevice device(String id, String name, boolean video) {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, id, false);
        SafeParcelWriter.writeString(parcel, 3, "127.0.0.1", false);
        SafeParcelWriter.writeString(parcel, 4, name, false);
        SafeParcelWriter.writeString(parcel, 5, video ? "Chromecast" : "Chromecast Audio", false);
        SafeParcelWriter.writeString(parcel, 6, "1", false);
        SafeParcelWriter.writeInt(parcel, 7, 8009);
        SafeParcelWriter.writeInt(parcel, 9, video ? CastDevice.CAPABILITY_VIDEO_OUT | CastDevice.CAPABILITY_AUDIO_OUT : CastDevice.CAPABILITY_AUDIO_OUT);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        CastDevice device = CastDevice.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return device;
    }
}
