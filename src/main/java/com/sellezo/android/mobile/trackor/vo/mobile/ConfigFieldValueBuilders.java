/*
 * Static factories that are the intended way to create ConfigFieldValue instances. Each one starts
 * a fresh ConfigFieldValueBuilder, so no state carries over between calls. The plain forms differ
 * only in how many of the value, display value, blob type and suspend types they fill in; anything
 * not given stays null, or an empty list for suspend types. The multi electronic file forms wrap
 * such a value in a MultiElectronicFileConfigFieldValue, together with an add or delete action and
 * a file identifier and name.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import com.sellezo.android.mobile.trackor.vo.cf.FormCfFile;

import java.util.List;
import java.util.UUID;

public class ConfigFieldValueBuilders {

    /**
     * Only the id is set: value, displayValue and blobType are null and the suspend-type list is
     * empty, so isPresent and isShouldSuspend both return false.
     */
    public static ConfigFieldValue forEmptyValue(ConfigFieldDef configFieldDef) {
        return new ConfigFieldValueBuilder()
                .withIdFromConfigFieldDef(configFieldDef)
                .build();
    }

    public static ConfigFieldValue forValue(ConfigFieldDef configFieldDef, String value) {
        return new ConfigFieldValueBuilder()
                .withIdFromConfigFieldDef(configFieldDef)
                .withValue(value)
                .build();
    }

    public static ConfigFieldValue forValueAndDisplayValue(ConfigFieldDef configFieldDef, String value, String displayValue) {
        return new ConfigFieldValueBuilder()
                .withIdFromConfigFieldDef(configFieldDef)
                .withValue(value)
                .withDisplayValue(displayValue)
                .build();
    }

    public static ConfigFieldValue forValueAndDisplayValue(ConfigFieldDef configFieldDef, String value, String displayValue, String blobType) {
        return new ConfigFieldValueBuilder()
                .withIdFromConfigFieldDef(configFieldDef)
                .withValue(value)
                .withDisplayValue(displayValue)
                .withBlobType(blobType)
                .build();
    }

    public static ConfigFieldValue forValueAndDisplayValueWithSuspendTypes(ConfigFieldDef configFieldDef, String value, String displayValue, String blobType, List<SubmitPendingTaskSuspendType> taskSuspendTypes) {
        return new ConfigFieldValueBuilder()
                .withIdFromConfigFieldDef(configFieldDef)
                .withValue(value)
                .withDisplayValue(displayValue)
                .withBlobType(blobType)
                .withTaskSuspendTypes(taskSuspendTypes)
                .build();
    }

    /**
     * The LocalFormCf serves as its own ConfigFieldDef for the id, and its stored value, display
     * value and blob type are copied in.
     */
    public static ConfigFieldValue forFormCf(LocalFormCf localFormCf) {
        return new ConfigFieldValueBuilder()
                .withIdFromConfigFieldDef(localFormCf)
                .withValue(localFormCf.getVal())
                .withDisplayValue(localFormCf.getDispVal())
                .withBlobType(localFormCf.getBlobType())
                .build();
    }

    /**
     * For an add, the value and display value are null and only the blob type is kept; the new
     * file is identified by the given uuid and filename.
     */
    public static MultiElectronicFileConfigFieldValue forMultiEFileAddAction(ConfigFieldDef configFieldDef, UUID uuid, String filename, String blobType) {
        ConfigFieldValue configFieldValue = ConfigFieldValueBuilders.forValueAndDisplayValue(configFieldDef, null, null, blobType);
        return new MultiElectronicFileConfigFieldValue(
                configFieldValue,
                SubmitPendingTaskFileAction.ACTION_ADD,
                uuid,
                filename
        );
    }

    /**
     * Works like the four-argument add, but also passes on the suspend-type list, so
     * isShouldSuspend on the inner value reports whether that list is non-empty.
     */
    public static MultiElectronicFileConfigFieldValue forMultiEFileAddAction(ConfigFieldDef configFieldDef, UUID uuid, String filename, String blobType, List<SubmitPendingTaskSuspendType> taskSuspendTypes) {
        ConfigFieldValue configFieldValue = ConfigFieldValueBuilders.forValueAndDisplayValueWithSuspendTypes(configFieldDef, null, null, blobType, taskSuspendTypes);
        return new MultiElectronicFileConfigFieldValue(
                configFieldValue,
                SubmitPendingTaskFileAction.ACTION_ADD,
                uuid,
                filename
        );
    }

    /**
     * A delete carries an empty value. The existing file's blob data id and file name fill the
     * slots that the add forms fill with uuid and filename.
     */
    public static MultiElectronicFileConfigFieldValue forMultiEFileDeleteAction(ConfigFieldDef configFieldDef, FormCfFile formCfFile) {
        return new MultiElectronicFileConfigFieldValue(
                ConfigFieldValueBuilders.forEmptyValue(configFieldDef),
                SubmitPendingTaskFileAction.ACTION_DELETE,
                formCfFile.getBlobDataId(),
                formCfFile.getFileName()
        );
    }
}
