package common;

/** Something MediaUtils.alignToRasterBlock compares. */
public interface Comparand {
}
