package app.backup;

import java.io.File;
import java.util.concurrent.Executor;

public final class PackPromoter {
  public final PackListener listener;
  public final PackStorage packStorage;
  public final SessionStore sessionStore;
  public final ValueProvider sourceProvider;
  public final ValueProvider workerProvider;

  public PackPromoter(PackStorage packStorage, ValueProvider sourceProvider, SessionStore sessionStore, ValueProvider workerProvider, PackListener listener) {
    this.packStorage = packStorage;
    this.sourceProvider = sourceProvider;
    this.sessionStore = sessionStore;
    this.workerProvider = workerProvider;
    this.listener = listener;
  }

  /**
   * Moves a pack's files from the session's source slot to its target slot, then schedules
   * follow-up work, records the new slot and notifies listeners. Throws SessionException when the
   * files are missing or cannot be moved.
   */
  public final void promote(PackSession session) {
    File newPackDir;
    File tempPackDir;
    Object obj = session.packName;
    String packId = (String) obj;
    int playerId = session.fromSlot;
    long sessionId = session.version;
    PackStorage packStorage = this.packStorage;
    tempPackDir = packStorage.getPackDir(playerId, sessionId, packId);
    if (tempPackDir.exists()) {
      String str = (String) obj;
      int targetSlot = session.toSlot;
      newPackDir = packStorage.getPackDir(targetSlot, sessionId, str);
      // Parent directories must exist for renameTo to succeed; mkdirs also creates the target
      // itself, so the rename relies on an empty directory being replaceable.
      newPackDir.mkdirs();
      // renameTo reports failure by returning false rather than throwing, so the false case is
      // turned into a SessionException carrying the session id.
      if (tempPackDir.renameTo(newPackDir)) {
        ValueFactory workers = this.workerProvider;
        Executor executor = (Executor) workers.create();
        TaskRunnable task = new TaskRunnable(this, session, 20);
        executor.execute(task);
        SessionStore sessionStore = this.sessionStore;
        sessionStore.getClass();
        // The slot update is queued only after the files have actually moved, so the store never
        // points at a slot without files.
        sessionStore.submit(new PackSlotUpdate(sessionStore, str, targetSlot, sessionId));
        this.listener.onPackUpdated(str);
        ((PackSessionTracker) this.sourceProvider.create()).completePack(session.id, str);
        return;
      }
      String str3 = String.format("Cannot promote pack %s from %s to %s", str, tempPackDir.getAbsolutePath(), newPackDir.getAbsolutePath());
      SessionException sessionException = new SessionException(str3, session.id);
      throw sessionException;
    }
    SessionException sessionException2 = new SessionException(String.format("Cannot find pack files to promote for pack %s at %s", (String) obj, tempPackDir.getAbsolutePath()), session.id);
    throw sessionException2;
  }
}
