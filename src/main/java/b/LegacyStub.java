/*
 * Declares a final subclass of LegacyStubBase that adds no members.
 */
package b;

public final class LegacyStub extends LegacyStubBase {
}
