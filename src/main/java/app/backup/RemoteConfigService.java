/*
 * An Android Binder interface, since it extends IInterface, listing the calls a remote service
 * exposes for entries, package and device data, user settings and listeners. Every method declares
 * RemoteException, which is thrown when the cross-process call fails, so callers must handle it.
 * Thirteen of the seventeen methods take a RemoteCallback, and several of those also return a
 * result directly. queryEntries, readBytes, listEntries and recordEntry take no callback.
 */
package app.backup;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface RemoteConfigService extends IInterface {
    List findEntries(String first, String second, RemoteCallback callback) throws RemoteException;

    void updatePackageData(Bundle bundle, RemoteCallback callback) throws RemoteException;

    void unregisterAll(RemoteCallback callback) throws RemoteException;

    void clearCache(RemoteCallback callback) throws RemoteException;

    String getDeviceId(RemoteCallback callback) throws RemoteException;

    List queryEntries(String first, String second, String third, boolean flag) throws RemoteException;

    byte[] readBytes(Location location, String name) throws RemoteException;

    void registerListener(ListenerStub listener, RemoteCallback callback) throws RemoteException;

    UserSettings fetchUserSettings(RemoteCallback callback) throws RemoteException;

    List getPackageData(Bundle bundle, RemoteCallback callback) throws RemoteException;

    List listEntries(String first, String second, String third) throws RemoteException;

    void removeShortcut(RemoteCallback callback) throws RemoteException;

    List listAccounts(String first, String second, boolean flag, RemoteCallback callback) throws RemoteException;

    void refresh(RemoteCallback callback) throws RemoteException;

    /**
     * The only call that takes a timestamp. With no callback and a void return, the caller learns
     * of a failure through RemoteException.
     */
    void recordEntry(long timestamp, String first, String second, String third) throws RemoteException;

    void putDeviceSettings(Location location, RemoteCallback callback) throws RemoteException;

    void addCustomEntry(EntryData entry, RemoteCallback callback) throws RemoteException;
}
