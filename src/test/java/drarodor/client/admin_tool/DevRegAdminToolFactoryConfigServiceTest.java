/*
 * Runs the config service against a local Python stub server. Class setup starts the stub, reads
 * the port it prints, points the service-URL property at it, and builds a Play application from
 * which the service is injected. Each test saves configs through save, which asserts the reply
 * status and reads the stored copy back. The tests then check reads, versioning, filtering by
 * product type, change detection and version checks against that stored state. Every test uses its
 * own factory id, because all of them share one stub and its stored data for the whole class.
 */
package drarodor.client.admin_tool;

import static drarodor.client.responsemodels.Response.ResponseStatus.*;
import static example.AdminToolExample.*;
import static org.junit.Assert.*;

import java.util.Scanner;
import java.util.concurrent.CompletionStage;

import drarodor.client.responsemodels.Response;
import drarodor.dtos.admin_tool.*;

import org.junit.*;

import play.Application;
import play.inject.guice.GuiceApplicationBuilder;
import play.libs.Json;

public class DevRegAdminToolFactoryConfigServiceTest {
    private static Process stub;
    private static Application application;
    private static DevRegAdminToolFactoryConfigService service;

    @BeforeClass
    public static void start() throws Exception {
        // The stub's first line of standard output must be its port, and nextLine blocks until
        // that line arrives; the stub's error stream goes to this JVM's console.
        stub = new ProcessBuilder("python3", "stubs/device_registration_service.py", "0").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String port = new Scanner(stub.getInputStream()).nextLine();
        // Set before the application is built, so the loaded configuration, where -D properties
        // override application.conf, points at the stub.
        System.setProperty("n-device-registration-service-url", "http://localhost:" + port);
        application = new GuiceApplicationBuilder().build();
        service = application.injector().instanceOf(DevRegAdminToolFactoryConfigService.class);
    }

    @AfterClass
    public static void stop() {
        // The application is stopped before the stub process is killed.
        play.api.Play.stop(application.asScala());
        stub.destroy();
    }

    /**
     * Blocks until the stage completes; a failed stage surfaces as a CompletionException from
     * join.
     */
    private static <T> T join(CompletionStage<T> answer) {
        return answer.toCompletableFuture().join();
    }

    /**
     * Saves the config and asserts the reply status, then reads back by the config's factory id
     * even when failure is expected, returning whatever the service holds.
     */
    private static DevRegConfigDTO save(DevRegConfigDTO config, Response.ResponseStatus expected) {
        var request = new DevRegConfigRequestDTOs.DevRegConfigRequest();
        request.setConfig(config);
        assertEquals(expected, join(service.addOrEditDevRegConfig(request)).getStatus());
        return join(service.getDevRegConfig(config.getFactoryId()));
    }

    @Test
    public void savedConfigIsReadBackAndVersioned() {
        var stored = save(config("f1", "sk1", "camera", "app", "ops"), SUCCESS);
        assertEquals("f1", stored.getFactoryId());
        assertEquals("sk1", stored.getCompanyProfile().getSubjectKey());
        // A first save yields version 1, and saving the read-back copy again raises it to 2.
        assertEquals(1, (int) stored.getVersion());
        assertEquals(2, (int) save(stored, SUCCESS).getVersion());
        // A config with no factory id must be rejected.
        save(config(null, "sk0", "camera", "app"), FAILURE);
    }

    @Test
    public void appTypesOfThatProductTypeOnly() {
        save(config("f2", "sk2", "printer", "print-app", "ops", "qa"), SUCCESS);
        save(config("f3", "sk3", "scanner", "scan-app", "qa"), SUCCESS);
        // Only the printer factory's app type may appear; comparing exact JSON also fixes the
        // field order and the department order.
        var appTypes = join(service.getAppAndDepartmentTypeForProductType("printer"));
        assertEquals("[{\"appType\":\"print-app\",\"departmentTypes\":[\"ops\",\"qa\"]}]", Json.stringify(Json.toJson(appTypes)));
    }

    @Test
    public void manualModificationOnceAFieldDiffers() {
        var stored = save(config("f4", "sk4", "camera", "app", "ops"), SUCCESS);
        // The unchanged read-back copy matches what is stored, while changing only the product
        // type must flag a modification.
        assertFalse(join(service.checkForManualModifications(stored)).isManuallyModified());
        stored.setProductType("sensor");
        assertTrue(join(service.checkForManualModifications(stored)).isManuallyModified());
    }

    @Test
    public void olderVersionSeesTheLatest() {
        var stored = save(config("f5", "sk5", "camera", "app", "ops"), SUCCESS);
        save(stored, SUCCESS);
        // stored is the copy read after the first save, at version 1; the second save moves the
        // service to version 2, so the check must report an update to 2.
        var check = join(service.versionUpdateCheck(stored));
        assertTrue(check.isUpdateAvailable());
        assertEquals(2, (int) check.getLatestVersion());
    }

    @Test
    public void appMasterGivesTheRequestedAppsDepartments() {
        save(config("f6", "sk6", "camera", "dashboard", "ops", "qa"), SUCCESS);
        // The app-master lookup for f6 and dashboard must return that app type's departments in
        // their saved order.
        assertEquals("[\"ops\",\"qa\"]", join(service.getAppMasterConfig(appMaster("f6", "dashboard"))).get("departmentTypes").toString());
    }

    @Test
    public void responseDtoIsReadThroughItsBuilder() {
        // The status is read from its enum name and the message is taken as given.
        var response = Json.fromJson(Json.parse("{\"status\":\"FAILURE\",\"message\":\"none\"}"), Response.ResponseDTO.class);
        assertEquals(FAILURE, response.getStatus());
        assertEquals("none", response.getMessage());
    }
}
