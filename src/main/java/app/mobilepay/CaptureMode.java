/*
 * Capture modes that MobilePayConfig.captureModeCode maps to the codes N and P.
 */
package app.mobilepay;

public enum CaptureMode {

    RESERVE,

    PARTIAL_CAPTURE

}
