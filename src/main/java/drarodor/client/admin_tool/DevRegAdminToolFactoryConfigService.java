/*
 * Declares the asynchronous client operations the admin tool uses to read and change
 * device-registration configuration held by a remote service. Each method returns a
 * CompletionStage that completes once the remote reply has been converted.
 */
package drarodor.client.admin_tool;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.inject.ImplementedBy;

import java.util.List;
import java.util.concurrent.CompletionStage;

import drarodor.dtos.admin_tool.AppTypeDTOs;
import drarodor.dtos.admin_tool.DashboardsRequestDTOs;
import drarodor.dtos.admin_tool.DevRegConfigDTO;
import drarodor.dtos.admin_tool.DevRegConfigRequestDTOs;

/**
 * Guice uses this as the default binding when no module binds the interface explicitly, so
 * injecting the interface gives the singleton implementation below.
 */
@ImplementedBy(DevRegAdminToolFactoryConfigServiceImpl.class)
public interface DevRegAdminToolFactoryConfigService {
    CompletionStage<DevRegConfigDTO> getDevRegConfig(String factoryId);
    CompletionStage<List<AppTypeDTOs.AppAndDepartTypes>> getAppAndDepartmentTypeForProductType(String productType);
    CompletionStage<DevRegConfigRequestDTOs.DevRegConfigSyncResponse> addOrEditDevRegConfig(DevRegConfigRequestDTOs.DevRegConfigRequest request);
    CompletionStage<DevRegConfigRequestDTOs.ManualModificationStatus> checkForManualModifications(DevRegConfigDTO dto);
    CompletionStage<DevRegConfigRequestDTOs.VersionCheckResponse> versionUpdateCheck(DevRegConfigDTO dto);
    CompletionStage<JsonNode> getAppMasterConfig(DashboardsRequestDTOs.DashboardAppMasterRequestDTO dto);
}
