/*
 * Checks that each privacy setting constant hands back its matching analytics enum value, and that
 * consent statuses give their string values.
 */
package privacy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import jg.d_2;

public class PrivacySettingsTest {

    @Test
    public void eachSettingGivesItsAnalyticsValue() {
        assertEquals(d_2.c_2.IF_COMPATIBLE, ConsentMode.ifCompatible.getMode());
        assertEquals(d_2.d_3.REQUIRED, DataCollection.required.getMode());
        assertEquals(d_2.e_2.HUAWEI_OPEN_ADVERTISING_ID, DeviceIdType.huaweuOpenAdvertisingId.getIdType());
        assertEquals(d_2.f_2.RELATIVE, LayoutType.relative.getLayout());
        // noStorage gives no-storage, while optout stays optout.
        assertEquals("no-storage", ConsentStatus.noStorage.getValue());
        assertEquals("optout", ConsentStatus.optout.getValue());
    }
}
