/*
 * Promotes a pack by renaming its directory from the session's source slot to its target slot,
 * keeping the same version and pack id. Only after a successful rename does it start a worker
 * task, record the new slot in the session store, notify the listener and mark the pack complete
 * with the session tracker. A missing source directory or a failed rename throws SessionException
 * with the session id, and none of those follow-up steps run.
 */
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

  public final void promote(PackSession session) {
    File newPackDir;
    File tempPackDir;
    String packId = session.packName;
    int fromSlot = session.fromSlot;
    long version = session.version;
    PackStorage packStorage = this.packStorage;
    tempPackDir = packStorage.getPackDir(fromSlot, version, packId);
    if (tempPackDir.exists()) {
      int targetSlot = session.toSlot;
      newPackDir = packStorage.getPackDir(targetSlot, version, packId);
      // Creates the target path and its parents so the rename has somewhere to land; renameTo
      // reports failure by returning false, not by throwing.
      newPackDir.mkdirs();
      if (tempPackDir.renameTo(newPackDir)) {
        ValueFactory workers = this.workerProvider;
        // A fresh Executor is requested from workerProvider on every promotion; the task runs on
        // it while this method continues with the steps below.
        Executor executor = (Executor) workers.create();
        TaskRunnable task = new TaskRunnable(this, session, 20);
        executor.execute(task);
        SessionStore sessionStore = this.sessionStore;
        // Throws NullPointerException here if sessionStore is null, before the slot update is
        // built.
        sessionStore.getClass();
        // Records that this pack id and version now live in targetSlot.
        sessionStore.submit(new PackSlotUpdate(sessionStore, packId, targetSlot, version));
        this.listener.onPackUpdated(packId);
        ((PackSessionTracker) this.sourceProvider.create()).completePack(session.id, packId);
        return;
      }
      // The message names both absolute paths so a failed rename can be traced to its source and
      // target.
      throw new SessionException(String.format("Cannot promote pack %s from %s to %s", packId, tempPackDir.getAbsolutePath(), newPackDir.getAbsolutePath()), session.id);
    }
    throw new SessionException(String.format("Cannot find pack files to promote for pack %s at %s", packId, tempPackDir.getAbsolutePath()), session.id);
  }
}
