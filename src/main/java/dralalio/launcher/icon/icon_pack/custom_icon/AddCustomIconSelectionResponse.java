package dralalio.launcher.icon.icon_pack.custom_icon;

/** The backend's answer to an upload of custom icon selections. */
public enum AddCustomIconSelectionResponse {
    Success,
    FailedAllowedCountExceeded,
    FailedGeneric,
    FailedClientError,
    FailedNetwork
}
