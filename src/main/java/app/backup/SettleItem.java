package app.backup;

/** One item of a built SheetSettleBuilder's batch; the callers read no members of it. */
public final class SettleItem {
}
