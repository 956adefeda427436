package app.backup;

/**
 * Base of the shared module descriptors; callers use no members of it.
 */
public abstract class DescriptorBase {
}
