/*
 * Builds sample DTOs from JSON and drives the service's calls once from the command line. config
 * and appMaster assemble Jackson object trees and convert them with Json.fromJson, so the DTOs are
 * filled the way a JSON body would fill them; the test reuses both. main saves one config and
 * reads it back. It then passes the read-back copy to the modification and version checks and
 * prints each result as JSON through print.
 */
package example;

import java.util.Arrays;
import java.util.concurrent.CompletionStage;

import drarodor.client.admin_tool.DevRegAdminToolFactoryConfigService;
import drarodor.dtos.admin_tool.DashboardsRequestDTOs;
import drarodor.dtos.admin_tool.DevRegConfigDTO;
import drarodor.dtos.admin_tool.DevRegConfigRequestDTOs;

import play.inject.guice.GuiceApplicationBuilder;
import play.libs.Json;

/** Calls each method of the library; arguments: factoryId subjectKey productType appType departmentType... */
public class AdminToolExample {
    public static DevRegConfigDTO config(String factoryId, String subjectKey, String productType, String appType, String... departmentTypes) {
        // A null factoryId is written as JSON null, which the test relies on for its rejected
        // save.
        var config = Json.newObject().put("factoryId", factoryId).put("productType", productType);
        config.putObject("companyProfile").put("subjectKey", subjectKey);
        // Only one app type entry is created, and the varargs department types become a JSON
        // array, empty when none are given.
        config.putArray("appTypes").addObject().put("appType", appType).set("departmentTypes", Json.toJson(departmentTypes));
        return Json.fromJson(config, DevRegConfigDTO.class);
    }

    public static DashboardsRequestDTOs.DashboardAppMasterRequestDTO appMaster(String factoryId, String appType) {
        return Json.fromJson(Json.newObject().put("factoryId", factoryId).put("appType", appType), DashboardsRequestDTOs.DashboardAppMasterRequestDTO.class);
    }

    public static void main(String[] args) {
        var application = new GuiceApplicationBuilder().build();
        var service = application.injector().instanceOf(DevRegAdminToolFactoryConfigService.class);
        var request = new DevRegConfigRequestDTOs.DevRegConfigRequest();
        // Needs at least four arguments; the fifth argument onward become department types, an
        // empty list when exactly four are given.
        request.setConfig(config(args[0], args[1], args[2], args[3], Arrays.copyOfRange(args, 4, args.length)));
        print("addOrEditDevRegConfig", service.addOrEditDevRegConfig(request));
        // The read-back copy, not the request, feeds the later checks, so they compare against
        // what was stored.
        var stored = print("getDevRegConfig", service.getDevRegConfig(args[0]));
        print("getAppAndDepartmentTypeForProductType", service.getAppAndDepartmentTypeForProductType(args[2]));
        print("checkForManualModifications", service.checkForManualModifications(stored));
        print("versionUpdateCheck", service.versionUpdateCheck(stored));
        print("getAppMasterConfig", service.getAppMasterConfig(appMaster(args[0], args[3])));
        // Reached only if no call threw, since print joins each stage.
        play.api.Play.stop(application.asScala());
    }

    /**
     * Blocks for the result, prints it as JSON, and returns it so main can pass it on.
     */
    private static <T> T print(String call, CompletionStage<T> answer) {
        T result = answer.toCompletableFuture().join();
        System.out.println(call + ": " + Json.toJson(result));
        return result;
    }
}
