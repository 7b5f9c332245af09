package unnamed;

/** Base of the camera (IPC) services the app registers with the service locator. */
public abstract class IpcServiceBase {
}
