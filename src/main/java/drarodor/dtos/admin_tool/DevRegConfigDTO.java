/*
 * Holds one factory's config: product type, version, company profile subject key, and its app
 * types with their department types.
 */
package drarodor.dtos.admin_tool;

import java.util.List;

import lombok.Data;

@Data
public class DevRegConfigDTO {
    String factoryId;
    String productType;
    Integer version;
    CompanyProfile companyProfile;
    List<AppTypeDTOs.AppAndDepartTypes> appTypes;

    @Data
    public static class CompanyProfile {
        String subjectKey;
    }
}
