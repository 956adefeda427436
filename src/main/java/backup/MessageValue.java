package backup;

/** A message a schema writes. */
public interface MessageValue {
}
