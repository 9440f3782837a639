/*
 * Names eight element kinds, from Webview and Image to Progress.
 */
package ir.tapsell.mediation.billboard.internal;

public enum ElementType {
    Webview,
    Image,
    Button,
    Video,
    Rectangle,
    Icon,
    DeviceBackButton,
    Progress
}
