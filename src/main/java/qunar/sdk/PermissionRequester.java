package qunar.sdk;

/**
 * LocationManager calls this at most once per instance, passing request code 52.
 */
public interface PermissionRequester {
    /**
     * 权限申请，LocationListener继承了该接口
     *
     * @param permissions
     * @param requestCode
     */
    public void requestPermission(String[] permissions, int requestCode);
}
