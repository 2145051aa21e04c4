package drarodor.dtos.admin_tool;

import drarodor.client.responsemodels.Response;

import lombok.Data;

public interface DevRegConfigRequestDTOs {
    @Data
    public static class DevRegConfigRequest {
        private DevRegConfigDTO config;
    }

    @Data
    public static class DevRegConfigSyncResponse implements Response {
        private ResponseStatus status;
        private String message;
    }

    @Data
    public static class ManualModificationStatus {
        private boolean manuallyModified;
    }

    @Data
    public static class VersionCheckResponse {
        private boolean updateAvailable;
        private Integer latestVersion;
    }
}
