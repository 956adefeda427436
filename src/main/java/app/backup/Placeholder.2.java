package app.backup;

/**
 * Has no members; only its type carries meaning.
 */
public final class Placeholder {

}
