/*
 * Holds the Bluetooth LE service UUID of each reader model and groups them into read-only family
 * lists, so a discovered service can be matched to its family with contains. The family lists are
 * built once when the class loads. The ordered list at the end is built fresh on each call.
 */
package com.fenvevo.reader.core.pinplus.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The Bluetooth LE services by which each reader model makes itself known.
 */
public class ServiceUUIDUtils {
    public static final UUID AIR_PIN_SERVICE_UUID = UUID.fromString("774FC81D-4E6B-4C48-A1D2-E2E52D588BCC");
    public static final UUID AIR_LITE_SERVICE_UUID = UUID.fromString("D50CAFCA-9E35-4343-A97D-988B55159E99");
    public static final UUID AIR_LITE_V2_SERVICE_UUID = UUID.fromString("C99DC6B0-14DC-483E-8D14-2F8E9C06629F");
    public static final UUID AIR_V3_SERVICE_UUID = UUID.fromString("70ED751B-8942-4AAB-948F-60FAC95819E0");
    public static final UUID AIR_V4_SERVICE_UUID = UUID.fromString("7A038109-275C-4EED-B007-1E404B3BB0B2");
    /**
     * The 3G reader.
     */
    public static final UUID BP_55_PIN_SERVICE_UUID = UUID.fromString("A264B0B0-2830-4607-9F16-C1960B025965");
    /**
     * Every GMX constant belongs to PINPLUS_SERVICE_UUIDS, and none of them is in the ordered list
     * returned below. BP_55 is in that ordered list but in none of the family lists.
     */
    public static final UUID GMX_SERVICE_UUID = UUID.fromString("A3E8A122-92A3-4BC5-98D1-C7559091702E");
    public static final UUID GMX_WUBLE_SERVICE_UUID = UUID.fromString("8C7F8C7B-A0F0-4AD7-B490-6214C74A0D0A");
    public static final UUID GMX_PINCSR_SERVICE_UUID = UUID.fromString("645D2AF1-563C-4598-88D0-7750882477C5");
    public static final UUID GMX_PINCSR_WAKE_FIX_SERVICE_UUID = UUID.fromString("5199D424-A538-4681-9B33-B992A912C2A8");
    public static final UUID GMX_PIN_LITE_SERVICE_UUID = UUID.fromString("4DC456D2-12F6-47F9-BD01-FC3FB1350555");
    public static final UUID GMX_PIN_LITE_V2_SERVICE_UUID = UUID.fromString("249DE205-EB2E-4F0A-9B7C-D37A1837572E");
    public static final UUID GMX_PIN_CLESS_SERVICE_UUID = UUID.fromString("9C4C3D15-C9C0-4095-BA6A-3F3709E7B98A");
    public static final UUID SOLO_SERVICE_UUID = UUID.fromString("8B4DDAD6-E318-47D1-8DDC-9A45BF870385");
    public static final UUID SOLO_UL_SERVICE_UUID = UUID.fromString("3C522BD9-1E3F-477D-B933-A53B165006E5");

    // Lists, not List.of, so that contains(null) for a cable reader answers false.
    public static final List<UUID> AIR_SERVICE_UUIDS = Collections.unmodifiableList(Arrays.asList(
            AIR_PIN_SERVICE_UUID, AIR_LITE_SERVICE_UUID, AIR_LITE_V2_SERVICE_UUID, AIR_V3_SERVICE_UUID,
            AIR_V4_SERVICE_UUID));
    /**
     * Both Solo services form one family: contains answers true for either of them.
     */
    public static final List<UUID> SOLO_FAMILY_UUIDS = Collections.unmodifiableList(Arrays.asList(
            SOLO_SERVICE_UUID, SOLO_UL_SERVICE_UUID));
    /**
     * No constant is in two of the three family lists, so a service UUID matches at most one
     * family.
     */
    public static final List<UUID> PINPLUS_SERVICE_UUIDS = Collections.unmodifiableList(Arrays.asList(
            GMX_SERVICE_UUID, GMX_WUBLE_SERVICE_UUID, GMX_PINCSR_SERVICE_UUID, GMX_PINCSR_WAKE_FIX_SERVICE_UUID,
            GMX_PIN_LITE_SERVICE_UUID, GMX_PIN_LITE_V2_SERVICE_UUID, GMX_PIN_CLESS_SERVICE_UUID));

    private ServiceUUIDUtils() {
    }

    /**
     * The services of the Air, Solo and 3G readers, the newest models first.
     */
    public static List<UUID> getSumUpReaderUUIDs() {
        // Arrays.asList gives a fixed-size list: set works, while add and remove throw. A new list
        // is built on each call, so a set by one caller never shows up for the next. Solo UL comes
        // first and the 3G reader last.
        return Arrays.asList(SOLO_UL_SERVICE_UUID, SOLO_SERVICE_UUID, AIR_V4_SERVICE_UUID, AIR_V3_SERVICE_UUID,
                AIR_LITE_V2_SERVICE_UUID, AIR_LITE_SERVICE_UUID, AIR_PIN_SERVICE_UUID, BP_55_PIN_SERVICE_UUID);
    }
}
