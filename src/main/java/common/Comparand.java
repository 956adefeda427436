package common;

/** Something MediaUtils.compareBySortKey compares. */
public interface Comparand {
}
