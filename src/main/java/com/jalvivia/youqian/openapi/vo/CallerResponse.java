package com.jalvivia.youqian.openapi.vo;

/**
 * A partner's answer to a call, in the same error and msg shape.
 */
public class CallerResponse extends ApiResponse {
}
