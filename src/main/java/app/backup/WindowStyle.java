/*
 * An enum of window styles, with DEFAULT as its only constant.
 */
package app.backup;

public enum WindowStyle {
    DEFAULT
}
