package b;

/**
 * Base of LegacyStub; callers use no members of it.
 */
public class LegacyStubBase {
}
