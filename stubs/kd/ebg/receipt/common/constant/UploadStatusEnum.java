// Stand-in for the bank-gateway platform: upload states of a download-list row.
package kd.ebg.receipt.common.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum UploadStatusEnum {
    UPLOAD_SUCCESS(1);

    private final int id;
}
