/*
 * Groups the shapes around a stored config: the save request wrapping one config, the save reply
 * with a status and message, and the results of the manual-modification and version checks.
 */
package drarodor.dtos.admin_tool;

import drarodor.client.responsemodels.Response;

import lombok.Data;

public interface DevRegConfigRequestDTOs {
    @Data
    public static class DevRegConfigRequest {
        DevRegConfigDTO config;
    }

    @Data
    public static class DevRegConfigSyncResponse implements Response {
        /**
         * ResponseStatus is the nested type inherited from Response, the same one the tests
         * compare against SUCCESS and FAILURE.
         */
        ResponseStatus status;
        String message;
    }

    @Data
    public static class ManualModificationStatus {
        boolean manuallyModified;
    }

    @Data
    public static class VersionCheckResponse {
        boolean updateAvailable;
        Integer latestVersion;
    }
}
