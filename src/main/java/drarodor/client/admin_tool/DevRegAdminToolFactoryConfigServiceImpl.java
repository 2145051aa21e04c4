/*
 * Implements the configuration client over Play's WS HTTP client. Each method joins the configured
 * base URL, a fixed path and, for most calls, a key taken from the argument. It then sends a GET
 * or a JSON POST and maps the JSON reply into the expected DTO with the injected ObjectMapper.
 * Nothing is shared between calls except the two injected collaborators, and the base URL is read
 * again on every call rather than cached at construction.
 */
package drarodor.client.admin_tool;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;
import java.util.concurrent.CompletionStage;

import drarodor.dtos.admin_tool.AppTypeDTOs;
import drarodor.dtos.admin_tool.DashboardsRequestDTOs;
import drarodor.dtos.admin_tool.DevRegConfigDTO;
import drarodor.dtos.admin_tool.DevRegConfigRequestDTOs;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import play.libs.Json;
import play.libs.ws.WSClient;

import util.Configurations;

@Singleton
public class DevRegAdminToolFactoryConfigServiceImpl implements DevRegAdminToolFactoryConfigService {
    private final WSClient wsClient;
    private final ObjectMapper objectMapper;
    /**
     * The key prefixes below end in a slash because the key is appended directly:
     * ADD_OR_EDIT_CONFIG_API + "S1" gives "/api/v1/config/devreg/S1". APP_MASTER takes no key, so
     * it has no trailing slash.
     */
    private static final String ADD_OR_EDIT_CONFIG_API = "/api/v1/config/devreg/";
    private static final String CHECK_MANUAL_EDITS_API = "/api/v1/config/devreg/checkForManualEdits/";
    private static final String VERSION_CHECK_API = "/api/v1/config/devreg/versionUpdateCheck/";
    private static final String FETCH_APP_TYPES = "/api/v1/config/devreg/fetch_app_types/";
    private static final String APP_MASTER = "/ext/activation/appmaster";

    /**
     * The factoryId is concatenated without URL encoding, so it must already be path-safe; "F1"
     * gives "/api/v1/config/devreg/byFactoryId/F1".
     */
    private String getDevRegConfigURL(String factoryId) {
        return "/api/v1/config/devreg/byFactoryId/" + factoryId;
    }

    private static final Logger logger = LoggerFactory.getLogger(DevRegAdminToolFactoryConfigServiceImpl.class);

    @Inject
    public DevRegAdminToolFactoryConfigServiceImpl(
                    WSClient wsClient,
                    ObjectMapper objectMapper) {
        this.wsClient = wsClient;
        this.objectMapper = objectMapper;
    }

    // Base URL of the device registration service, taken from configuration
    private String serviceUrl() {
        return Configurations.getString("n-device-registration-service-url");
    }

    @Override
    public CompletionStage<DevRegConfigDTO> getDevRegConfig(String factoryId) {
        // asJson parses the reply body inside thenApply, so a parse or conversion exception
        // completes the returned stage exceptionally instead of being thrown to the caller.
        return this.wsClient.url(serviceUrl() + getDevRegConfigURL(factoryId)).get()
                        .thenApply(response -> objectMapper.convertValue(response.asJson(), DevRegConfigDTO.class));

    }

    @Override
    public CompletionStage<List<AppTypeDTOs.AppAndDepartTypes>> getAppAndDepartmentTypeForProductType(String productType) {
        return this.wsClient.url(serviceUrl() + FETCH_APP_TYPES + productType).get()
                        .thenApply(response -> objectMapper.convertValue(response.asJson(), new TypeReference<List<AppTypeDTOs.AppAndDepartTypes>>() {}));

    }

    @Override
    public CompletionStage<DevRegConfigRequestDTOs.DevRegConfigSyncResponse> addOrEditDevRegConfig(DevRegConfigRequestDTOs.DevRegConfigRequest request) {
        // The path key comes from the nested config's company profile, so request.getConfig() and
        // its company profile must be non-null. Otherwise a NullPointerException is thrown
        // synchronously, before any request is sent.
        return this.wsClient
                .url(serviceUrl() + ADD_OR_EDIT_CONFIG_API + request.getConfig().getCompanyProfile().getSubjectKey())
                .post(Json.toJson(request))
                .thenApply(response -> objectMapper.convertValue(response.asJson(), DevRegConfigRequestDTOs.DevRegConfigSyncResponse.class));
    }
    
    @Override
    public CompletionStage<DevRegConfigRequestDTOs.ManualModificationStatus> checkForManualModifications(DevRegConfigDTO dto) {
        // This uses the same URL shape as the edit call, but the key is read from the DTO itself,
        // which is also posted whole as the JSON body.
        return this.wsClient
                .url(serviceUrl() + CHECK_MANUAL_EDITS_API + dto.getCompanyProfile().getSubjectKey())
                .post(Json.toJson(dto))
                .thenApply(response -> objectMapper.convertValue(response.asJson(), DevRegConfigRequestDTOs.ManualModificationStatus.class));

    }

    @Override
    public CompletionStage<DevRegConfigRequestDTOs.VersionCheckResponse> versionUpdateCheck(DevRegConfigDTO dto) {
        return this.wsClient
                .url(serviceUrl() + VERSION_CHECK_API + dto.getCompanyProfile().getSubjectKey())
                .post(Json.toJson(dto))
                .thenApply(response -> objectMapper.convertValue(response.asJson(), DevRegConfigRequestDTOs.VersionCheckResponse.class));
    }
    
    @Override
    public CompletionStage<JsonNode> getAppMasterConfig(DashboardsRequestDTOs.DashboardAppMasterRequestDTO dto) {
        // Unlike the other calls, no key is added to the path, and the reply is returned as an
        // untyped JsonNode without DTO mapping.
        return this.wsClient
                .url(serviceUrl() + APP_MASTER)
                .post(Json.toJson(dto))
                .thenApply(response -> response.asJson());
    }
}
