/*
 * The kinds of Pro feature preview; FEATURE_PREVIEW is the only one.
 */
package app.backup;

public enum PreviewFeature {
    FEATURE_PREVIEW
}
