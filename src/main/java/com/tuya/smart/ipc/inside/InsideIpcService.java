/*
 * Forwards each reporting, key-value and cache call of the IPC service contract straight to the
 * native bridge, and library loading to the security library loader. Besides a log tag it keeps no
 * state, so every result comes from the bridge, and normalize returns its argument unchanged.
 * Calls can come in any order, but the bridge calls depend on the native library being loaded
 * first, which loadLibrary is the way to do.
 */
package com.tuya.smart.ipc.inside;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.ipc.panel.api.AbsIpcDiffService;
import com.tuya.smart.security.load.TuyaLibraryLoader;

import java.util.Map;

import unnamed.IpcNativeBridge;

public class InsideIpcService extends AbsIpcDiffService {
    private static final String TAG = InsideIpcService.class.getName();

    public InsideIpcService(){
        L.i(TAG, "new instance");
    }

    @Override
    public int normalize(int value) {
        // Identity mapping: normalize(5) returns 5, and negative or zero values pass through as
        // well.
        return value;
    }

    @Override
    public void reportStat(String key, String value) {
        IpcNativeBridge.reportStat(key, value);
    }

    @Override
    public void reportEvent(String modeCode) {
        IpcNativeBridge.reportEvent(modeCode);
    }

    @Override
    public void reportDetail(String modeCode, String opType, Object extra, String source, String filePath, long length) {
        IpcNativeBridge.reportDetail(modeCode, opType, extra, source, filePath, length);
    }

    @Override
    public void reportData(Map<String, Object> map) {
        // The caller's map is passed on as is, together with a fixed identifier string that every
        // call sends the same way.
        IpcNativeBridge.reportData("6373a341d61c14a618387a409549afa6", map);
    }

    @Override
    public String getValue(String key) {
        return IpcNativeBridge.getValue(key);
    }

    @Override
    public void clearCache(String key) {
        IpcNativeBridge.clearCache(key);
    }

    @Override
    public void setIntValue(int key, String value) {
        IpcNativeBridge.setIntValue(key, value);
    }

    @Override
    public void loadLibrary(String libName) {
        // The library name is handed to the security loader unchanged, with no check made here.
        TuyaLibraryLoader.securityLoadLibrary(libName);
    }

    @Override
    public void putValue(String key, Object value) {
        IpcNativeBridge.putValue(key, value);
    }
}
