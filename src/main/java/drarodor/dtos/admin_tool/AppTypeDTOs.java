/*
 * Carries one app type together with the department types listed under it.
 */
package drarodor.dtos.admin_tool;

import java.util.List;

import lombok.Data;

public interface AppTypeDTOs {
    @Data
    public static class AppAndDepartTypes {
        String appType;
        List<String> departmentTypes;
    }
}
