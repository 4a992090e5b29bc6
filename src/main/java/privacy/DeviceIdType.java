package privacy;

/**
 * Maps the five device identifier kinds one-to-one onto jg.d_2.e_2 constants, which getIdType
 * returns; for example, huaweuOpenAdvertisingId maps to HUAWEI_OPEN_ADVERTISING_ID. lookup holds
 * the entries.
 */
public enum DeviceIdType {
    uuid(jg.d_2.e_2.UUID),
    androidId(jg.d_2.e_2.ANDROID_ID),
    advertisingId(jg.d_2.e_2.ADVERTISING_ID),
    googleAdvertisingId(jg.d_2.e_2.GOOGLE_ADVERTISING_ID),
    huaweuOpenAdvertisingId(jg.d_2.e_2.HUAWEI_OPEN_ADVERTISING_ID);

    private final jg.d_2.e_2 idType;

    private static final kotlin.enums.EnumEntries lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());

    DeviceIdType(jg.d_2.e_2 idType) {
        this.idType = idType;
    }

    public final jg.d_2.e_2 getIdType() {
        return idType;
    }
}
