/*
 * Adds nothing to AcReportDto; it reuses the start and end fields under a separate type.
 */
package com.alvatia.model;

public class EngineReportDto extends AcReportDto {

}
