/*
 * A ConfigFieldValue that also carries a file action and names the file either by a pending UUID
 * or by a stored blob id. The two package-private constructors are chosen by the type of the third
 * argument. Each one sets the other identifier to null, so at most one of getFileUuid and
 * getBlobDataId is non-null.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import java.util.UUID;

public class MultiElectronicFileConfigFieldValue extends ConfigFieldValue {
    private final SubmitPendingTaskFileAction action;

    private final UUID fileUuid;
    private final Long blobDataId;

    private final String fileName;

    MultiElectronicFileConfigFieldValue(ConfigFieldValue configFieldValue, SubmitPendingTaskFileAction action, UUID fileUuid, String fileName) {
        super(configFieldValue);

        this.action = action;

        this.fileUuid = fileUuid;
        this.blobDataId = null;

        this.fileName = fileName;
    }

    MultiElectronicFileConfigFieldValue(ConfigFieldValue configFieldValue, SubmitPendingTaskFileAction action, Long blobDataId, String fileName) {
        super(configFieldValue);

        this.action = action;

        this.fileUuid = null;
        this.blobDataId = blobDataId;

        this.fileName = fileName;
    }

    public SubmitPendingTaskFileAction getAction() {
        return action;
    }

    public UUID getFileUuid() {
        return fileUuid;
    }

    public Long getBlobDataId() {
        return blobDataId;
    }

    public String getFileName() {
        return fileName;
    }
}
