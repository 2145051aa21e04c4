package drarodor.dtos.admin_tool;

import java.util.List;

import lombok.Data;

@Data
public class DevRegConfigDTO {
    private String factoryId;
    private String productType;
    private Integer version;
    private CompanyProfile companyProfile;
    private List<AppTypeDTOs.AppAndDepartTypes> appTypes;

    @Data
    public static class CompanyProfile {
        private String subjectKey;
    }
}
