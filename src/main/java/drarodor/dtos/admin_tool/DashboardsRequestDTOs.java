/*
 * Names a factory and an app type for an app-master lookup.
 */
package drarodor.dtos.admin_tool;

import lombok.Data;

public interface DashboardsRequestDTOs {
    @Data
    public static class DashboardAppMasterRequestDTO {
        String factoryId;
        String appType;
    }
}
