// Stand-in for the bank-gateway platform: the store of download-list rows, in memory.
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class DownloadListDetailService {
    private final Map<Long, List<DownloadListDetail>> rows = new ConcurrentHashMap<>();

    public List<DownloadListDetail> selectByRefId(long taskId) {
        return new ArrayList<>(rows.getOrDefault(taskId, List.of()));
    }

    /** Keeps these rows as the task's; mark one uploaded with its uploadFlag. */
    public void saveAll(long taskId, List<DownloadListDetail> details) {
        rows.put(taskId, new ArrayList<>(details));
    }
}
