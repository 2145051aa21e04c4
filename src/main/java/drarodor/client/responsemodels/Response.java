/*
 * Defines a SUCCESS/FAILURE status and a status-plus-message response object that Jackson
 * deserializes through its Lombok builder.
 */
package drarodor.client.responsemodels;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

public interface Response {
    public static enum ResponseStatus {
        SUCCESS,
        FAILURE;
    }
    
    @Getter
    @AllArgsConstructor
    @Builder
    @JsonDeserialize(builder = ResponseDTO.ResponseDTOBuilder.class)
    public static class ResponseDTO {
        ResponseStatus status;
        String message;

        /**
         * The empty prefix matches Lombok's builder methods, which are named status() and
         * message(); Lombok fills in this declared class.
         */
        @JsonPOJOBuilder(withPrefix = "")
        public static class ResponseDTOBuilder {

        }
    }
}
