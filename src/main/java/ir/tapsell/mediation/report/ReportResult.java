/*
 * Two-valued outcome of a report: either filled or failure.
 */
package ir.tapsell.mediation.report;

public enum ReportResult {
  FILLED,
  FAILURE
}
