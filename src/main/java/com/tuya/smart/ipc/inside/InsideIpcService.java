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
    public int normalize(int i) {
        return i;
    }

    @Override
    public void reportStat(String k, String v) {
        IpcNativeBridge.reportStat(k, v);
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
        IpcNativeBridge.reportData("6373a341d61c14a618387a409549afa6", map);
    }

    @Override
    public String getValue(String k) {
        return IpcNativeBridge.getValue(k);
    }

    @Override
    public void clearCache(String k) {
        IpcNativeBridge.clearCache(k);
    }

    @Override
    public void setIntValue(int k, String v) {
        IpcNativeBridge.setIntValue(k, v);
    }

    @Override
    public void loadLibrary(String libName) {
        TuyaLibraryLoader.securityLoadLibrary(libName);
    }

    @Override
    public void putValue(String k, Object v) {
        IpcNativeBridge.putValue(k, v);
    }
}
