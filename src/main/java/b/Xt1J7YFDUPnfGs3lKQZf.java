package b;

/**
 * Status of an image load result; callers read no members of it.
 */
public final class Xt1J7YFDUPnfGs3lKQZf {
}
