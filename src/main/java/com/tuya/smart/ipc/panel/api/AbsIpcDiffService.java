/*
 * Declares the abstract contract for platform-specific IPC services on top of IpcServiceBase:
 * statistics and event reporting, key-value storage, cache clearing and native library loading.
 * Subclasses such as InsideIpcService provide every behaviour, so callers can depend on this type
 * alone.
 */
package com.tuya.smart.ipc.panel.api;

import java.util.Map;

import unnamed.IpcServiceBase;

public abstract class AbsIpcDiffService extends IpcServiceBase {

    /**
     * Implementations decide the mapping; InsideIpcService returns the value unchanged.
     */
    public abstract int normalize(int value);

    public abstract void reportStat(String key, String value);

    public abstract void reportEvent(String modeCode);

    public abstract void reportDetail(String modeCode, String opType, Object extra, String source, String filePath, long length);

    public abstract void reportData(Map<String, Object> map);

    public abstract void loadLibrary(String libName);

    public abstract String getValue(String key);

    public abstract void clearCache(String key);

    public abstract void setIntValue(int key, String value);

    public abstract void putValue(String key, Object value);
}
