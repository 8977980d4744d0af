/*
 * Holds Chinese user-facing messages for network, parsing and file-write errors. They are public
 * static and not final, so any caller can replace them at runtime.
 */
package messages;

public class NetworkMessages {

    /**
     * Reads as: network unreachable, check the connection and retry.
     */
    public static String networkUnavailableMsg = "网络无法访问，请确认网络正常后重试！";

    public static String connectTimeoutMsg = "网络连接超时！";

    public static String connectFailedMsg = "网络连接失败！";

    public static String unknownNetworkErrorMsg = "未知网络错误！";

    public static String domainResolveFailedMsg = "域名无法解析！";

    /**
     * A prefix to be followed by the error detail.
     */
    public static String unknownErrorPrefix = "未知错误：";

    public static String dataParseErrorMsg = "数据解析错误！";

    /**
     * Asks the user to grant storage permission in system settings.
     */
    public static String fileWritePermissionMsg = "文件写入失败，请在系统设置中开启软件存储权限！";

    public static String storageFullMsg = "存储卡已满，请删除一些文件后重试！";

    public static String fileWriteUnknownErrorMsg = "文件写入未知错误！";

}
